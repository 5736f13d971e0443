/*
 * Lookup table from PublicationPeriod ordinals to the case numbers 1 to 12, in the order listed
 * below. It lets a switch branch on fixed numbers that do not depend on the enum's declaration
 * order.
 */
package app.access;

import com.evsanor.pressreader.android.core.PublicationPeriod;

public final class IssueTypeSwitchMap {
    /**
     * Sized to the enum's value count; any period not set below keeps 0.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$Frequency = new int[PublicationPeriod.values().length];

    static {
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Daily.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Weekly.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.BiWeekly.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Monthly.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Months.ordinal()] = 5;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.BiMonthly.ordinal()] = 6;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Quarterly.ordinal()] = 7;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.HalfYearly.ordinal()] = 8;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Yearly.ordinal()] = 9;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.BiYearly.ordinal()] = 10;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.Irregular.ordinal()] = 11;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[PublicationPeriod.OneOff.ordinal()] = 12;
    }
}
