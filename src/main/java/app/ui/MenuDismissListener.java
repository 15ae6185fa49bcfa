/*
 * Runs when the info popup closes and tears down its InfoView. The view drops its activity
 * reference, its connection-status entry leaves the shared WeatherViewUpdater list, and its sensor
 * listener is unregistered. The compass view and the activity then forget it, and the anchor
 * button is deselected.
 */
package app.ui;

import android.hardware.SensorManager;
import android.view.View;
import android.widget.PopupWindow;

import com.dradevel.compass22g.MainActivity;

import app.info.InfoView;

import app.weather.WeatherViewUpdater;

public final class MenuDismissListener implements PopupWindow.OnDismissListener {
   public final MainActivity activity;
   public final View anchorView;

   public MenuDismissListener(MainActivity activity, View anchorView) {
      this.activity = activity;
      this.anchorView = anchorView;
   }

   @Override
   public final void onDismiss() {
      MainActivity mainActivity = this.activity;
      InfoView infoView = mainActivity.infoView;
      // With no info view attached, only the compass view, the activity field and the anchor are
      // reset.
      if (infoView != null) {
         infoView.activity = null;
         // The updater singleton is created here if absent, so the removal always has a list to
         // act on.
         if (WeatherViewUpdater.instance == null) {
            WeatherViewUpdater.instance = new WeatherViewUpdater();
         }

         WeatherViewUpdater.instance.entries.remove(infoView.connectionStatus);
         SensorManager sensorManager = infoView.sensorManager;
         if (sensorManager != null) {
            sensorManager.unregisterListener(infoView);
         }
      }

      mainActivity.compassView.setInfoView(null);
      mainActivity.infoView = null;
      this.anchorView.setSelected(false);
   }
}
