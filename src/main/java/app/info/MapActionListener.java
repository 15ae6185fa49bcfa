/*
 * Handles clicks on the info screen's location actions, with the mode fixed at construction
 * choosing the action. Mode 0 flips the metric flag in the shared CompassPrefs and re-applies the
 * info view's stored location. Mode 1 puts a Google Maps place link for the activity's last
 * location into an SMS draft. Any other mode shares a text holding the address and the coordinates
 * in several formats. Every mode except 0 reads the location from the MainActivity held by the
 * InfoView.
 */
package app.info;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.compass.CompassPrefs;

import com.google.android.gms.internal.ads.MapCoordinates;
import com.dradevel.compass22g.MainActivity;

import java.util.Locale;
import java.util.Objects;

import app.reporting.CrashReporter;

import app.common.ErrorEvent;
import app.common.EventLogger;
import app.common.Session;

public final class MapActionListener implements View.OnClickListener {
    public final int mode;
    public final InfoView info;

    public MapActionListener(
            final InfoView info,
            final int mode
    ) {
        this.mode = mode;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        final InfoView info = this.info;
        switch (this.mode) {
            case 0: {
                CompassPrefs prefs = CompassPrefs.getInstance();
                prefs.metric = !prefs.metric;
                // The view is selected when metric is off, so a selected icon means non-metric
                // units.
                v.setSelected(!prefs.metric);
                info.setLocation(info.location);
                break;
            }
            case 1: {
                final MainActivity activity = info.activity;
                try {
                    // With no known location the map is consulted. If the map is not ready, it is
                    // initialised and the click ends without sending, so the user must tap again.
                    // Otherwise the map's own location is stored for this click and later ones.
                    if (activity.lastLocation == null) {
                        if (activity.googleMap == null) {
                            activity.initMap();
                            return;
                        }
                        else {
                            activity.lastLocation = activity.googleMap.getMyLocation();
                        }
                    }
                    // Coordinates are printed with six decimals in the US locale, so a latitude of
                    // 48.5 becomes "48.500000" in the link.
                    final String geoUri = String.format(Locale.US, "http://www.google.com/maps/place/%s,%s",
                            String.format(Locale.US, "%f", activity.lastLocation.getLatitude()).replace(",", "."),
                            String.format(Locale.US, "%f", activity.lastLocation.getLongitude()).replace(",", "."));

                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("sms_body", geoUri);
                    // A missing SMS handler only shows a toast. Any other failure in this branch,
                    // including one while building the link, is printed, and the click then does
                    // nothing further.
                    try {
                        activity.startActivity(smsIntent);
                    } catch (Exception e) {
                        Toast.makeText(activity, "SMS application not found", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                final MainActivity activity = info.activity;
                // Without a last location this mode does nothing.
                if (activity.lastLocation != null) {
                    String body = activity.addrView.getText() + "\n\n";
                    // If a formatter throws, the body keeps whatever lines were appended before
                    // the failure, and it is still shared after the error is logged.
                    try {
                        final double lat = activity.lastLocation.getLatitude();
                        final double lng = activity.lastLocation.getLongitude();
                        // DMS
                        body += "Degree,Minute,Second\n";
                        body += String.format(Locale.US, "%s   %s\n", MapCoordinates.formatDms(lat, true), MapCoordinates.formatDms(lng, false));
                        // DD
                        body += "Degree,Decimal\n";
                        body += String.format(Locale.US, "%s   %s\n", MapCoordinates.formatDecimal(lat), MapCoordinates.formatDecimal(lng));
                        // DMM
                        body += "Minute,Decimal\n";
                        body += String.format(Locale.US, "%s   %s\n", MapCoordinates.formatDegreesMinutes(lat, true), MapCoordinates.formatDegreesMinutes(lng, false));
                        // UTM
                        body += "UTM\n";
                        body += String.format(Locale.US, "%s\n\n", MapCoordinates.formatUtm(lat, lng));
                        // Map link
                        body += String.format(Locale.US, "http://www.google.com/maps/place/%s,%s",
                                String.format(Locale.US, "%f", lat).replace(",", "."),
                                String.format(Locale.US, "%f", lng).replace(",", "."));
                    } catch (final Exception e) {
                        final CrashReporter reporter = CrashReporter.getInstance();
                        // An exception without a message is logged by its class name.
                        final String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
                        Objects.requireNonNull(message);
                        final Session session = reporter.session;
                        // Time since the session started
                        final long elapsed = System.currentTimeMillis() - session.startTime;
                        final EventLogger logger = session.logger;
                        // The error is reported as an ErrorEvent carrying the milliseconds since
                        // the session start and the message, and it is handed to the logger's
                        // worker instead of being handled here.
                        final ErrorEvent event = new ErrorEvent(logger, elapsed, message);
                        logger.worker.submit(event);
                    }

                    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share Location"));
                }
            }
        }
    }
}
