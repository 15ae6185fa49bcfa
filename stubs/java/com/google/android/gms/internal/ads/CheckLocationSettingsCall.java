// Stand-in for the Play services settings call: checks the device's location settings (mode 0).
package com.google.android.gms.internal.ads;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import api.ApiClient;
import apierrors.ResolvableError;
import apierrors.Status;
import calls.RemoteCall;
import settings.SettingsRequest;
import tasks.PendingTask;

public final class CheckLocationSettingsCall implements RemoteCall {
    public final SettingsRequest request;

    public CheckLocationSettingsCall(int mode, SettingsRequest request) {
        this.request = request;
    }

    /**
     * Succeeds with the request while location is on and a provider other than the passive one is
     * enabled; otherwise fails with a ResolvableError whose resolution opens the location settings.
     */
    @Override
    public void run(ApiClient client, PendingTask task) {
        LocationManager lm = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        boolean on = false;
        // Checks only, on the device, that location is on with some non-passive provider; Play
        // services also weighs what the request's location requests need, and its resolution shows
        // a dialog rather than opening the settings screen.
        if (lm.isLocationEnabled()) {
            for (String provider : lm.getProviders(true)) {
                on |= !LocationManager.PASSIVE_PROVIDER.equals(provider);
            }
        }
        if (on) {
            task.setResult(request);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(client.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // 6: resolution required.
        task.setException(new ResolvableError(new Status(6, resolution)));
    }
}
