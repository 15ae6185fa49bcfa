/*
 * Holds the app's display, unit and ad settings as public mutable fields on one lazily created
 * shared instance. load() fills the fields from a private SharedPreferences file and save() writes
 * them back under the same keys. Until load() runs, every field keeps its Java default (false, 0,
 * null), not the defaults given in load(). dpToPx scales a dp value by the application context's
 * display density.
 */
package app.compass;

import android.content.SharedPreferences;
import android.hardware.GeomagneticField;

import com.dradevel.compass22g.NVApplication;

public final class CompassPrefs {
    public static CompassPrefs instance;
    public int mapType;
    public boolean showDescriptionDialog;
    public boolean metric;
    public boolean trueNorth;
    public int coordType;
    public int dateFormat;
    public int timeFormat;
    public long rewardedAdWatchedTime;
    public boolean showCompass;
    public boolean showSunMoon;
    public boolean showGrid;
    public boolean adsRemoved;
    public boolean showMarkers;
    public GeomagneticField geomagneticField;

    public static CompassPrefs getInstance() {
        // Created on first call only; later calls return the same object whether or not load() has
        // been called.
        if (instance == null) instance = new CompassPrefs();
        return instance;
    }

    /**
     * Example: with density 2.0, 8 dp returns 16 px.
     */
    public final static float dpToPx(float dp) {
        return dp * NVApplication.appContext.getResources().getDisplayMetrics().density;
    }

    public final void load() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences prefs = NVApplication.appContext.getSharedPreferences("Compass22G", 0);
        showDescriptionDialog = prefs.getBoolean("showDescriptionDialog", true);
        // mapType is -1 when no value has been stored yet.
        mapType = prefs.getInt("mapTypeId", -1);
        metric = prefs.getBoolean("isMetric", true);
        trueNorth = prefs.getBoolean("isTrueNorth", true);
        // The key is spelled "cordType", and save() must use the same spelling or the stored value
        // is never read back.
        coordType = prefs.getInt("cordType", 0);
        dateFormat = prefs.getInt("dateFormatType", 0);
        timeFormat = prefs.getInt("timeFormatType", 0);
        rewardedAdWatchedTime = prefs.getLong("rewardedAdWatchedTime", 0L);
        showCompass = prefs.getBoolean("showCompass", true);
        showSunMoon = prefs.getBoolean("showSunMoon", false);
        showGrid = prefs.getBoolean("showGrid", true);
        adsRemoved = prefs.getBoolean("isAdsRemoved", false);
    }

    /**
     * Keys must match those in load(). showMarkers and geomagneticField are never stored. apply()
     * writes in the background.
     */
    public final void save() {
        SharedPreferences.Editor prefs = NVApplication.appContext.getSharedPreferences("Compass22G", 0).edit();
        prefs.putBoolean("showDescriptionDialog", showDescriptionDialog);
        prefs.putInt("mapTypeId", mapType);
        prefs.putBoolean("isMetric", metric);
        prefs.putBoolean("isTrueNorth", trueNorth);
        prefs.putInt("cordType", coordType);
        prefs.putInt("dateFormatType", dateFormat);
        prefs.putInt("timeFormatType", timeFormat);
        prefs.putLong("rewardedAdWatchedTime", rewardedAdWatchedTime);
        prefs.putBoolean("showCompass", showCompass);
        prefs.putBoolean("showSunMoon", showSunMoon);
        prefs.putBoolean("showGrid", showGrid);
        prefs.putBoolean("isAdsRemoved", adsRemoved);
        prefs.apply();
    }
}
