/*
 * Maps integer field ids to string pairs. isRequired is true only when the id has a pair whose
 * second string contains an asterisk, so Email* counts as required and an unknown id does not.
 */
package registration;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class FieldMap {
	public Map<Integer, Pair<String, String>> entries = new HashMap<Integer, Pair<String, String>>();

	public final boolean isRequired(int field) {
		boolean required = false;
		Pair<String, String> p = entries.get(field);
		if (p != null && p.second.contains("*"))
			required = true;
		return required;
	}
}
