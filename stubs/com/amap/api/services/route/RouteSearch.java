// Stand-in for Amap search's RouteSearch (Amap search SDK needs Amap's servers; no road data here): a ride
// query answers one straight step from start to target, its length the great-circle distance.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;

import standin.Places;

public class RouteSearch {
    /** Riding speed the stand-in assumes, metres per second. */
    private static final double RIDE_SPEED = 4;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        double metres = Places.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        // Instruction, road and action are empty strings here, where Amap's service gives each
        // step's turn text and road name.
        RideStep step = new RideStep("", "", "", Arrays.asList(from, to));
        RidePath path = new RidePath((float) metres, Math.round(metres / RIDE_SPEED), Collections.singletonList(step));
        RideRouteResult result = new RideRouteResult(from, to, Collections.singletonList(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
