// Stand-in for the AMap SDK (com.amap.api): reverse geocoding through the platform Geocoder;
// 1000 is success, 1900 no address found or a failure.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

public final class GeocodeSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_FAILED = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = CODE_FAILED;
            try {
                // Only the query's point is used here, so its radius and coordinate type are
                // ignored, unlike the SDK's search, which uses them; the answer also comes from
                // the platform Geocoder rather than AMap's service, so the fields may differ.
                List<Address> found = new Geocoder(context).getFromLocation(
                        query.point.getLatitude(), query.point.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    RegeocodeAddress address = new RegeocodeAddress();
                    address.formatAddress = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    address.country = a.getCountryName();
                    address.province = a.getAdminArea();
                    address.city = a.getLocality();
                    address.district = a.getSubLocality();
                    address.township = a.getThoroughfare();
                    result = new RegeocodeResult(query, address);
                    code = CODE_SUCCESS;
                }
            } catch (Exception ignored) {
                // no address: answered as a failure
            }
            RegeocodeResult r = result;
            int c = code;
            main.post(() -> {
                if (listener != null) listener.onRegeocodeSearched(r, c);
            });
        }).start();
    }
}
