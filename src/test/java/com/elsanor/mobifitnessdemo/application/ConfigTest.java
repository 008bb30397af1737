/*
 * Checks that Config builds its user agents from string resources, reads its flags from bool
 * resources, and reports a permission only once it is granted.
 */
package com.elsanor.mobifitnessdemo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void userAgentsAreFormattedFromStringResources() {
        // The literals mirror the test build's resources; changing those resources means changing
        // these.
        assertEquals("FitnessApp/4.2 (com.elsanor.examplestudio154136; build 353.20210618)", Config.getUserAgent());
        assertEquals("examplestudio154136Google/4.2 (api 7; release; build 353.20210618)", Config.getUserAgentForTestPanel());
    }

    @Test
    public void flagsReadTheirBoolResources() {
        assertTrue(Config.isCardSuspensionEnabled());
        assertFalse(Config.isMobifitnessCopyrightHidden());
        // hasM and hasLollipop are expected true on the SDK level the tests run at.
        assertTrue(Config.hasM());
        assertTrue(Config.hasLollipop());
    }

    @Test
    public void permissionIsReportedOnlyOnceGranted() {
        // Robolectric grants nothing by default, so CAMERA is false until the shadow application
        // grants it.
        assertFalse(Config.hasPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Config.hasPermission(Manifest.permission.CAMERA));
    }
}
