// Stand-in for the Play services location settings request.
package settings;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class SettingsRequest {
    public final List<LocationRequest> requests;
    public final boolean alwaysShow, needBle;

    public SettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
