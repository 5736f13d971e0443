package app.access;

import com.evsanor.pressreader.android.core.Frequency;

/**
 * Maps each Frequency ordinal to a case number from 1 to 12, so a switch statement stays correct
 * if the enum order changes. Values not listed stay at 0.
 */
public final class IssueTypeSwitchMap {
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$Frequency = new int[Frequency.values().length];

    static {
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Daily.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Weekly.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.BiWeekly.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Monthly.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Months.ordinal()] = 5;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.BiMonthly.ordinal()] = 6;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Quarterly.ordinal()] = 7;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.HalfYearly.ordinal()] = 8;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Yearly.ordinal()] = 9;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.BiYearly.ordinal()] = 10;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.Irregular.ordinal()] = 11;
        $SwitchMap$com$evsanor$pressreader$android$core$Frequency[Frequency.OneOff.ordinal()] = 12;
    }
}
