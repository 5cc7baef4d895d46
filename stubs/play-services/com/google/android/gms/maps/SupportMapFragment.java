// Stand-in for Google Maps' SupportMapFragment: owns a GoogleMap and shows it as a plain list
// (no map tiles): a camera header, one clickable row per marker, and the shown info window below
// its marker's row.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private LinearLayout rows;

    /**
     * The fragment's map; the same object for the fragment's whole life, never null.
     */
    public GoogleMap getMap() {
        // Google's getMap can give null until the fragment's view and map are ready.
        return map;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        map.setContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        map.setContext(context);
        ScrollView scrollView = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        map.setOnChangeListener(new Runnable() {
            @Override
            public void run() {
                rebuildRows();
            }
        });
        rebuildRows();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        map.setOnChangeListener(null);
        rows = null;
        super.onDestroyView();
    }

    private void rebuildRows() {
        if (rows == null) {
            return;
        }
        Context context = rows.getContext();
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        rows.removeAllViews();

        // The header stands for the map surface: a click on it is a click on the map.
        TextView header = new TextView(context);
        header.setPadding(padding, padding, padding, padding);
        final CameraPosition camera = map.getCameraPosition();
        header.setText(camera == null ? "Map: camera not set"
                : String.format(Locale.US, "Map centre %.5f, %.5f (zoom %.1f)",
                camera.target.latitude, camera.target.longitude, camera.zoom));
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMap(camera == null ? new LatLng(0, 0) : camera.target);
            }
        });
        rows.addView(header);

        for (final Marker marker : map.getMarkers()) {
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setText(marker.getTitle());
            if (marker.getIcon() != null && marker.getIcon().getResourceId() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(marker.getIcon().getResourceId(), 0, 0, 0);
                row.setCompoundDrawablePadding(padding);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.clickMarker(marker);
                }
            });
            rows.addView(row);

            // The live info window view goes into the list and takes clicks as a whole. Google's
            // map shows a rendered image of it instead.
            View window = marker.isInfoWindowShown() ? map.getInfoWindowView() : null;
            if (window != null) {
                if (window.getParent() instanceof ViewGroup) {
                    ((ViewGroup) window.getParent()).removeView(window);
                }
                window.setClickable(true);
                window.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.clickInfoWindow();
                    }
                });
                rows.addView(window);
            }
        }
    }
}
