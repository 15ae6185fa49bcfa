package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private String nextScreen() {
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Device.idle(2500);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherHandsOnToPermissionsScreenWithoutLocationPermission() {
        Device.setUp();
        assertEquals(PermissionsActivity.class.getName(), nextScreen());
    }

    @Test
    public void launcherHandsOnToMainScreenWithLocationPermission() {
        Device.setUp();
        Device.grantAll();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
