package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dradevel.compass22g.MainActivity;

import app.compass.CompassPrefs;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
   public final MainActivity activity;

   public MenuItemClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      MainActivity mainActivity = this.activity;
      // The chosen item's id is passed on unchanged; returning true marks the click as handled.
      mainActivity.applyMapStyle(item.getItemId());
      // The choice is kept across restarts (MainActivity saves no prefs of its own).
      CompassPrefs.getInstance().save();
      return true;
   }
}
