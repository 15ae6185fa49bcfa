/*
 * Runs a reverse geocode of one point on AsyncTask's worker thread. Back on the main thread, it
 * writes the first result's address into the activity's addrView and shows it. doInBackground
 * returns null for every failure, and onPostExecute then leaves the view untouched.
 */
package geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;

import com.dradevel.compass22g.MainActivity;

import java.util.List;

/** Looks up the address of (lat, lng) with the activity's Geocoder off the main thread and shows it in addrView. */
public final class AddressLookupTask extends AsyncTask<Double, Void, String> {
    public final MainActivity activity;

    public AddressLookupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Double... latLng) {
        try {
            Geocoder geocoder = activity.geocoder;
            if (geocoder == null || !Geocoder.isPresent()) {
                return null;
            }
            // Asks for at most one result; the call blocks, which is why it runs on the worker
            // thread.
            List<Address> found = geocoder.getFromLocation(latLng[0], latLng[1], 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            Address address = found.get(0);
            // The address lines joined by ", "; a geocoder that gives no lines gives the locality parts.
            StringBuilder sb = new StringBuilder();
            // getMaxAddressLineIndex is -1 when there are no lines, so the loop then runs zero
            // times.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                append(sb, address.getAddressLine(i));
            }
            if (sb.length() == 0) {
                append(sb, address.getThoroughfare());
                append(sb, address.getLocality());
                append(sb, address.getAdminArea());
                append(sb, address.getCountryName());
            }
            return sb.length() == 0 ? null : sb.toString();
        } catch (Exception e) {
            // No network or no geocoder service: the address stays unknown.
            return null;
        }
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null && !part.isEmpty()) {
            // The separator goes only between parts, so null or empty parts leave no stray commas.
            sb.append(sb.length() == 0 ? "" : ", ").append(part);
        }
    }

    @Override
    protected void onPostExecute(String address) {
        // A failed lookup keeps any earlier address text; addrView may also be null, and then
        // nothing is shown.
        if (address == null || activity.addrView == null) {
            return;
        }
        activity.addrView.setText(address);
        activity.addrView.setVisibility(View.VISIBLE);
    }
}
