/*
 * Checks where the splash screen hands on and how ads and consent shape its timing. launch resets
 * consent to UNKNOWN and starts the splash with the launcher intent. next reads the started
 * activity and asserts it opens as a new, cleared task, and nextScreen waits 2500 ms before
 * calling it. Without location permission the target is PermissionsActivity, and with it the
 * target is MainActivity. The ad cases check whether consent allows ads and whether an
 * interstitial was shown.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import adrequest.LoadError;
import app.compass.CompassPrefs;
import app.ui.SplashAdCallback;
import consentsdk.ConsentComponents;
import consentsdk.ConsentInfo;
import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Kept as a field so tests can read canRequestAds after the splash has run.
     */
    private final ConsentInfo consent = ConsentComponents.get(Device.app()).consentInfo;
    private SplashActivity splash;

    private void launch() {
        // The consent status stays on the shared object between runs, so each launch restarts from
        // UNKNOWN.
        consent.status = ConsentInfo.UNKNOWN;
        Intent launch = Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private String nextScreen() {
        launch();
        Device.idle(2500);
        return next();
    }

    private String next() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // CLEAR_TASK together with NEW_TASK removes the splash from the back stack when it hands
        // on.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        return next.getComponent().getClassName();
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
        // with ads: consent obtained, the preloaded interstitial shown before the hand-on
        assertTrue(consent.canRequestAds() && NVApplication.instance.adShown);
    }

    @Test
    public void failedInterstitialLoadHandsOnWithoutAd() {
        Device.setUp();
        launch();
        Device.idle(100);
        // Reports a load failure with code 3, no fill, straight to the callback. The splash must
        // then hand on with no ad shown.
        new SplashAdCallback(splash).onAdFailedToLoad(new LoadError(3, "No fill"));
        Device.idle(2000);
        assertFalse(NVApplication.instance.adShown);
        assertEquals(PermissionsActivity.class.getName(), next());
    }

    @Test
    public void withAdsRemovedNoConsentNoAdNextScreenAfterTwoSeconds() {
        Device.setUp();
        // With ads removed, consent is not obtained and the hand-on waits for a timer. Nothing has
        // started at 1800 ms, and the next screen has started by 2100 ms.
        CompassPrefs.getInstance().adsRemoved = true;
        launch();
        Device.idle(1800);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Device.idle(300);
        assertEquals(PermissionsActivity.class.getName(), next());
        assertFalse(consent.canRequestAds() || NVApplication.instance.adShown);
    }
}
