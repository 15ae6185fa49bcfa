/*
 * Runs the main camera screen: a live filtered camera preview with a compass overlay, location and
 * time readouts, and an optional map view that replaces the camera. Location fixes arrive through
 * the fused location client and flow into updateLocationDisplay, which refreshes the coordinate,
 * course and address views and centres the map on the first fix. Taking a picture copies the live
 * readouts into hidden portrait and landscape capture layouts, renders the frame into one of them
 * and writes the result as a JPEG to the shared Pictures folder. Lifecycle methods pair up:
 * onResume starts the clock, sensors, location updates and camera, and onPause stops them.
 * Full-screen ads are shown at most once per 60 seconds and only when consent and preferences
 * allow.
 */
package com.dradevel.compass22g;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.DelayedAction;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.MapCoordinates;
import com.google.android.gms.internal.ads.CheckLocationSettingsCall;
import com.google.android.gms.internal.measurement.TextJoin;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dradevel.compass22g.widgets.CompassView;
import com.dradevel.compass22g.widgets.RollerView;

import appbase.AdRequestBuilder;
import compat.CompatActivity;
import support.ExposureAdjuster;

import maps.MapController;

import app.compass.CompassPrefs;
import app.compass.MediaImageLoader;
import app.info.CompassToggleListener;
import app.info.InfoView;
import compass.CompassListener;
import broadcast.LocalBroadcaster;
import format.CoordFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import ads.FullScreenAd;

import consentsdk.ConsentComponents;

import location.FusedLocationClient;
import location.LocationCalls;
import location.SettingsClient;

import app.ui.ActivityReceiver;
import app.ui.AdLoadCallback;
import app.ui.CameraFocusListener;
import app.ui.CaptureAnimationListener;
import app.ui.ClockTicker;
import app.ui.LocationResultListener;
import app.ui.MainActivityRef;
import app.ui.MainLongClickListener;
import app.ui.MainMenuClickListener;
import app.ui.MenuDismissListener;
import app.ui.NVOnMapReadyCallback;
import app.ui.NavigationTask;
import app.ui.OrientationTracker;
import app.ui.PreviewTouchListener;
import app.ui.TaskResultListener;

import settings.SettingsRequest;

import wrappers.CameraSettings;
import wrappers.ExposureController;

import api.ApiClient;

import tasks.CompletionListener;
import tasks.ListenerEntry;
import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.TaskOnStopCallback;

import calls.CallBuilder;
import calls.LifecycleHost;
import calls.ListenerKey;

import exec.MainThreadExecutor;

import listeners.SettingsSuccessListener;

import compat.PermissionRequester;

import contextutil.ContextHelper;

import camera.CameraController;

import filters.CameraPreviewView;
import filters.CaptureTask;
import filters.ContrastFilter;
import filters.FilterGroup;
import filters.ZoomFilter;

import gl.GlTask;

import transform.CropTransform;
import cache.CachePolicy;

import adsapi.AdRequestData;

import mapsupport.MapDelegate;
import mapsupport.MapFragmentHelper;
import mapsupport.MapsLoader;

import mapstyle.MapStyleLoader;

import geocode.AddressLookupTask;

import callbacks.CaptureCallback;

import touch.RollerTouchListener;

/**
 * The activity is its own click listener for the capture, switch-camera, refresh, gallery and
 * flash buttons, and its own listener for the exposure seek bar. Other buttons get small listener
 * objects that receive this activity and an index.
 */
public class MainActivity extends CompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public CompassView compassView;
    public RollerView roller;

    public TextView zoomText;

    public ImageView galleryButton, refreshButton, flashButton, captureButton, switchCameraButton;

    public View calibrationLayout, permissionInfoLayout, mapToolsLayout, rollerLayout,
            portLayout, landLayout, landInfoLayout, animationView, btnMapBack;

    /**
     * All three receivers are registered with LocalBroadcaster in onCreate, on the "showAd",
     * "CompassCalibrated" and "CompassUncalibrated" actions, and are unregistered together in
     * onDestroy.
     */
    public ActivityReceiver showAdReceiver = new ActivityReceiver(this, 0);
    public ActivityReceiver calibratedReceiver = new ActivityReceiver(this, 1);
    public ActivityReceiver uncalibratedReceiver = new ActivityReceiver(this, 2);

    public SeekBar seekBarExposure;

    public ImageView imgPort, imgLand, imgGrid;

    public ImageView focusImage;

    public ImageView gridButton, mapFormatButton;

    public RelativeLayout layoutRoot;

    public OrientationTracker orientationListener;
    public InfoView infoView;

    public CameraSettings cameraSettings;
    public ExposureController exposureController;
    public CameraController cameraController;

    public CameraPreviewView cameraPreview;

    public ZoomFilter zoomRenderer;
    public ContrastFilter contrastFilter;

    /**
     * Set to "GalleryActivity" by onClick when an interstitial is due, instead of starting the
     * gallery directly.
     */
    public String pendingActivity = null;

    /**
     * zoomLevel is the zoom the user asked for (1 = no zoom). zoomScale is the part of it that
     * updateZoom applies digitally through the zoom filter once hardware zoom has run out; it
     * stays 1 while a hardware step covers the request.
     */
    public float zoomLevel = 1, zoomScale = 1;

    public float pendingBearing;

    /**
     * lastAdTime is compared against the 60 000 ms gap in maybeShowAd and shouldShowInterstitial.
     * lastCalibrationHideTime records when the calibration panel was last dismissed.
     */
    public long lastAdTime, lastCalibrationHideTime = 0;

    public FullScreenAd interstitialAd;

    /**
     * While true, startLocationUpdates returns without requesting updates even when permission is
     * granted.
     */
    public Boolean locationUpdatesPaused = false;
    /**
     * The three formats start with default patterns. onResume replaces the date and time patterns
     * from CompassPrefs each time the activity resumes, so preference changes take effect without
     * recreating the activity.
     */
    public final SimpleDateFormat refreshTimeFormat = new SimpleDateFormat(
            "HH:mm:ss", Locale.US);
    public final SimpleDateFormat refreshDateFormat = new SimpleDateFormat(
            "MM.dd.yyyy", Locale.US);
    public final SimpleDateFormat refreshDayFormat = new SimpleDateFormat(
        "EEEE", Locale.US);
    public boolean hasFlash, isFirstLaunch = true, firstLocationFetch = true, flashOn, locationInitialized = false;
    /**
     * currentRotation follows the device orientation. captureAndSave copies it into savedRotation
     * at the moment of capture, and saveImage reads only savedRotation, so turning the device
     * while the frame is processed does not change the layout chosen.
     */
    public int screenWidth, screenHeight, currentRotation = 0, savedRotation = 0,
            mapStyle = 0; // mapStyle 0=standard 1=satellite 2=terrain 3=hybrid 4=aubergine 5=night 6=dark 7=retro 8=silver
    public TextView lblLat, lblLng, lblUTM, lblLat1, lblLng1, lblUTM1, lblLat2,
            lblLng2, lblUTM2;
    public TextView latView, latView1, latView2, coordUtmView, coordUtmView1,
            coordUtmView2, lngView, lngView1, lngView2, altView1,
            altView2, courseView1, courseView2, gpsCourseView,
            gpsCourseView1, gpsCourseView2, dateView, dateView1, dateView2,
            dayView, dayView1, dayView2, timeView, timeView1, timeView2,
            addrView, addrView1, addrView2, descView1, descView2;
    public SupportMapFragment mapFragment;
    public MapController googleMap;
    public Location lastLocation;
    public LocationRequest locationRequest;
    public FusedLocationClient fusedLocationClient;
    public final Handler mainHandler = new Handler();
    /**
     * Created anew in every onResume. onPause removes updateTimeRunnable from it, so onPause
     * relies on onResume having run first.
     */
    public Handler refreshHandler;
    public final ClockTicker hideFocusRunnable = new ClockTicker(this, 0);
    /**
     * Posted to refreshHandler in onResume and removed in onPause.
     */
    public final ClockTicker updateTimeRunnable = new ClockTicker(this, 1);

    /**
     * The same instance is passed to requestLocationUpdates in startLocationUpdates and used as
     * the ListenerKey in onPause. Removal matches on this object, so a new instance would leave
     * the original registration in place.
     */
    public final MainActivityRef locationListener = new MainActivityRef(this);

    public Geocoder geocoder;

    /**
     * Reads the input two characters at a time as a base-16 number and appends that value as one
     * char; for example the pair "7a" parses to 122. The loop stops at length - 1, so with an odd
     * length the last character is dropped. A pair that is not hex throws NumberFormatException.
     */
    public static String hexDecode(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String s = hex.substring(i, i + 2);
            int n = Integer.parseInt(s, 16);
            sb.append((char) n);
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnCapture) {
            takePicture();
            return;
        } else if (i == R.id.btnSwitchCamera) {
            // The torch is a parameter of the open camera, so it is switched off before that
            // camera stops.
            if (flashOn) {
                turnOffFlash();
            }
            cameraController.stop();
            // Cycles through the available cameras by modulo; with two cameras the index goes 0,
            // 1, 0.
            cameraController.cameraIndex = (cameraController.cameraIndex + 1)
                    % cameraController.owner.cameraSettings.provider.getCameraCount();
            cameraController.start(cameraController.cameraIndex);
        } else if (i == R.id.btnRefresh) {
            cameraController.stop();
            cameraController.start(cameraController.cameraIndex);
            // The refresh restarts the same camera, resets exposure to 0 and rebuilds the filters
            // with reloadValues false, so earlier exposure settings are discarded.
            seekBarExposure.setProgress(0);
            setupFilters(false);
        } else if (i == R.id.imgGallery) {
            // When an ad is due, the target is only remembered here and control falls through to
            // maybeShowAd, which shows the interstitial; the gallery itself is not started on this
            // path.
            if (shouldShowInterstitial()) {
                pendingActivity = "GalleryActivity";
            } else {
                Intent intent = new Intent(this, GalleryActivity.class);
                startActivity(intent);
                // The gallery starts first and, when the loader already holds images, the photo
                // view opens on top of it at position 0, so that screen is shown first.
                if (MediaImageLoader.getInstance().images.size() > 0) {
                    intent = new Intent(this, PhotoViewActivity.class);
                    intent.putExtra("pos", 0);
                    startActivity(intent);
                }
                return;
            }
        } else if (i == R.id.btnFlash) {
            // Without a flash unit, a toast is shown and the method returns before the ad check.
            if (!hasFlash) {
                Toast.makeText(NVApplication.instance, "Sorry, your device doesn't support flash light!", Toast.LENGTH_SHORT).show();
                return;
            } else if (flashOn) {
                turnOffFlash();
            } else {
                if (!flashOn) {
                    try {
                        // Torch mode is set only while a camera is open. Otherwise flashOn stays
                        // false and the button stays unselected.
                        if (cameraController.camera != null) {
                            Camera.Parameters mParameters = cameraController.camera.getParameters();
                            mParameters.setFlashMode("torch");
                            cameraController.camera.setParameters(mParameters);
                            flashOn = true;
                            flashButton.setSelected(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return;
        }
        maybeShowAd();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Pixel size in the orientation the activity starts in. It is used below to size the
        // landscape capture layout and to place the capture layouts off screen.
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        try {
            // If map setup throws, the rest of onCreate still runs; the map's views are bound anyway.
            synchronized (MapsLoader.class) {
                MapsLoader.initialize(this);
            }
            initMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindMapViews();

        // The calibration close button, settings button and grid button share
        // MainMenuClickListener and are told apart by the index argument.
        findViewById(R.id.btnCloseCalibration).setOnClickListener(new MainMenuClickListener(this, 0));

        calibrationLayout = findViewById(R.id.layCalibration);
        permissionInfoLayout = findViewById(R.id.layPermissionInfo);
        animationView = findViewById(R.id.viewAnim);
        layoutRoot = (RelativeLayout) findViewById(R.id.layRoot);
        focusImage = (ImageView) findViewById(R.id.imgFocus);
        flashButton = (ImageView) findViewById(R.id.btnFlash);
        captureButton = (ImageView) findViewById(R.id.btnCapture);
        galleryButton = (ImageView) findViewById(R.id.imgGallery);
        refreshButton = (ImageView) findViewById(R.id.btnRefresh);
        gpsCourseView = (TextView) findViewById(R.id.txtGPSCourse);

        compassView = findViewById(R.id.compassView);
        ImageView btnCompass = (ImageView) findViewById(R.id.btnCompass);
        ImageView btnSunMoon = (ImageView) findViewById(R.id.btnSunMoon);
        ImageView btnHeading = (ImageView) findViewById(R.id.btnHeading);
        btnHeading.setOnClickListener(new CompassToggleListener(compassView, btnHeading, 0));
        // Each compass toggle button starts out in the selected state stored in CompassPrefs, and
        // the matching part of compassView is shown or hidden to agree with it.
        btnSunMoon.setSelected(CompassPrefs.getInstance().showSunMoon);
        compassView.sunMoonView.setVisibility(CompassPrefs.getInstance().showSunMoon ? View.VISIBLE : View.INVISIBLE);
        btnSunMoon.setOnClickListener(new CompassToggleListener(compassView, btnSunMoon, 1));
        btnCompass.setSelected(CompassPrefs.getInstance().showCompass);
        compassView.compassContainer.setVisibility(CompassPrefs.getInstance().showCompass ? View.VISIBLE : View.INVISIBLE);
        compassView.descriptionView.setVisibility(CompassPrefs.getInstance().showCompass ? View.VISIBLE : View.INVISIBLE);
        btnCompass.setOnClickListener(new CompassToggleListener(compassView, btnCompass, 2));

        gridButton = (ImageView) findViewById(R.id.btnGrid);
        imgGrid = (ImageView) findViewById(R.id.imgGrid);

        lblLat = (TextView) findViewById(R.id.lblLat);
        lblLng = (TextView) findViewById(R.id.lblLng);
        lblUTM = (TextView) findViewById(R.id.lblUTM);
        coordUtmView = (TextView) findViewById(R.id.txtUTM);
        latView = (TextView) findViewById(R.id.txtLat);
        lngView = (TextView) findViewById(R.id.txtLng);
        dayView = (TextView) findViewById(R.id.txtDayOfWeek);
        timeView = (TextView) findViewById(R.id.txtTime);
        dateView = (TextView) findViewById(R.id.txtDate);
        addrView = (TextView) findViewById(R.id.txtAddress);

        portLayout = findViewById(R.id.layPort);
        imgPort = (ImageView) findViewById(R.id.imgPort);
        altView1 = (TextView) findViewById(R.id.txtAlt1);
        descView1 = (TextView) findViewById(R.id.txtDesc1);
        courseView1 = (TextView) findViewById(R.id.txtCourse1);
        gpsCourseView1 = (TextView) findViewById(R.id.txtGPSCourse1);
        lblUTM1 = (TextView) findViewById(R.id.lblUTM1);
        coordUtmView1 = (TextView) findViewById(R.id.txtUTM1);
        lblLat1 = (TextView) findViewById(R.id.lblLat1);
        lblLng1 = (TextView) findViewById(R.id.lblLng1);
        latView1 = (TextView) findViewById(R.id.txtLat1);
        latView1 = (TextView) findViewById(R.id.txtLat1);
        lngView1 = (TextView) findViewById(R.id.txtLng1);
        dayView1 = (TextView) findViewById(R.id.txtDayOfWeek1);
        timeView1 = (TextView) findViewById(R.id.txtTime1);
        dateView1 = (TextView) findViewById(R.id.txtDate1);
        addrView1 = (TextView) findViewById(R.id.txtAddress1);

        landLayout = findViewById(R.id.layLand);
        landInfoLayout = findViewById(R.id.layLandInfo);
        imgLand = (ImageView) findViewById(R.id.imgLand);
        altView2 = (TextView) findViewById(R.id.txtAlt2);
        descView2 = (TextView) findViewById(R.id.txtDesc2);
        courseView2 = (TextView) findViewById(R.id.txtCourse2);
        gpsCourseView2 = (TextView) findViewById(R.id.txtGPSCourse2);
        lblUTM2 = (TextView) findViewById(R.id.lblUTM2);
        coordUtmView2 = (TextView) findViewById(R.id.txtUTM2);
        lblLat2 = (TextView) findViewById(R.id.lblLat2);
        lblLng2 = (TextView) findViewById(R.id.lblLng2);
        latView2 = (TextView) findViewById(R.id.txtLat2);
        lngView2 = (TextView) findViewById(R.id.txtLng2);
        dayView2 = (TextView) findViewById(R.id.txtDayOfWeek2);
        timeView2 = (TextView) findViewById(R.id.txtTime2);
        dateView2 = (TextView) findViewById(R.id.txtDate2);
        addrView2 = (TextView) findViewById(R.id.txtAddress2);

        findViewById(R.id.btnSettings).setOnClickListener(new MainMenuClickListener(this, 1));
        refreshButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        gridButton.setOnClickListener(new MainMenuClickListener(this, 2));

        findViewById(R.id.btnTurnOn).setOnLongClickListener(new MainLongClickListener(this, 0));

        seekBarExposure = (SeekBar) findViewById(R.id.seekBarExposure);
        seekBarExposure.setOnSeekBarChangeListener(this);

        cameraSettings = new CameraSettings();
        cameraController = new CameraController(this);

        switchCameraButton = (ImageView) findViewById(R.id.btnSwitchCamera);
        switchCameraButton.setOnClickListener(this);
        // Switching cameras needs both camera 0 and camera 1. If either is missing, the button is
        // hidden but still receives clicks if made visible.
        if (!cameraSettings.provider.hasCamera(1)
                || !cameraSettings.provider.hasCamera(0)) {
            switchCameraButton.setVisibility(View.INVISIBLE);
        }

        orientationListener = new OrientationTracker(this, this);

        // Whether the device reports a flash. The flash button uses this to refuse before it
        // touches the camera.
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature("android.hardware.camera.flash");

        seekBarExposure.setProgress(0);

        geocoder = new Geocoder(this, Locale.getDefault());

        // Google Location Updates
        fusedLocationClient = new FusedLocationClient(this);
        WorkSource workSource = new WorkSource();
        LocationRequest request = new LocationRequest(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE,
                Integer.MAX_VALUE, 0.0F, true, 3600000L, 0, 0, null, false, workSource, null);
        locationRequest = request;
        long fastestInterval = request.fastestInterval;
        long interval = request.interval;
        // This check and the one on maxUpdateDelay read the freshly constructed values, so they must
        // run before interval and fastestInterval are reassigned below. interval / 6 uses integer
        // division.
        if (fastestInterval == interval / 6L) {
            request.fastestInterval = 1666L;
        }
        if (request.maxUpdateDelay == interval) {
            request.maxUpdateDelay = 10000L;
        }
        // These assignments run after the checks above, so they replace whatever the checks wrote
        // to fastestInterval.
        request.interval = 10000L;
        request.fastestInterval = 5000L;
        // These overrides must run before requestLocationSettings, which reads locationRequest.
        // The settings check and later startLocationUpdates therefore both see the 10 s / 5 s
        // request with priority 100.
        request.priority = 100;
        requestLocationSettings();

        // A last-known location is fetched once here if either location permission is already
        // granted; LocationResultListener receives the result on the main executor.
        if (ContextHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextHelper.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                ApiClient client = fusedLocationClient;
                CallBuilder builder = new CallBuilder();
                builder.remoteCall = LocationCalls.GET_LAST_LOCATION;
                builder.methodKey = 2414;
                PendingTask task = client.execute(0, builder.build());
                LocationResultListener resultListener = new LocationResultListener(this);
                MainThreadExecutor executor = MainExecutors.MAIN;
                ListenerEntry entry = new ListenerEntry(executor, resultListener);
                // The listener is enqueued before notifyIfComplete, so a task that has already
                // finished still delivers its result to it.
                task.listeners.enqueue(entry);
                task.notifyIfComplete();
            } catch (SecurityException e) {
                Log.e("GeoCam", "Lost location permission." + e);
            }
        }

        // Width and height are swapped so that, once saveImage rotates landInfoLayout by 90 or 270
        // degrees, it covers a landscape-shaped frame.
        landInfoLayout.getLayoutParams().width = screenHeight;
        landInfoLayout.getLayoutParams().height = screenWidth;
        landInfoLayout.requestLayout();

        // Both capture layouts are moved beyond the screen's edge. They are never seen and are
        // only drawn into bitmaps by saveImage.
        portLayout.setX(screenHeight);
        landLayout.setX(screenHeight);

        LocalBroadcaster.getInstance(this).registerReceiver(calibratedReceiver, new IntentFilter("CompassCalibrated"));
        LocalBroadcaster.getInstance(this).registerReceiver(uncalibratedReceiver, new IntentFilter("CompassUncalibrated"));

        zoomText = (TextView) findViewById(R.id.txtZoom);
        roller = findViewById(R.id.roll);
        roller.setOnTouchListener(new RollerTouchListener(1, this));

        // After the splash's ad, stamping lastAdTime at launch makes the first ad wait a full 60 s.
        if (NVApplication.instance.adShown) {
            lastAdTime = System.currentTimeMillis();
        }

        // The interstitial is loaded only when the consent information allows ad requests.
        if (ConsentComponents.get(this).consentInfoProvider.provide().canRequestAds()) {
            loadInterstitialAd();
        }

        LocalBroadcaster.getInstance(this).registerReceiver(showAdReceiver, new IntentFilter("showAd"));
    }

    @Override
    public final void onPause() {
        super.onPause();
        refreshHandler.removeCallbacks(updateTimeRunnable);
        ApiClient client = fusedLocationClient;
        String simpleName = MainActivityRef.class.getSimpleName();
        MainActivityRef listener = locationListener;
        // The listener and its type name together form the ListenerKey used for removal. Both must
        // be present and must match the registration made in startLocationUpdates.
        Preconditions.checkNotNull(listener, "Listener must not be null");
        Preconditions.checkNotEmpty("Listener type must not be empty", simpleName);
        PendingTask task = client.unregisterListener(new ListenerKey(listener, simpleName), 2418)
                .continueWith(Runnable::run, LocationCalls.REMOVE_UPDATES_CONTINUATION);
        task.addListener(MainExecutors.MAIN, new TaskResultListener(this, 1));
        turnOffFlash();
        flashOn = false;
        flashButton.setSelected(false);
        CompassListener sensorListener = compassView.compassListener;
        sensorListener.sensorManager.unregisterListener(sensorListener);
        orientationListener.disable();
        releaseCamera();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarExposure && exposureController != null) {
            ExposureAdjuster adjuster = exposureController.adjuster;
            if (adjuster != null) {
                adjuster.setLevel(progress);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        gridButton.setSelected(CompassPrefs.getInstance().showGrid);
        imgGrid.setVisibility(CompassPrefs.getInstance().showGrid ? View.VISIBLE : View.INVISIBLE);
        // Preference value 0 gives month-first dates and 24-hour time; any other value gives
        // day-first dates and 12-hour time with AM/PM.
        refreshDateFormat.applyPattern(CompassPrefs.getInstance().dateFormat == 0 ? "MM.dd.yyyy" : "dd.MM.yyyy");
        refreshTimeFormat.applyPattern(CompassPrefs.getInstance().timeFormat == 0 ? "HH:mm:ss" : "hh:mm a");
        refreshHandler = new Handler();
        refreshHandler.post(updateTimeRunnable);
        CompassListener sensorListener = compassView.compassListener;
        SensorManager sensorManager = sensorListener.sensorManager;
        // Both sensors are unregistered through the same listener in onPause.
        sensorManager.registerListener(sensorListener, sensorListener.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorListener, sensorListener.magnetometer, SensorManager.SENSOR_DELAY_GAME);
        focusImage.setVisibility(View.GONE);
        // Missing any one of the three hands over to PermissionsActivity and ends this activity
        // before location or camera start.
        if (ContextHelper.checkPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                || ContextHelper.checkPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED
                || ContextHelper.checkPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            startActivity(new Intent(this, PermissionsActivity.class));
            finish();
            return;
        }
        startLocationUpdates();
        startCameraPreview();
        switchCameraButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // The gallery thumbnail is refreshed without the capture animation, the image list is
        // reloaded, and the readouts are redrawn from the last known fix, if any.
        updatePreviewImage(false);
        MediaImageLoader.getInstance().requestLoad(this, true);
        updateLocationDisplay();
    }

    /**
     * Builds a new InfoView on every tap, seeded with the last location, and hands it to
     * compassView. The popup is focusable and anchored below the button. The button stays selected
     * until the dismiss listener runs.
     */
    public void btnInfo_Click(View btnInfo) {
        btnInfo.setSelected(true);
        infoView = new InfoView(this);
        infoView.setLocation(lastLocation);
        infoView.setActivity(this);
        compassView.setInfoView(infoView);
        PopupWindow popUp = new PopupWindow(infoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popUp.showAsDropDown(btnInfo, 0, 0);
        popUp.setOnDismissListener(new MenuDismissListener(this, btnInfo));
    }

    /**
     * onCreate calls this even when map setup threw, so the map controls are always bound. The
     * index on each MainMenuClickListener selects which map action it performs.
     */
    public final void bindMapViews() {
        btnMapBack = findViewById(R.id.btnMapBack);
        mapFormatButton = (ImageView) findViewById(R.id.btnMapFormat);
        mapToolsLayout = findViewById(R.id.layMapTools);
        rollerLayout = findViewById(R.id.layRoller);

        findViewById(R.id.btnMapMode).setOnClickListener(new MainMenuClickListener(this, 3));
        findViewById(R.id.myLocationButton).setOnClickListener(new MainMenuClickListener(this, 4));
        findViewById(R.id.btnZoomIn).setOnClickListener(new MainMenuClickListener(this, 5));
        findViewById(R.id.btnZoomOut).setOnClickListener(new MainMenuClickListener(this, 6));
        mapFormatButton.setOnClickListener(new MainMenuClickListener(this, 7));
    }

    /**
     * Restores the camera controls, hides the map and starts a fresh camera preview. It is the
     * reverse of btnMap_Click, and onBackPressed triggers it through performClick.
     */
    public void btnMapBack_Click(View btnMapBack) {
        flashButton.setVisibility(View.VISIBLE);
        rollerLayout.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        mapToolsLayout.setVisibility(View.GONE);
        mapFormatButton.setVisibility(View.GONE);
        this.btnMapBack.setVisibility(View.GONE);
        imgGrid.setImageDrawable(ContextHelper.getDrawable(this, R.drawable.img_grid));
        compassView.setMapMode(rollerLayout, false);
        removeMapFragment();
        startCameraPreview();
    }

    /**
     * Swaps the camera controls for the map tools and fades the map fragment in. The camera is
     * released even when showing the map fragment throws, because the exception is caught first.
     */
    public void btnMap_Click(View btnMap) {
        flashButton.setVisibility(View.GONE);
        rollerLayout.setVisibility(View.GONE);
        captureButton.setVisibility(View.INVISIBLE);
        galleryButton.setVisibility(View.INVISIBLE);
        mapToolsLayout.setVisibility(View.VISIBLE);
        mapFormatButton.setVisibility(View.VISIBLE);
        this.btnMapBack.setVisibility(View.VISIBLE);
        imgGrid.setImageDrawable(ContextHelper.getDrawable(this, R.drawable.img_grid_map));
        compassView.setMapMode(rollerLayout, true);
        try {
            FragmentManager sfm = fragments.getSupportFragmentManager();
            FragmentTransaction transaction = sfm.beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
            transaction.show(mapFragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseCamera();
    }

    /**
     * Hides the permission notice and opens the system settings page for this app, where the user
     * can grant permissions by hand.
     */
    public void btnTurnOn_Click(View view) {
        permissionInfoLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == -1) {
                Log.i("GeoCam", "User agreed to make required location settings changes.");
                startLocationUpdates();
            } else if (resultCode == 0) {
                Log.i("GeoCam", "User chose not to make required location settings changes.");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (permissionInfoLayout.getVisibility() == View.VISIBLE) {
            permissionInfoLayout.setVisibility(View.GONE);
        } else if (btnMapBack.getVisibility() == View.VISIBLE) {
            btnMapBack.performClick();
        } else if (!hideCalibrationIfVisible()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcaster.getInstance(this).unregisterReceiver(calibratedReceiver);
            LocalBroadcaster.getInstance(this).unregisterReceiver(uncalibratedReceiver);
            LocalBroadcaster.getInstance(this).unregisterReceiver(showAdReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (requestCode == 100) {
            if (granted) {
                new Handler().postDelayed(new DelayedAction(13, this), 1000);
            } else {
                permissionInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call creates and adds a new preview view at child index 0, so it sits beneath every
     * other child of layoutRoot. releaseCamera removes it again, and the two must stay paired.
     * Filters are attached after the camera starts.
     */
    public final void startCameraPreview() {
        cameraPreview = new CameraPreviewView(this);
        layoutRoot.addView(cameraPreview, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        cameraPreview.setOnTouchListener(new PreviewTouchListener(this));
        cameraController.start(cameraController.cameraIndex);
        setupFilters(true);
    }

    /**
     * Requires either location permission and returns early while locationUpdatesPaused is true.
     * Updates are delivered on the calling thread's looper, which is the main thread when called
     * from onResume or onActivityResult.
     */
    public final void startLocationUpdates() {
        if (ContextHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextHelper.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (locationUpdatesPaused) {
                return;
            }
            try {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper())
                        .addListener(MainExecutors.MAIN, new TaskResultListener(this, 0));
            } catch (SecurityException e) {
                Log.e("GeoCam", "Lost location permission. Could not request updates. " + e);
            }
        }
    }

    /**
     * Asks the settings client whether the device settings satisfy locationRequest; a null request
     * sends an empty list. Two listeners are attached, a success listener and TaskResultListener,
     * and each is also added to the activity's TaskOnStopCallback, created on first use.
     * notifyIfComplete runs after each enqueue so a task that has already finished still reaches
     * both.
     */
    public final void requestLocationSettings() {
        List list = new ArrayList();
        if (locationRequest != null) {
            list.add(locationRequest);
        }
        ApiClient settingsClient = new SettingsClient(this);
        SettingsRequest settingsRequest = new SettingsRequest(list, false, false);
        CallBuilder builder = new CallBuilder();
        builder.remoteCall = new CheckLocationSettingsCall(0, settingsRequest);
        builder.methodKey = 2426;
        PendingTask task = settingsClient.execute(0, builder.build());
        SettingsSuccessListener successListener = new SettingsSuccessListener();
        MainThreadExecutor executor = MainExecutors.MAIN;
        ListenerEntry successEntry = new ListenerEntry(executor, successListener);
        task.listeners.enqueue(successEntry);
        LifecycleHost host = LifecycleCallback.getFragment(this);
        TaskOnStopCallback stopCallback = (TaskOnStopCallback) host.getCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
        (stopCallback == null ? new TaskOnStopCallback(host) : stopCallback).add(successEntry);
        task.notifyIfComplete();
        TaskResultListener resultListener = new TaskResultListener(this, 2);
        ListenerEntry resultEntry = new ListenerEntry((Executor) executor, (CompletionListener) resultListener);
        task.listeners.enqueue(resultEntry);
        LifecycleHost resultHost = LifecycleCallback.getFragment(this);
        TaskOnStopCallback resultStopCallback = (TaskOnStopCallback) resultHost.getCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
        (resultStopCallback == null ? new TaskOnStopCallback(resultHost) : resultStopCallback).add(resultEntry);
        task.notifyIfComplete();
    }

    /**
     * Returns true only when it actually hid the calibration panel, so onBackPressed can tell
     * whether back was consumed.
     */
    public final boolean hideCalibrationIfVisible() {
        View layout = calibrationLayout;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            calibrationLayout.setVisibility(View.GONE);
            lastCalibrationHideTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Does nothing until a fix exists. The first call centres the map, and every call refreshes
     * the geomagnetic field used by the compass. coordType picks the format: 0 for
     * degrees-minutes-seconds, 1 for decimal, 2 for degrees and decimal minutes, and anything else
     * for UTM.
     */
    public final void updateLocationDisplay() {
        if (lastLocation == null) {
            return;
        }
        if (infoView != null) {
            infoView.setLocation(lastLocation);
        }
        if (!locationInitialized) {
            locationInitialized = true;
            centerOnLocation();
        }
        try {
            CompassPrefs.getInstance().geomagneticField = new GeomagneticField((float) lastLocation.getLatitude(), (float) lastLocation.getLongitude(), (float) lastLocation.getAltitude(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        compassView.setLocation(lastLocation);
        double lat = lastLocation.getLatitude();
        double lng = lastLocation.getLongitude();
        if (CompassPrefs.getInstance().coordType == 0) {
            // Hidden views keep their space, so switching coordinate type does not move the layout.
            lblLat.setVisibility(View.VISIBLE);
            lblLng.setVisibility(View.VISIBLE);
            latView.setVisibility(View.VISIBLE);
            lngView.setVisibility(View.VISIBLE);
            lblUTM.setVisibility(View.INVISIBLE);
            coordUtmView.setVisibility(View.INVISIBLE);
            latView.setText(MapCoordinates.formatDms(lat, true));
            lngView.setText(MapCoordinates.formatDms(lng, false));
        } else if (CompassPrefs.getInstance().coordType == 1) {
            lblLat.setVisibility(View.VISIBLE);
            lblLng.setVisibility(View.VISIBLE);
            latView.setVisibility(View.VISIBLE);
            lngView.setVisibility(View.VISIBLE);
            lblUTM.setVisibility(View.INVISIBLE);
            coordUtmView.setVisibility(View.INVISIBLE);
            latView.setText(MapCoordinates.formatDecimal(lat));
            lngView.setText(MapCoordinates.formatDecimal(lng));
        } else if (CompassPrefs.getInstance().coordType == 2) {
            lblLat.setVisibility(View.VISIBLE);
            lblLng.setVisibility(View.VISIBLE);
            latView.setVisibility(View.VISIBLE);
            lngView.setVisibility(View.VISIBLE);
            lblUTM.setVisibility(View.INVISIBLE);
            coordUtmView.setVisibility(View.INVISIBLE);
            latView.setText(MapCoordinates.formatDegreesMinutes(lat, true));
            lngView.setText(MapCoordinates.formatDegreesMinutes(lng, false));
        } else {
            lblLat.setVisibility(View.INVISIBLE);
            lblLng.setVisibility(View.INVISIBLE);
            latView.setVisibility(View.INVISIBLE);
            lngView.setVisibility(View.INVISIBLE);
            lblUTM.setVisibility(View.VISIBLE);
            coordUtmView.setVisibility(View.VISIBLE);
            coordUtmView.setText(MapCoordinates.formatUtm(lat, lng));
        }

        // The direction name comes from the bearing truncated to int, while the degrees are
        // rounded by "%.0f". A bearing of 359.6 is therefore named from 359 but printed as "360°".
        SpannableString courseText = new SpannableString(TextJoin.join(
            "COURSE", String.format(Locale.US, " %s %.0f\u00b0 ", CoordFormat.bearingToDirection((int) lastLocation.getBearing()), lastLocation.getBearing()), "GPS"));
        // The first 6 characters ("COURSE") and the last 3 ("GPS") are shown at 60% size. This
        // holds only while the text starts and ends with those words.
        courseText.setSpan(new RelativeSizeSpan(0.6f), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseText.setSpan(new RelativeSizeSpan(0.6f), courseText.length() - 3, courseText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gpsCourseView.setText(courseText);

        // The address is looked up on a background pool only for the first fix after launch. Later
        // fixes update coordinates but not the address text.
        if (firstLocationFetch) {
            firstLocationFetch = false;
            new AddressLookupTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    /**
     * Maps zoomLevel onto the camera's hardware zoom steps and applies any remainder as a digital
     * scale in the zoom filter. When the camera is missing or throws, the catch keeps the previous
     * zoomScale, and the matrix and label below are still updated.
     */
    public final void updateZoom() {
        try {
            Camera.Parameters params = cameraController.camera.getParameters();
            if (params.isZoomSupported()) {
                List<Integer> zoomRatios = params.getZoomRatios();
                if (zoomRatios == null || zoomRatios.size() == 0) {
                    zoomRatios = new ArrayList<Integer>();
                    zoomRatios.add(100);
                }

                // Pick the first hardware zoom step whose range contains the requested zoom.
                int level = 0;
                // getZoomRatios values are in hundredths, so 200 means 2.0x. Example: ratios [100,
                // 200, 400] and zoomLevel 3. At i=0, [1, 2] does not hold 3, so level becomes 1.
                // At i=1, [2, 4] holds it, so level stays 1. With a single ratio the loop does not
                // run and level is 0.
                for (int i = 0; i < zoomRatios.size() - 1; i++) {
                    double left = zoomRatios.get(i) / 100.0;
                    double right = zoomRatios.get(i + 1) / 100.0;
                    if (left <= zoomLevel && zoomLevel <= right) {
                        level = i;
                        break;
                    } else {
                        level = i + 1;
                    }
                }

                if (params.getZoom() != level) {
                    params.setZoom(level);
                    cameraController.camera.setParameters(params);
                }

                // Beyond the largest hardware zoom, the rest is applied as a digital scale.
                if (level < zoomRatios.size() - 1) {
                    zoomScale = 1;
                } else {
                    float cameraZoom = (float) zoomRatios.get(level) / 100;
                    zoomScale = (zoomLevel / cameraZoom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scale matrix is queued as a task on the filter instead of being applied directly.
        // The lock guards the shared pendingTasks list that other threads may also use.
        float[] transform = new float[16];
        android.opengl.Matrix.setIdentityM(transform, 0);
        android.opengl.Matrix.scaleM(transform, 0, zoomScale, zoomScale, zoomScale);
        ZoomFilter filter = zoomRenderer;
        filter.transformMatrix = transform;
        int location = filter.transformLocation;
        GlTask startTask = new GlTask(filter, location, transform, 10);
        synchronized (filter.pendingTasks) {
            filter.pendingTasks.addLast(startTask);
        }
        zoomText.setText(String.format(Locale.US, "%.1fX", zoomLevel));
    }

    /**
     * Without a map yet, this only starts map setup and returns, so nothing moves on this call.
     * With no stored fix, the map's own location is used; if both are missing, the resulting
     * exception is caught. With the format button selected, moveCamera is used for a tilted
     * close-up; otherwise only the centre is animated.
     */
    public final void centerOnLocation() {
        if (googleMap == null) {
            initMap();
            return;
        }
        try {
            if (lastLocation == null) {
                lastLocation = googleMap.getMyLocation();
            }
            LatLng cur = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (mapFormatButton.isSelected()) {
                moveCamera(cur);
            } 
            else {
                googleMap.animateCamera(MapCoordinates.newLatLng(cur));
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial only when ads are not removed, the ad system is initialized, an ad is
     * loaded and more than 60 000 ms have passed since the last one. Example: lastAdTime 0 and now
     * 60 001 shows the ad and stamps 60 001, so the next one waits until after 120 001.
     */
    public final void maybeShowAd() {
        if (CompassPrefs.getInstance().adsRemoved) {
            return;
        }
        if (NVApplication.adsInitialized && interstitialAd != null && System.currentTimeMillis() - lastAdTime > 60000) {
            lastAdTime = System.currentTimeMillis();
            interstitialAd.show(this);
        }
    }

    /**
     * The load result reaches AdLoadCallback together with a NavigationTask for this activity,
     * which the callback is given for later use.
     */
    public final void loadInterstitialAd() {
        NavigationTask task = new NavigationTask(this, 0);
        FullScreenAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequestData(new AdRequestBuilder(20)), new AdLoadCallback(this, task));
    }

    /**
     * Shows the newly saved image if one is selected, otherwise the first image in the loader, in
     * the gallery button through Glide with a crop transform. With no image, the button keeps what
     * it shows. When restoreWhenFinish is true, animationView fades to full opacity over 200 ms
     * and CaptureAnimationListener runs at the end.
     */
    public final void updatePreviewImage(boolean restoreWhenFinish) {
        MediaImageLoader mediaImageLoader = MediaImageLoader.getInstance();
        Uri uri = mediaImageLoader.selectedUri == null ? mediaImageLoader.getUri(0) : mediaImageLoader.selectedUri;
        if (uri != null) {
            RequestManager requestManager = Glide.with(getApplicationContext());
            Context context = requestManager.context;
            Glide glide = requestManager.glide;
            RequestBuilder request = new RequestBuilder(glide, requestManager, Drawable.class, context).load(uri);
            request.transform(new CropTransform()).applyDefaults().cachePolicy(CachePolicy.DEFAULT).into(galleryButton);
        }
        if (restoreWhenFinish) {
            animationView.animate().alpha(1).setDuration(200).setInterpolator(new AccelerateInterpolator()).setListener(new CaptureAnimationListener(this)).start();
        }
    }

    /**
     * Applies the same conditions as maybeShowAd but does not stamp lastAdTime, so onClick can
     * test first and let maybeShowAd show and stamp.
     */
    public final boolean shouldShowInterstitial() {
        return NVApplication.adsInitialized && !CompassPrefs.getInstance().adsRemoved && interstitialAd != null && System.currentTimeMillis() - lastAdTime > 60000;
    }

    /**
     * Chooses the capture layout from savedRotation. For 0 or 180, the frame is drawn into the
     * portrait layout as is. For 90 or 270, the landscape layout is drawn and then rotated: with
     * savedRotation 90, the info layer is turned 270 and the finished bitmap rotated 90.
     */
    public final void saveImage(String albumName, String fileName, Bitmap capturedFrameBitmap) {
        Bitmap image;
        if (savedRotation == 0 || savedRotation == 180) {
            imgPort.setImageBitmap(capturedFrameBitmap);
            image = Bitmap.createBitmap(portLayout.getWidth(), portLayout.getHeight(), Bitmap.Config.ARGB_8888);
            portLayout.draw(new Canvas(image));
        } else {
            if (addrView2.getVisibility() == View.VISIBLE) {
                addrView2.getHeight();
            }

            landInfoLayout.setRotation(savedRotation == 270 ? 90 : 270);
            imgLand.setImageBitmap(capturedFrameBitmap);

            Bitmap b = Bitmap.createBitmap(landLayout.getWidth(), landLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            landLayout.draw(c);

            Matrix matrix = new Matrix();
            matrix.postRotate(savedRotation);
            image = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        }

        Uri imageUri;
        OutputStream outputStream;
        try {
            // From Android 10 the image is written through MediaStore with a relative path under
            // Pictures. Earlier versions write a file directly and then insert a MediaStore row
            // pointing to it; a failure in that second insert is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", getResources().getString(R.string.folder_name));
                contentValues.put("description", getResources().getString(R.string.folder_name));
                contentValues.put("_display_name", fileName);
                contentValues.put("datetaken", System.currentTimeMillis());
                contentValues.put("mime_type", "image/jpg");
                contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + albumName);
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                Objects.requireNonNull(imageUri);
                outputStream = resolver.openOutputStream(imageUri);
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                MediaImageLoader.getInstance();
                File albumDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), NVApplication.instance.getString(R.string.folder_name));
                if (!albumDirectory.exists()) {
                    albumDirectory.mkdirs();
                }
                File imageFile = new File(albumDirectory, fileName);
                outputStream = new FileOutputStream(imageFile);
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);

                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", getResources().getString(R.string.folder_name));
                    contentValues.put("description", getResources().getString(R.string.folder_name));
                    contentValues.put("datetaken", System.currentTimeMillis());
                    // bucket_id is the hash of the lower-cased full file path and
                    // bucket_display_name is the lower-cased file name.
                    contentValues.put("bucket_id", imageFile.toString().toLowerCase(Locale.US).hashCode());
                    contentValues.put("bucket_display_name", imageFile.getName().toLowerCase(Locale.US));
                    contentValues.put("_data", imageFile.getAbsolutePath());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An IOException while writing or closing returns at once, so the new image is not
            // selected and the preview is not refreshed.
            Objects.requireNonNull(outputStream);
            outputStream.close();
        } catch (IOException e) {
            return;
        }
        // The new image becomes the selected one, the list reloads, and the thumbnail refresh also
        // plays the capture fade.
        MediaImageLoader mediaImageLoader = MediaImageLoader.getInstance();
        mediaImageLoader.selectedUri = imageUri;
        mediaImageLoader.requestLoad(this, true);
        updatePreviewImage(true);
    }

    /**
     * Up to Android 12L, storage write permission is needed, and above that, media read
     * permission. A missing permission is requested with code 100 and the capture stops;
     * onRequestPermissionsResult continues from there. The camera is reopened if needed; with no
     * camera, nothing is captured.
     */
    public final void takePicture() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (ContextHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                return;
            }
        } else if (ContextHelper.checkPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 100);
            return;
        }
        if (cameraController.camera == null) {
            cameraController.camera = cameraController.openCamera(cameraController.cameraIndex);
        }
        Camera cmr = cameraController.camera;
        if (cmr == null) {
            return;
        }
        try {
            // Continuous-picture focus is already focusing, so capture starts at once. Otherwise
            // an autofocus pass runs first when supported, and CameraFocusListener continues from
            // there. Any exception still falls back to an immediate capture.
            if (cmr.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                captureAndSave();
                return;
            }
            List<String> mode = cameraController.camera.getParameters().getSupportedFocusModes();
            if (mode != null && mode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                cameraController.camera.autoFocus(new CameraFocusListener(this, 0));
            } else {
                captureAndSave();
            }
        } catch (Exception e) {
            e.printStackTrace();
            captureAndSave();
        }
    }

    public final void captureAndSave() {
        // Altitude is shown in metres, or in feet at 3.2808399 per metre; for example 100 m gives
        // "328.1 F". With no fix, the altitude text is empty.
        String alt = lastLocation != null ? CompassPrefs.getInstance().metric
            ? String.format(Locale.US, "%.1f M", lastLocation.getAltitude())
            : String.format(Locale.US, "%.1f F", lastLocation.getAltitude() * 3.2808399) : "";
        // sync data to portrait capture layout
        coordUtmView1.setText(coordUtmView.getText());
        latView1.setText(latView.getText());
        lngView1.setText(lngView.getText());
        dayView1.setText(dayView.getText());
        timeView1.setText(timeView.getText());
        dateView1.setText(dateView.getText());
        addrView1.setText(addrView.getText());
        altView1.setText(alt);
        courseView1.setText(compassView.getCourse());
        gpsCourseView1.setText(gpsCourseView.getText());

        // sync visibility to portrait capture layout
        addrView1.setVisibility(addrView.getVisibility());
        lblUTM1.setVisibility(coordUtmView.getVisibility());
        coordUtmView1.setVisibility(coordUtmView.getVisibility());
        latView1.setVisibility(latView.getVisibility());
        lngView1.setVisibility(latView.getVisibility());
        lblLat1.setVisibility(latView.getVisibility());
        lblLng1.setVisibility(latView.getVisibility());

        // sync data to landscape capture layout
        coordUtmView2.setText(coordUtmView.getText());
        latView2.setText(latView.getText());
        lngView2.setText(lngView.getText());
        dayView2.setText(dayView.getText());
        timeView2.setText(timeView.getText());
        dateView2.setText(dateView.getText());
        addrView2.setText(addrView.getText());
        altView2.setText(alt);
        courseView2.setText(compassView.getCourse());
        gpsCourseView2.setText(gpsCourseView.getText());

        // sync visibility to landscape capture layout
        addrView2.setVisibility(addrView.getVisibility());
        lblUTM2.setVisibility(coordUtmView.getVisibility());
        coordUtmView2.setVisibility(coordUtmView.getVisibility());
        latView2.setVisibility(latView.getVisibility());
        lngView2.setVisibility(latView.getVisibility());
        lblLat2.setVisibility(latView.getVisibility());
        lblLng2.setVisibility(latView.getVisibility());

        // The rotation is frozen here, before the capture task starts, so saveImage lays out the
        // image for the orientation at the moment the shutter was pressed. The file is named after
        // the current time in milliseconds.
        String name = getString(R.string.folder_name);
        String fileName = System.currentTimeMillis() + ".jpg";
        savedRotation = currentRotation;
        CameraPreviewView preview = cameraPreview;
        CaptureCallback callback = new CaptureCallback(this, name, fileName, 5);
        new CaptureTask(preview, name, fileName, callback).execute(new Void[0]);
    }

    /**
     * Builds a new contrast filter and zoom filter on each call, in that order, and binds a new
     * exposure controller to the new contrast filter. updateZoom must come after zoomRenderer is
     * assigned, because it writes into it. reloadValues true replays the bar's current exposure;
     * false resets it to 0.
     */
    public final void setupFilters(boolean reloadValues) {
        LinkedList filterList = new LinkedList<>();
        filterList.add((contrastFilter = new ContrastFilter()));
        filterList.add((zoomRenderer = new ZoomFilter()));
        exposureController = new ExposureController(contrastFilter);
        FilterGroup filterGroup = new FilterGroup(filterList);
        cameraPreview.setFilter(filterGroup);
        updateZoom();
        if (reloadValues) {
            onProgressChanged(seekBarExposure, seekBarExposure.getProgress(), false);
        } else {
            seekBarExposure.setProgress(0);
        }
    }

    /**
     * Does nothing when the flash is already off or no camera is open. Exceptions from the camera
     * are logged, and flashOn then stays true.
     */
    public final void turnOffFlash() {
        try {
            if (flashOn) {
                if (cameraController.camera == null) {
                    return;
                }
                Camera.Parameters mParameters = cameraController.camera.getParameters();
                mParameters.setFlashMode("off");
                cameraController.camera.setParameters(mParameters);
                flashOn = false;
                flashButton.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flash state is cleared first, so the button shows off even if stopping the camera or
     * removing the preview throws. The preview view must exist, which startCameraPreview ensures.
     */
    public final void releaseCamera() {
        try {
            flashOn = false;
            flashButton.setSelected(false);
            cameraController.stop();
            cameraPreview.glView.onPause();
            layoutRoot.removeView(cameraPreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns when the fragment manager is already destroyed. Otherwise it finds the map fragment,
     * hides it until map mode is opened, and asks for the map on the main thread. The callback
     * goes to the delegate at once when one exists.
     */
    public final void initMap() {
        FragmentController fm = fragments;
        if (fm
                .getSupportFragmentManager()
            .isDestroyed()) {
            return;
        }
        mapFragment = (SupportMapFragment) fm
                .getSupportFragmentManager()
                .findFragmentById(R.id.map);
        removeMapFragment();
        Objects.requireNonNull(mapFragment);
        NVOnMapReadyCallback callback = new NVOnMapReadyCallback(this);
        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
        SupportMapFragment supportMapFragment = mapFragment;
        MapFragmentHelper helper = supportMapFragment.helper;
        MapDelegate delegate = helper.delegate;
        // Before the map delegate exists, the callback waits in the pending list.
        if (delegate != null) {
            delegate.getMapAsync(callback);
        } else {
            helper.pendingCallbacks.add(callback);
        }
    }

    /**
     * Hides the fragment rather than removing it, so btnMap_Click can show the same fragment
     * again.
     */
    public final void removeMapFragment() {
        try {
            FragmentManager fragmentManager = fragments.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(mapFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw menu id is saved to CompassPrefs before any check, even when it matches no style.
     * Satellite, terrain and hybrid change only the map type. The other styles load a JSON style
     * and then set map type 1. mapStyle records the index that applies.
     */
    public final void applyMapStyle(int styleId) {
        CompassPrefs.getInstance().mapType = styleId;
        // 0=standard 1=satellite 2=terrain 3=hybrid 4=aubergine 5=night 6=dark 7=retro 8=silver
        if (styleId == R.id.satellite) {
            googleMap.setMapType(2);
            mapStyle = 1;
            return;
        }
        if (styleId == R.id.terrain) {
            googleMap.setMapType(3);
            mapStyle = 2;
            return;
        }
        if (styleId == R.id.hybrid) {
            googleMap.setMapType(4);
            mapStyle = 3;
            return;
        }
        try {
            if (styleId == R.id.standard) {
                googleMap.setMapStyle(MapStyleLoader.load(this, R.raw.standard_map));
                googleMap.setMapType(1);
                mapStyle = 0;
            } else if (styleId == R.id.aubergine) {
                googleMap.setMapStyle(MapStyleLoader.load(this, R.raw.aubergine_map));
                googleMap.setMapType(1);
                mapStyle = 4;
            } else if (styleId == R.id.night) {
                googleMap.setMapStyle(MapStyleLoader.load(this, R.raw.night_map));
                googleMap.setMapType(1);
                mapStyle = 5;
            } else if (styleId == R.id.dark) {
                googleMap.setMapStyle(MapStyleLoader.load(this, R.raw.dark_map));
                googleMap.setMapType(1);
                mapStyle = 6;
            } else if (styleId == R.id.retro) {
                googleMap.setMapStyle(MapStyleLoader.load(this, R.raw.retro_map));
                googleMap.setMapType(1);
                mapStyle = 7;
            } else if (styleId == R.id.silver) {
                googleMap.setMapStyle(MapStyleLoader.load(this, R.raw.silver_map));
                googleMap.setMapType(1);
                mapStyle = 8;
            }
        } catch (Exception e) {
            // A style that fails to load leaves the current style in place.
        }
    }

    /**
     * The map type is set to 1 before the null check runs. The camera is then placed on the point
     * at zoom 17, tilted 67.5 degrees and facing north (bearing 0).
     */
    public final void moveCamera(LatLng latlng) {
        googleMap.setMapType(1);
        if (latlng == null) {
            throw new NullPointerException("location must not be null.");
        }
        CameraPosition cameraPosition = new CameraPosition(latlng, 17f, 67.5f, 0.0f);
        googleMap.animateCamera(MapCoordinates.newCameraPosition(cameraPosition));
    }
}
