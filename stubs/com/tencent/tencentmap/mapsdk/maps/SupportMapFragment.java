// Stand-in for the Tencent map SDK's SupportMapFragment (Tencent vector map: native renderer, can't run
// here): a fragment showing a plain grey view and holding the stand-in TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private FrameLayout mapView;
    private TencentMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(Color.LTGRAY);
        return mapView;
    }

    public TencentMap getMap() {
        if (map == null) {
            map = new TencentMap(mapView);
        }
        return map;
    }
}
