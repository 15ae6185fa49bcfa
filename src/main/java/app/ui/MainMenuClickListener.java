/*
 * Click handler shared by MainActivity's toolbar and map buttons. The action index fixed at
 * construction picks what a click does: hide the calibration hint, open settings, toggle the grid,
 * choose a map style, locate the user, send one of two camera updates, or switch the camera view.
 * Map actions check googleMap first; when it is null they start map setup instead, so the first
 * tap on any map button only initializes the map. Most actions end with maybeShowAd.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import com.bumptech.glide.util.Preconditions;
import com.google.android.gms.internal.ads.da_2;
import com.google.android.gms.internal.ads.MapCoordinates;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.dradevel.compass22g.MainActivity;
import com.dradevel.compass22g.R;
import com.dradevel.compass22g.SettingsActivity;

import app.compass.CompassPrefs;

import maps.MapController;

import parcels.ParcelUtil;

import remote.RemoteObject;
import remote.RemoteObjectStub;

public final class MainMenuClickListener implements View.OnClickListener {
   public final int action;
   public final MainActivity activity;

   public MainMenuClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            this.activity.hideCalibrationIfVisible();
            return;
         case 1:
            // When an interstitial is due, the settings screen is kept as a name and opened later
            // by NavigationTask once the ad is done; otherwise it opens at once.
            if (this.activity.shouldShowInterstitial()) {
               this.activity.pendingActivity = "SettingsActivity";
               this.activity.maybeShowAd();
               return;
            }

            MainActivity settingsHost = this.activity;
            settingsHost.startActivity(new Intent(settingsHost, SettingsActivity.class));
            return;
         case 2:
            // XOR with true flips the shared preference. The button state and the grid visibility
            // are both read back from it, so all three stay in step.
            CompassPrefs.getInstance().showGrid = CompassPrefs.getInstance().showGrid ^ true;
            this.activity.gridButton.setSelected(CompassPrefs.getInstance().showGrid);
            // INVISIBLE rather than GONE keeps the grid's layout space while it is hidden.
            this.activity.imgGrid.setVisibility(CompassPrefs.getInstance().showGrid ? View.VISIBLE : View.INVISIBLE);
            this.activity.maybeShowAd();
            return;
         case 3:
            // A null map has not been set up yet, so this tap only starts initialization and no
            // menu is shown.
            if (this.activity.googleMap == null) {
               this.activity.initMap();
               return;
            }

            ContextThemeWrapper wrapper = new ContextThemeWrapper(this.activity, R.style.popupMenuStyle);
            PopupMenu menu = new PopupMenu(wrapper, view);
            menu.inflate(R.menu.map_menu);
            // Highlight the currently selected map style.
            SpannableString styledTitle = new SpannableString(menu.getMenu().getItem(this.activity.mapStyle).getTitle());
            // The whole title gets the highlight color. mapStyle must be a valid item index in
            // map_menu, or getItem throws.
            styledTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#aeff00")), 0, styledTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            menu.getMenu().getItem(this.activity.mapStyle).setTitle(styledTitle);
            // MenuItemClickListener applies the chosen item and saves it.
            menu.setOnMenuItemClickListener(new MenuItemClickListener(this.activity));
            menu.show();
            return;
         case 4:
            // Both the settings request and the centering run on every tap, and then an ad may be
            // shown.
            this.activity.requestLocationSettings();
            this.activity.centerOnLocation();
            this.activity.maybeShowAd();
            return;
         case 5:

            // Any exception from this action, including the RuntimeRemoteException wrappers below,
            // is printed and swallowed, and maybeShowAd is then skipped.
            try {
               MapController map = this.activity.googleMap;
               if (map == null) {
                  this.activity.initMap();
                  return;
               }

               // Camera update built through the remote factory (call 1).
               RemoteObject update;
               try {
                  da_2 factory = MapCoordinates.cameraUpdateFactory;
                  Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                  // The factory returns a reply parcel whose strong binder is wrapped as the
                  // update object; the parcel is recycled once read.
                  Parcel reply = factory.j0(factory.H1(), 1);
                  RemoteObject wrapped = RemoteObjectStub.asInterface(reply.readStrongBinder());
                  reply.recycle();
                  // A missing binder becomes a NullPointerException, which the outer catch
                  // reports.
                  if (wrapped == null) {
                     throw new NullPointerException("null reference");
                  }
                  update = wrapped;
               } catch (RemoteException remoteError) {
                  throw new RuntimeRemoteException(remoteError);
               }

               // Sent to the map delegate as call 5.
               try {
                  da_2 delegate = map.delegate;
                  Parcel data = delegate.H1();
                  // The delegate supplies the request parcel, and the update is written into it as
                  // a binder interface before dispatch.
                  ParcelUtil.writeInterface(data, update);
                  delegate.S3(data, 5);
               } catch (RemoteException remoteError) {
                  throw new RuntimeRemoteException(remoteError);
               }

               this.activity.maybeShowAd();
               return;
            } catch (Exception error) {
               error.printStackTrace();
               return;
            }
         // Same steps as action 5, except the factory is called with code 2.
         case 6:

            try {
               MapController map = this.activity.googleMap;
               if (map == null) {
                  this.activity.initMap();
                  return;
               }

               // Camera update built through the remote factory (call 2).
               RemoteObject update;
               try {
                  da_2 factory = MapCoordinates.cameraUpdateFactory;
                  Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                  Parcel reply = factory.j0(factory.H1(), 2);
                  RemoteObject wrapped = RemoteObjectStub.asInterface(reply.readStrongBinder());
                  reply.recycle();
                  if (wrapped == null) {
                     throw new NullPointerException("null reference");
                  }
                  update = wrapped;
               } catch (RemoteException remoteError) {
                  throw new RuntimeRemoteException(remoteError);
               }

               // Sent to the map delegate as call 5.
               try {
                  da_2 delegate = map.delegate;
                  Parcel data = delegate.H1();
                  ParcelUtil.writeInterface(data, update);
                  delegate.S3(data, 5);
               } catch (RemoteException remoteError) {
                  throw new RuntimeRemoteException(remoteError);
               }

               this.activity.maybeShowAd();
               return;
            } catch (Exception error) {
               error.printStackTrace();
               return;
            }
         default:
            // As in the other map actions, an uninitialized map only triggers setup.
            if (this.activity.googleMap == null) {
               this.activity.initMap();
               return;
            }

            // The toggled state picks the camera: selected re-targets through moveCamera at the
            // current center; unselected builds a new position.
            this.activity.mapFormatButton.setSelected(this.activity.mapFormatButton.isSelected() ^ true);
            if (this.activity.mapFormatButton.isSelected()) {
               this.activity.moveCamera(this.activity.googleMap.getCameraPosition().target);
            } else {
               LatLng target = this.activity.googleMap.getCameraPosition().target;
               Preconditions.checkNotNull(target, "location must not be null.");
               // CameraPosition takes target, zoom, tilt and bearing, so the view stays centered
               // where it is but returns to zoom 15, flat and north-up.
               CameraPosition position = new CameraPosition(target, 15.0F, 0.0F, 0.0F);
               this.activity.googleMap.updateCamera(MapCoordinates.newCameraPosition(position));
            }

            this.activity.maybeShowAd();
      }
   }
}
