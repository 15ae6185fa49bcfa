/*
 * Asks for the camera and both location permissions as soon as it is created, using request code
 * 100. If every result comes back granted, it asks MediaImageLoader to load images, starts
 * MainActivity and finishes; if any is refused it reveals infoView, whose button opens this app's
 * system settings page. onResume checks the same three permissions again, so returning from
 * settings with all of them granted moves on without a new request.
 */
package com.dradevel.compass22g;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import compat.CompatActivity;

import app.compass.MediaImageLoader;

import contextutil.ContextHelper;
import compat.PermissionRequester;

public class PermissionsActivity extends CompatActivity {

    public View infoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permissions);
        // Revealed by onRequestPermissionsResult when any permission is refused.
        infoView = findViewById(R.id.layInfo);


            PermissionRequester.requestPermissions(this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                },
                100);


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case 100:
                // One refusal is enough to stop here. An empty grantResults array skips the loop
                // and falls through to the success path.
                for(int result : grantResults)
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        infoView.setVisibility(View.VISIBLE);
                        return;
                    }

                // Same order as in onResume: request the image load, open MainActivity, then
                // finish so back does not return here.
                MediaImageLoader.getInstance().requestLoad(this, false);

                startActivity(new Intent(this, MainActivity.class));
                finish();
            break;
        }
    }

    public void btnTurnOn_Click(View view){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name tells the details screen which app to
        // show.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();


        // All three must be granted; this also runs on the first resume after onCreate, so an app
        // that already holds them leaves straight away.
        if(ContextHelper.checkPermission(this, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED &&
                ContextHelper.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED &&
                ContextHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED) {

            MediaImageLoader.getInstance().requestLoad(this, false);

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only logs the outcome for request 100; nothing else here reacts to it.
        if (requestCode == 100) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // All required changes were successfully made
                    Log.i("Velmar", "User agreed to make required location settings changes.");
                    break;
                case Activity.RESULT_CANCELED:
                    // The user was asked to change settings, but chose not to
                    Log.i("Velmar", "User chose not to make required location settings changes.");
                    break;
            }
        }
    }
}
