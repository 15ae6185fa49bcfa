// Stand-in for the Play services settings client: its calls (CheckLocationSettingsCall) check the
// device's location settings.
package location;

import android.content.Context;

import api.ApiClient;

public final class SettingsClient extends ApiClient {
    public SettingsClient(Context context) {
        super(context);
    }
}
