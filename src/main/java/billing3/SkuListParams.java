/*
 * Plain holder for a type string and a list of SKU strings.
 */
package billing3;

import java.util.List;

public class SkuListParams {
    public String type;
    public List<String> skus;
}
