/*
 * Reads the destination from the intent and the user's stored point from SPHelper, computes the
 * straight-line distance between them, and shows both in one text line. The navigate button passes
 * the same destination string to a geo: intent.
 */
package com.calrolio.ybyk.gaode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.utils.SPHelper;

import java.util.Locale;

/**
 * The way to a clinic at the "location" extra ("lat,lng"): how far it is, in a straight line,
 * from the user's place, and the device's map to go there. The navigation SDK itself is not here.
 */
public class CalculateRouteActivity extends BaseActivity {
    private static final double EARTH_RADIUS_KM = 6371;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    private String location;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_route);
        tvTitle.setText("路线");
        location = getIntent().getStringExtra("location");
        // Index 0 is latitude and index 1 longitude, in both this pair and the stored one.
        String[] to = location.split(",");
        // Uses the stored "location" value if there is one, or else a fixed default pair in the
        // same "lat,lng" form.
        String[] from = ((String) SPHelper.getInstance().get("location", "28.09315,112.973347")).split(",");
        double km = distance(Double.parseDouble(from[0]), Double.parseDouble(from[1]),
                Double.parseDouble(to[0]), Double.parseDouble(to[1]));
        // Locale.CHINA fixes '.' as the decimal sign, and %.1f rounds, so 111.19 km shows as
        // 111.2.
        tvRoute.setText(String.format(Locale.CHINA, "目的地 %s\n直线距离 %.1f 公里", location, km));
    }

    /** Great-circle distance in kilometres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula: two points one degree of latitude apart on one meridian give dLat
        // 0.017453, a = sin²(0.008727) ≈ 0.0000762, asin(sqrt a) ≈ 0.008727, times 2 × 6371 ≈
        // 111.2 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    @OnClick({R.id.iv_back, R.id.bt_navigate})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            // The device picks the map app, and the destination goes in both the coordinates and
            // the query.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + location + "?q=" + location)));
        }
    }
}
