/*
 * Shows a splash layout, then after 2000 ms runs DelayedStartTask: with code 0 when ads were
 * removed, otherwise with code 1, after a consent update has been started, a full-screen ad has
 * been requested if consent allows it and an AdLoadManager has been created. startNextActivity
 * picks the next screen from the location permissions and replaces the whole task with it.
 */
package com.dradevel.compass22g;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import contextutil.ContextHelper;

import reporting.ReportLogger;

import adsapi.AdRequestData;

import appbase.AdRequestBuilder;
import compat.CompatActivity;


import tasks.DispatchTask;

import ads.FullScreenAd;

import consentsdk.ConsentComponents;
import consentsdk.ConsentInfo;

import consent.ConsentParams;

import listeners.MultiListener;

import handlers.ErrorHandler;

import cache.AdCache;

import app.ads.NativeLoader;

import app.ui.AdLoadManager;
import app.ui.DelayedStartTask;
import app.ui.SplashAdCallback;

import app.compass.CompassPrefs;

import adsupport.AdHelper;

public class SplashActivity extends CompatActivity {
    public static final int NO_VALUE=0;

    public ConsentInfo consentInformation;
    public FullScreenAd interstitialAd;
    public NativeLoader adLoader;
    public AdCache cacheManager;
    public AdLoadManager adLoadManager;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN    );

        setContentView(R.layout.activity_splash);


        if(CompassPrefs.getInstance().adsRemoved)
            new Handler().postDelayed(new DelayedStartTask(this, 0), 2000);

        else {
            ConsentParams builder = new ConsentParams();
            builder.underAge = false;
            // The parameters mark the user as not under age.
            ConsentParams params = new ConsentParams(builder);

            consentInformation = ConsentComponents.get(this).consentInfoProvider.provide();
            MultiListener successListener = new MultiListener(17, this);
            ErrorHandler errorHandler = new ErrorHandler();
            // updating is raised under the consent lock before the update task is queued on the
            // updater's executor.
            synchronized (consentInformation.lock) {
                consentInformation.updating = true;
            }
            ReportLogger updater = consentInformation.updater;
            updater.executor.execute(
                    new DispatchTask(updater, this, params, successListener, errorHandler, 3));

            // Read right after the task is handed to the executor, not after the update finishes.
            if (consentInformation.canRequestAds()) {
                if(interstitialAd==null) {
                    AdRequestBuilder adRequest = new AdRequestBuilder(20);
                    FullScreenAd.load(
                            this,
                            "ca-app-pub-0000000000000000/0000000000",
                            new AdRequestData(adRequest),
                            new SplashAdCallback(this));
                }
            }

            adLoadManager = new AdLoadManager(this, new AdHelper(this));

            new Handler().postDelayed(new DelayedStartTask(this, 1), 2000);
        }
    }

    public final void startNextActivity() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        Intent i;
        // Only the two location permissions are checked; PermissionsActivity is chosen when either
        // is missing, and it also asks for the camera.
        if(ContextHelper.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED &&
                ContextHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED)
            i= new Intent(this, MainActivity.class);
        else
            i= new Intent(this, PermissionsActivity.class);
        // NEW_TASK with CLEAR_TASK drops the splash and anything beneath it, so back from the next
        // screen leaves the app.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity(i);
    }
}
