/*
 * Lookup tables for switch statements over AppSettings.NewsFeedApi and AppSettings.Sort, indexed
 * by ordinal and sized to each enum's constant count; slots left unset read 0.
 */
package app.hub;

import app.device.AppSettings;

public final class EnumSwitchMaps {

    public static final int[] $SwitchMap$config$AppSettings$NewsFeedApi = new int[AppSettings.NewsFeedApi.values().length];

    public static final int[] $SwitchMap$config$AppSettings$Sort;

    static {

        $SwitchMap$config$AppSettings$NewsFeedApi[AppSettings.NewsFeedApi.None.ordinal()] = 1;
        $SwitchMap$config$AppSettings$Sort = new int[AppSettings.Sort.values().length];

        // Default reads 1 and Date reads 2; any other Sort constant reads 0.
        $SwitchMap$config$AppSettings$Sort[AppSettings.Sort.Default.ordinal()] = 1;
        $SwitchMap$config$AppSettings$Sort[AppSettings.Sort.Date.ordinal()] = 2;
    }
}
