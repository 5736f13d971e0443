package app.paging;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import opinions.Opinion;

/**
 * One page of opinions, with the total the server reports for the whole list.
 */
public class OpinionList extends ArrayList<Opinion> {
    public int total;

    public OpinionList(int initialCapacity, int total) {
        super(Math.max(initialCapacity, 0));
        this.total = total;
    }

    /** The opinions of a JSON array; with countAll the total is the array's size. */
    public static OpinionList parse(JsonArray array, boolean countAll) {
        int size = array != null ? array.size() : 0;
        OpinionList list = new OpinionList(size, countAll ? size : 0);
        if (array != null) {
            for (JsonElement element : array) {
                if (element != null && element.isJsonObject()) {
                    list.add(new Opinion(element.getAsJsonObject()));
                }
            }
        }
        return list;
    }
}
