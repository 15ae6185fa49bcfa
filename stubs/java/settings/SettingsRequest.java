// Stand-in for the Play services location settings request.
package settings;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class SettingsRequest {
    public SettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
    }
}
