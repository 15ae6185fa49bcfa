/*
 * Pages full-screen through the images held by the MediaImageLoader singleton, starting at the
 * "pos" intent extra and showing "index/total" in the title. Back hands the current page to the
 * caller as "newPosition", which GalleryActivity uses to scroll its grid. Deleting goes through
 * the content resolver; when that throws a RecoverableSecurityException on Android 10 and later,
 * the system consent prompt is launched with request code 123, and onActivityResult retries the
 * delete at currentPosition before either finishing on an empty list or refreshing the pager and
 * title.
 */
package com.dradevel.compass22g;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.Intent;
import android.content.IntentSender;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import compat.CompatActivity;

import java.util.ArrayList;
import java.util.Locale;

import pager.PagerView;

import app.ui.PhotoPagerAdapter;
import app.ui.MainLongClickListener;
import app.ui.PhotoClickListener;
import app.ui.PageChangeListener;

import app.compass.MediaImageLoader;

public class PhotoViewActivity extends CompatActivity {

    public static final int DEFAULT_POSITION=0;

    public PagerView viewPager;
    public PhotoPagerAdapter pagerAdapter;
    public TextView titleView;
    public View bottomBar;
    public View topBar;
    /**
     * Index that the retry in onActivityResult deletes; only its initial value of 0 is set in this
     * class.
     */
    public int currentPosition = 0;
    public boolean isControlsHidden = false;

    /**
     * Reads the string two hex digits at a time and appends each pair's value as one char; for
     * "abc" the pair "ab" gives 171 and the lone trailing "c" is dropped by the length()-1 bound.
     * A pair that is not valid hex throws NumberFormatException.
     */
    public static String hexToString(String hex){

        StringBuilder sb = new StringBuilder();

        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for( int i=0; i<hex.length()-1; i+=2 ){

            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char)decimal);
        }

        return sb.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the full screen feature and decor before adding contents
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(com.dradevel.compass22g.R.layout.activity_photo_view );


        titleView = (TextView) findViewById(R.id.txtTitle);
        topBar = findViewById(R.id.layBar);
        bottomBar = findViewById(R.id.bottomBar);
        View backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new PhotoClickListener(this, 0));
        titleView.setOnLongClickListener(new MainLongClickListener(this, 1));

        viewPager = (PagerView) findViewById(R.id.viewPager);
        PageChangeListener pageListener = new PageChangeListener(this);
        // The listener list is created on demand before this activity's listener is added.
        if (viewPager.pageChangeListeners == null) {
            viewPager.pageChangeListeners = new ArrayList<>();
        }
        viewPager.pageChangeListeners.add(pageListener);
        viewPager.setAdapter(pagerAdapter = new PhotoPagerAdapter(this));

        int pos = DEFAULT_POSITION;
        // No intent or no extras falls back to the first image.
        if (getIntent() == null || getIntent().getExtras() == null)
            pos = DEFAULT_POSITION;
        else
            pos = getIntent().getIntExtra("pos", DEFAULT_POSITION);// default to first image

        updateTitle(pos);

        viewPager.setCurrentItem(pos);

        findViewById(R.id.btnShare).setOnClickListener(new PhotoClickListener(this, 1));
        findViewById(R.id.btnDelete).setOnClickListener(new PhotoClickListener(this, 2));


    }

    @Override
    public final void onBackPressed(){
        Intent intent = new Intent();
        // Read by GalleryActivity.onActivityReenter, which scrolls the grid to this index.
        intent.putExtra("newPosition", viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    /**
     * Returns false only when the delete throws a SecurityException; a delete that removes no rows
     * still returns true but leaves the list and the loaded flag unchanged.
     */
    public final boolean deleteImage(int position) {
        boolean wipeResult = true;
        Uri selectedImageUri;

        selectedImageUri = MediaImageLoader.getInstance().getUri(position);
        try {

            if(getContentResolver().delete(selectedImageUri, null, null)>0){

                // Setting loaded makes GalleryActivity.onResume refresh its grid; the entry at the
                // same index is removed so list positions stay aligned with the pager.
                MediaImageLoader.getInstance().loaded=true;
                MediaImageLoader.getInstance().images.remove(position);
            }



        } catch (SecurityException e) {


            wipeResult=false;


            // RecoverableSecurityException exists from API 29, hence the version guard; any other
            // security failure just returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (e instanceof RecoverableSecurityException) {

                        RecoverableSecurityException exception = (RecoverableSecurityException ) e;

                        try {
                            // The user's answer arrives in onActivityResult under request code
                            // 123, which then retries the delete.
                            startIntentSenderForResult(
                                    exception.getUserAction()
                                            .getActionIntent()
                                            .getIntentSender(),
                                    123, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException exception2) {
                            exception2.printStackTrace();
                        }

                }

            }

        }

        return wipeResult;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // A second failure returns false and nothing is refreshed; after a success an empty
            // list closes the viewer.
            if(deleteImage(currentPosition))
                if(MediaImageLoader.getInstance().images.size()==0)
                    finish();
                else {
                    // The pager's observer is notified while holding the adapter's lock, then the
                    // adapter's own observers are notified as well.
                    synchronized (pagerAdapter) {
                        DataSetObserver observer = pagerAdapter.viewPagerObserver;
                        if (observer != null) {
                            observer.onChanged();
                        }
                    }
                    pagerAdapter.observable.notifyChanged();
                    // With populatePending cleared, moveToItem goes back to the same index, which
                    // after the removal holds the image that followed the deleted one.
                    viewPager.populatePending = false;
                    viewPager.moveToItem(currentPosition, 0, false, false);
                    // Example: deleting the third of five images and staying on index 2 gives the
                    // title "3/4".
                    updateTitle(viewPager.getCurrentItem());
                }
        }
    }

    public final void showControls(){
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        viewPager.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void onResume(){
        super.onResume();

        // Every resume restores both bars and the white pager background.
        showControls();
    }

    public final void updateTitle(int position){
        // Locale.US keeps the digits in ASCII; position 0 with 12 images reads "1/12".
        titleView.setText(String.format(Locale.US,"%d/%d", (position + 1), MediaImageLoader.getInstance().images.size()));
    }

}
