/*
 * Handles a click on one of the compass screen's toggle icons. The mode fixed at construction
 * picks which display flag in the shared CompassPrefs singleton is flipped, and the clicked icon's
 * selected state is then set to the new flag value. Mode 0 toggles the azimuth markers held by the
 * CompassView's listener, mode 1 the sun/moon view, and any other value the compass container
 * together with its description. Hidden views are set INVISIBLE rather than GONE, so they keep
 * their layout space.
 */
package app.info;

import android.view.View;
import android.widget.ImageView;

import app.compass.CompassPrefs;

import com.dradevel.compass22g.widgets.CompassView;

import compass.CompassListener;

import java.util.Locale;

public final class CompassToggleListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for markers, 1 for sun/moon, and anything else for the
     * compass itself.
     */
    public final int mode;
    public final CompassView compass;
    public final ImageView icon;

    public CompassToggleListener(
            final CompassView compass,
            final ImageView icon,
            final int mode
    ) {
        this.mode = mode;
        this.compass = compass;
        this.icon = icon;
    }

    @Override
    public void onClick(final View v) {
        final CompassView compass = this.compass;
        final ImageView icon = this.icon;
        switch (this.mode) {
            case 0: {
                CompassPrefs.getInstance().showMarkers = !CompassPrefs.getInstance().showMarkers;
                icon.setSelected(CompassPrefs.getInstance().showMarkers);
                if (CompassPrefs.getInstance().showMarkers) {
                    CompassListener listener = compass.compassListener;
                    // Turning markers on anchors them at the current heading. The label gets the
                    // azimuth cut to an int, so 123.9 shows as "123", while the arc starts at the
                    // unrounded value.
                    listener.endMarkerText.setText(String.format(Locale.US, "%d", (int) listener.azimuth));
                    listener.startMarker.setVisibility(View.VISIBLE);
                    listener.arcView.setStartAngle(listener.azimuth);
                    listener.arcView.setVisibility(View.VISIBLE);
                    listener.markersEnabled = true;
                } else {
                    CompassListener listener = compass.compassListener;
                    // When markers are turned off, markersEnabled is cleared before the views are
                    // hidden, the reverse of the order used when they are turned on.
                    listener.markersEnabled = false;
                    listener.startMarker.setVisibility(View.INVISIBLE);
                    listener.arcView.setVisibility(View.INVISIBLE);
                }

                break;
            }
            case 1: {
                CompassPrefs.getInstance().showSunMoon = !CompassPrefs.getInstance().showSunMoon;
                icon.setSelected(CompassPrefs.getInstance().showSunMoon);
                compass.sunMoonView.setVisibility(CompassPrefs.getInstance().showSunMoon
                        ? View.VISIBLE
                        : View.INVISIBLE);
                break;
            }
            default: {
                CompassPrefs.getInstance().showCompass = !CompassPrefs.getInstance().showCompass;
                icon.setSelected(CompassPrefs.getInstance().showCompass);
                compass.compassContainer.setVisibility(CompassPrefs.getInstance().showCompass
                        ? View.VISIBLE
                        : View.INVISIBLE);
                compass.descriptionView.setVisibility(CompassPrefs.getInstance().showCompass
                        ? View.VISIBLE
                        : View.INVISIBLE);
                break;
            }
        }
    }
}
