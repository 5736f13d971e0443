/*
 * A NamedItem subclass that returns its inherited title field from getTitle.
 */
package app.catalog.sync;

public class TitledItem extends NamedItem {
    @Override
    public String getTitle() {
        return title;
    }

}
