// Stand-in for the Play services map renderer: keeps the camera position, map type and style,
// shows them as text, and serves camera updates sent to its binder.
package mapsupport;

import android.content.Context;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import mapstyle.MapStyleLoader;
import maps.CameraUpdate;
import maps.MapController;
import maps.OnMapReadyCallback;
import remote.RemoteObjectStub;

public final class MapDelegate extends TextView {
    public static final String DESCRIPTOR = "mapsupport.MapDelegate";
    static final String[] TYPES = {"none", "normal", "satellite", "terrain", "hybrid"};
    static final int[] TYPE_COLORS = {0xFFF0F0F0, 0xFFE8E4D8, 0xFF2E3B2B, 0xFFD9DCC4, 0xFF3A4536};

    public CameraPosition position = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public int mapType = 1;
    public JSONArray style;
    public final MapController map;

    /** Transactions 4 (move) and 5 (animate) carry a camera update; both jump to its end. */
    public final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 4 && code != 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            CameraUpdate update = (CameraUpdate) RemoteObjectStub.asInterface(data.readStrongBinder());
            moveTo(update.applyTo(position));
            reply.writeNoException();
            return true;
        }
    };

    public MapDelegate(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        map = new MapController(this);
        render();
    }

    /** The ready map is handed over on the main thread after the caller returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void moveTo(CameraPosition next) {
        position = new CameraPosition(next.target, Math.max(2f, Math.min(21f, next.zoom)),
                Math.max(0f, Math.min(90f, next.tilt)), ((next.bearing % 360f) + 360f) % 360f);
        render();
    }

    public void setMapType(int type) {
        mapType = type;
        render();
    }

    /** False when the JSON is not a style array; null clears the style. */
    public boolean setMapStyle(MapStyleLoader options) {
        try {
            style = options == null ? null : new JSONArray(options.json);
        } catch (JSONException e) {
            return false;
        }
        render();
        return true;
    }

    /** A styled normal map's ground is the style's general geometry colour. */
    int groundColor() {
        // Only the first colour of a rule for all features' geometry is used; the real renderer
        // draws with every rule.
        for (int i = 0; mapType == 1 && style != null && i < style.length(); i++) {
            JSONObject rule = style.optJSONObject(i);
            if (rule == null || rule.has("featureType") || !"geometry".equals(rule.optString("elementType"))) {
                continue;
            }
            JSONArray stylers = rule.optJSONArray("stylers");
            for (int j = 0; stylers != null && j < stylers.length(); j++) {
                JSONObject styler = stylers.optJSONObject(j);
                if (styler != null && styler.has("color")) {
                    try {
                        return Color.parseColor(styler.optString("color"));
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return TYPE_COLORS[known() ? mapType : 0];
    }

    boolean known() {
        return mapType >= 0 && mapType < TYPES.length;
    }

    void render() {
        int ground = groundColor();
        setBackgroundColor(ground);
        boolean dark = Color.red(ground) * 299 + Color.green(ground) * 587 + Color.blue(ground) * 114 < 128000;
        setTextColor(dark ? Color.WHITE : Color.BLACK);
        setText(String.format(Locale.US, "Map %s%s\n%.5f, %.5f\nzoom %.1f  tilt %.1f  bearing %.1f",
                known() ? TYPES[mapType] : String.valueOf(mapType),
                mapType == 1 && style != null ? " (style of " + style.length() + " rules)" : "",
                position.target.latitude, position.target.longitude, position.zoom, position.tilt, position.bearing));
    }
}
