/*
 * Handles taps on the settings screen, with the action code fixed at construction choosing what to
 * do. Action 0 closes the activity. Every other code writes one field of the CompassPrefs
 * singleton, then calls updateSelections on the activity, then sends a local showAd broadcast. The
 * preference is written before the refresh so the activity sees the new value.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.compass.CompassPrefs;

import broadcast.LocalBroadcaster;

import com.dradevel.compass22g.NVApplication;
import com.dradevel.compass22g.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
	public final SettingsActivity activity;
	/**
	 * Codes 0 to 12 have their own cases; 13 and any other value, negatives included, fall to the
	 * default branch.
	 */
	public final int action;
	
	public SettingsClickListener(SettingsActivity sa, int what) {
		activity = sa;
		action = what;
	}


	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0: { // back
				activity.finish();
				break;
			}
			case 1: { // coordinate formats
				// Cases 1 to 4 set coordType to the code minus one, so code 3 gives 2.
				CompassPrefs.getInstance().coordType = 0;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 2: {
				CompassPrefs.getInstance().coordType = 1;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 3: {
				CompassPrefs.getInstance().coordType = 2;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 4: {
				CompassPrefs.getInstance().coordType = 3;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 5: { // magnetic north
				// Cases 5 and 7 share trueNorth, with 5 clearing it and 7 setting it.
				CompassPrefs.getInstance().trueNorth = false;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 6: { // toggle descriptions
				// Reads the current flag and stores its opposite, so two taps restore the original
				// value.
				boolean newValue = !CompassPrefs.getInstance().showDescriptionDialog;
				CompassPrefs.getInstance().showDescriptionDialog = newValue;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 7: { // true north
				CompassPrefs.getInstance().trueNorth = true;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 8: { // metric
				// Cases 8 and 9 set metric to true and false.
				CompassPrefs.getInstance().metric = true;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 9: { // imperial
				CompassPrefs.getInstance().metric = false;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 10: { // date formats
				// Cases 10 and 11 set dateFormat to the code minus ten, 0 and 1.
				CompassPrefs.getInstance().dateFormat = 0;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 11: {
				CompassPrefs.getInstance().dateFormat = 1;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			case 12: { // time formats
				CompassPrefs.getInstance().timeFormat = 0;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
			default: {
				// The default pairs with case 12 and gives timeFormat 1 for code 13 or any
				// unlisted code.
				CompassPrefs.getInstance().timeFormat = 1;
				activity.updateSelections();
				LocalBroadcaster.getInstance(NVApplication.instance).sendBroadcast(new Intent("showAd"));
				break;
			}
		}
    }
}
