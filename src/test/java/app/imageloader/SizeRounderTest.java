package app.imageloader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeRounderTest {

    @Test
    public void aPageImageWidthNearerTheUpperStepIsAskedForAtThatStep() {
        // 160 px (a 160dp slider thumbnail at density 1) lies 20 below 180 and 70 above 90.
        assertEquals(180, SizeRounder.nearestStepPx(160));
    }
}
