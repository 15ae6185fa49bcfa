// Stand-in for the Play services map fragment: a platform fragment whose view is the map renderer.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mapsupport.MapFragmentHelper;

/**
 * A platform Fragment here; the real SupportMapFragment is an AndroidX fragment.
 */
public class SupportMapFragment extends Fragment {
    public final MapFragmentHelper helper = new MapFragmentHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return helper.createView(inflater.getContext());
    }
}
