/*
 * Tests when MainActivity shows interstitial ads. Each test reaches the main screen through the
 * splash screen, where the splash ad either shows or fails to load. tap() clicks a control, runs
 * the looper, and reports through adShown whether the activity swapped in a newly loaded ad, which
 * happens after one was shown. It also drains the activities started. The rules under test are: no
 * ad with ads removed or not yet initialized, at most one a minute, none on the first tap after a
 * splash ad, a reload retry after ten seconds, and an ad on a broadcast from settings.
 */
package com.dradevel.compass22g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import adrequest.LoadError;
import ads.FullScreenAd;
import app.compass.CompassPrefs;
import app.compass.MediaImageLoader;
import app.ui.AdLoadCallback;
import app.ui.NavigationTask;
import app.ui.SplashAdCallback;
import com.google.android.gms.ads.AdView;
import compass.TimedReading;
import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
    private MainActivity main;
    /**
     * Set by every tap() call. It is true only when the activity's ad object changed to a new
     * non-null one.
     */
    private boolean adShown;

    @Before
    public void start() {
        Device.setUp();
        Device.grantAll();
        MediaImageLoader.instance = null;
        // The default start has the splash ad fail, so the first tap in the main screen may show
        // an ad.
        throughSplash(false);
    }

    /** Starts the main screen through the splash with ads, as a user does; its ad shows or fails to load. */
    private void throughSplash(boolean splashAdShown) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idle(100);
        // Simulates a splash ad that did not load, using error code 3 and no fill.
        if (!splashAdShown) new SplashAdCallback(splash).onAdFailedToLoad(new LoadError(3, "No fill"));
        // Gives the splash screen time to start the main screen after the ad outcome.
        Device.idle(2400);
        // Builds the main screen from the intent the splash started, as Robolectric does not
        // launch it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Device.idle(100);
    }

    /** Taps; adShown: an ad showed and the next loaded; returns the screens opened, newest first. */
    private List<String> tap(int id) {
        FullScreenAd ad = main.interstitialAd;
        main.findViewById(id).performClick();
        Device.idle(100);
        // Showing an ad makes the activity load the next one, so a different non-null ad object
        // means one was shown.
        adShown = main.interstitialAd != ad && main.interstitialAd != null;
        List<String> opened = new ArrayList<>();
        // getNextStartedActivity pops one intent each call, and the loop runs until none are left.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getShortClassName());
        return opened;
    }

    @Test
    public void splashAdDefersTheFirstAdAFailedOneDoesNot() {
        // After a splash ad the first tap opens settings with no ad. After a failed splash ad the
        // same tap shows one.
        throughSplash(true);
        assertEquals(List.of(".SettingsActivity"), tap(R.id.btnSettings));
        assertFalse(adShown);
        throughSplash(false);
        assertEquals(List.of(".SettingsActivity"), tap(R.id.btnSettings));
        assertTrue(adShown);
    }

    @Test
    public void settingsTapShowsAdThenOpensSettingsSecondTapOpensAtOnce() {
        assertEquals(List.of(".SettingsActivity"), tap(R.id.btnSettings));
        assertTrue(adShown);
        // Once the ad is done, no activity is left waiting to open.
        assertNull(main.pendingActivity);
        assertEquals(List.of(".SettingsActivity"), tap(R.id.btnSettings));
        // The second tap comes well within a minute of the first ad, so settings open without
        // another ad.
        assertFalse(adShown);
    }

    @Test
    public void galleryTapOpensGalleryAfterAdWithNewestPhotoOnTop() {
        // With at least one photo, the gallery tap also opens the newest photo in a viewer on top
        // of the gallery.
        MediaImageLoader.getInstance().images.add(new TimedReading());
        assertEquals(List.of(".PhotoViewActivity", ".GalleryActivity"), tap(R.id.imgGallery));
        assertTrue(adShown);
        // Clears the singleton so the added reading does not reach other tests.
        MediaImageLoader.instance = null;
    }

    @Test
    public void noAdWithAdsRemovedOrBeforeAdsStartedAtMostOncePerMinute() {
        // The first pass has ads removed and initialized, and the second has ads neither removed
        // nor initialized. Both passes must show no ad.
        for (int removed = 1; removed >= 0; removed--) {
            CompassPrefs.getInstance().adsRemoved = removed == 1;
            NVApplication.adsInitialized = removed == 1;
            assertEquals(List.of(".SettingsActivity"), tap(R.id.btnSettings));
            tap(R.id.btnGrid);
            assertFalse(adShown);
        }
        // Only now is an ad allowed, so the grid tap shows one and the refresh tap right after is
        // held back by the one-minute rule.
        NVApplication.adsInitialized = true;
        tap(R.id.btnGrid);
        assertTrue(adShown);
        tap(R.id.btnRefresh);
        assertFalse(adShown);
        // 60001 ms moves the last ad just past one minute.
        main.lastAdTime -= 60001; // the app reads the JVM clock, which Robolectric's does not move
        tap(R.id.btnRefresh);
        assertTrue(adShown);
    }

    @Test
    public void failedLoadRetriesAfterTenSeconds() {
        main.interstitialAd = null;
        // A failed load must not retry at once: nothing is loaded at 9.9 s, and an ad arrives by
        // 10.1 s.
        new AdLoadCallback(main, new NavigationTask(main, 0)).onAdFailedToLoad(new LoadError(3, "No fill"));
        Device.idle(9900);
        assertNull(main.interstitialAd);
        Device.idle(200);
        // The reloaded ad keeps the NavigationTask callback with mode 0.
        assertEquals(0, ((NavigationTask) main.interstitialAd.callback).mode);
    }

    @Test
    public void settingsClickBroadcastShowsAdOnMainScreen() {
        FullScreenAd ad = main.interstitialAd;
        // A click on btnCoord2 in settings reaches the main screen, which records an ad time and
        // swaps in a new ad.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.btnCoord2).performClick();
        Device.idle(100);
        assertTrue(main.lastAdTime > 0 && main.interstitialAd != ad);
    }

    @Test
    public void galleryLoadsBanner() {
        AdView banner = Robolectric.buildActivity(GalleryActivity.class).setup().get().findViewById(R.id.adView);
        assertEquals(20, banner.request.builder.kind);
    }
}
