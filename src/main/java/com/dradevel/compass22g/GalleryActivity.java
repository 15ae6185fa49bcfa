/*
 * Shows a full-screen grid of images in a RecyclerView backed by GalleryAdapter, with three
 * columns normally and five when the display is rotated 90 or 270 degrees, and loads a banner ad
 * into adView. The first visible position is saved in onSaveInstanceState under "lastPos", read
 * back in onCreate and scrolled to once the adapter is attached. When the photo viewer returns,
 * onActivityReenter scrolls to the page it reports. onResume refreshes the whole grid only when
 * the shared MediaImageLoader has its loaded flag set, which PhotoViewActivity sets after a
 * delete.
 */
package com.dradevel.compass22g;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.datepicker.GalleryClickListener;

import adsapi.AdRequestData;

import appbase.AdRequestBuilder;
import compat.CompatActivity;

import recycler.LayoutManagerBase;

import app.ui.BillingFlow;
import app.ui.GalleryAdapter;

import app.compass.GridSpacingDecoration;
import app.compass.MediaImageLoader;

import corecompat.ActivityApi21;
import corecompat.CallbackWrapper;

public class GalleryActivity extends CompatActivity {

    public static final int REQUEST_NONE=0;

    public int screenWidth;
    public GridLayoutManager layoutManager;
    public GalleryAdapter adapter;
    /**
     * Adapter position to restore; -1 means none was recorded, and it is also what
     * onSaveInstanceState stores when no suitable child is found.
     */
    public int lastPosition = -1;
    public int newPosition = -1;
    /**
     * Column count, shared by the layout manager and the spacing decoration so both agree.
     */
    public int spanCount=3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN    );
        setContentView(R.layout.activity_gallery);



        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        findViewById(R.id.btnClose).setOnClickListener(new GalleryClickListener(4, this));

        // On first launch the bundle is null and lastPosition keeps -1.
        if(savedInstanceState!=null) {
            lastPosition = savedInstanceState.getInt("lastPos", -1);
        }


        spanCount=3;

        // Example: a device held sideways reports ROTATION_90 or ROTATION_270, so spanCount
        // becomes 5; ROTATION_0 and ROTATION_180 keep 3.
        int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if(rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270)
            spanCount=5;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(
                layoutManager = new GridLayoutManager( spanCount)
        );

        recyclerView.setAdapter(adapter=new GalleryAdapter(this));
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount));

        // Runs after the adapter is set, so the restored position refers to the current item list.
        layoutManager.scrollToPosition(lastPosition);

        BillingFlow billing=new BillingFlow(this);
        // attachCallback is only reached on API 21 and later; on older devices the billing flow is
        // created but not attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityApi21.attachCallback(this, new CallbackWrapper(billing));
        }
        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequestBuilder builder=new AdRequestBuilder(20);
        mAdView.loadAd(new AdRequestData(builder));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (MediaImageLoader.getInstance().loaded) {
            // The flag is cleared before notifying, so one delete causes one full refresh rather
            // than one on every later resume.
            MediaImageLoader.getInstance().loaded = false;
            adapter.observable.notifyChanged();
        }
    }

    @Override
    public final void onActivityReenter (int resultCode, Intent data){
        super.onActivityReenter(resultCode, data);

        // Falls back to lastPosition when the viewer sent no "newPosition" extra; the value is
        // kept in newPosition but not saved.
        newPosition=data.getIntExtra("newPosition", lastPosition);

        layoutManager.scrollToPosition(newPosition);
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // Searches children 0 to getChildCount() with the flags true, false; the adapter position
        // of the view found becomes the saved scroll target, or -1 when none is returned.
        View firstVisibleView = layoutManager.findOneVisibleChild(0,layoutManager.getChildCount(), true,false);
        int firstVisiblePosition =(firstVisibleView==null?-1: LayoutManagerBase.positionOf(firstVisibleView));

        lastPosition=firstVisiblePosition;
        outState.putInt("lastPos", lastPosition);
    }

}
