/*
 * Writes an AccountDevice to a Parcel and reads it back through CREATOR, checking that the copy
 * equals the original and that the client name and the second long field come back in their
 * places.
 */
package com.evsanor.pressreader.android.devicemanagement.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs a Context, not the app's start-up (MainTest).
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class AccountDeviceTest {

    @Test
    public void anAuthorizedDeviceSurvivesAParcelInFieldOrder() {
        AccountDevice device = new AccountDevice("A-1", "C-2", "Tablet", 1700000000000L, 1600000000000L);
        Parcel parcel = Parcel.obtain();
        device.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound before reading;
        // otherwise reading would start past the data.
        parcel.setDataPosition(0);

        AccountDevice copy = AccountDevice.CREATOR.createFromParcel(parcel);

        // Besides equality, two fields are checked by value so that two same-typed values read
        // back in swapped order would be caught.
        assertEquals(device, copy);
        assertEquals("Tablet", copy.clientName);
        // The second long given to the constructor is expected back as createdAt.
        assertEquals(1600000000000L, copy.createdAt);
    }
}
