/*
 * Application subclass whose onCreate runs before any screen: it publishes the instance and
 * context in static fields, loads preferences, initializes the weather client and starts the ads
 * SDK.
 */
package com.dradevel.compass22g;

import android.app.Application;
import android.content.Context;

import ads.MobileAds;

import app.compass.CompassPrefs;
import app.weather.WeatherClient;

/**
 * Holds the application-wide state the screens share: the instance and its context, the saved
 * preferences (loaded here) and the ad flags.
 */
public class NVApplication extends Application {
    public static NVApplication instance;
    public static Context appContext;
    /** Set once the ads SDK reports that it has started; no interstitial is shown before. */
    public static boolean adsInitialized = false;
    /** Whether the splash screen's interstitial was shown; the main screen's first ad then waits 60 s. */
    public boolean adShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below so code they start can already use instance and appContext.
        instance = this;
        appContext = getApplicationContext();
        CompassPrefs.getInstance().load();
        WeatherClient.initialize(this);
        // Cleared before initialization starts; only the SDK's completion listener sets it to
        // true.
        adsInitialized = false;
        MobileAds.initialize(this, () -> adsInitialized = true);
    }
}
