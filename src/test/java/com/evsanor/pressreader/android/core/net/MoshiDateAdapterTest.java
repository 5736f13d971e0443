package com.evsanor.pressreader.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// The date adapter the catalogue's Moshi instances read and write Date fields with.
public class MoshiDateAdapterTest {

    @Test
    public void aDateGivenAsNoStringReadsAsNoDateAndIsPassedOver() throws Exception {
        assertNull(new MoshiDateAdapter().fromJson("true"));
    }

    @Test
    public void noDateIsWrittenAsNull() throws Exception {
        assertEquals("null", new MoshiDateAdapter().toJson(null));
    }
}
