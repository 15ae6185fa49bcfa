/*
 * Checks the permissions screen. It requests camera and location at start and hands on to
 * MainActivity once all are granted. On denial it shows an info panel whose turn-on button opens
 * this app's system settings. setUp builds the activity without granting anything, so the request
 * is the first thing the tests observe. assertOpensMainScreen checks both the started activity and
 * that this screen finishes.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    private ActivityController<PermissionsActivity> screen;
    private PermissionsActivity activity;

    @Before
    public void open() {
        Device.setUp();
        activity = (screen = Robolectric.buildActivity(PermissionsActivity.class).setup()).get();
    }

    private void assertOpensMainScreen() {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksCameraAndLocationAllGrantedOpensMainScreen() {
        // Request code 100 tags this permission request in the activity's result callback.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of("android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        Device.answerPermissions(activity, true);
        assertOpensMainScreen();
    }

    @Test
    public void denialShowsInfoTurnOnOpensAppSettingsReturnWithAllGrantedOpensMainScreen() {
        // Denying every permission shows layInfo instead of moving on.
        Device.answerPermissions(activity, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layInfo).getVisibility());
        activity.findViewById(R.id.btnTurnOn).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Permissions granted in system settings are picked up on return to the screen, which the
        // pause/resume pass models.
        Device.grantAll();
        screen.pause().resume();
        assertOpensMainScreen();
    }
}
