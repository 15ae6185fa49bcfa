package app.info;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.internal.ads.WeatherReading;

public final class ConnectionStatusView {
    public final InfoView info;

    public ConnectionStatusView(InfoView info) {
        this.info = info;
    }

    /**
     * Shows the notice only when weather is null while isConnected is true, and only if the
     * weather layout is invisible.
     */
    public void updateConnectionStatus(WeatherReading weather, boolean isConnected) {
        if (weather == null && isConnected) {
            InfoView infoView = this.info;
            if (infoView.weatherLayout.getVisibility() == View.INVISIBLE) {
                infoView.noInternetView.setText("No Internet Connection");
                infoView.noInternetView.setTextColor(Color.RED);
                infoView.noInternetView.setVisibility(View.VISIBLE);
            }
        }
    }
}
