// Stand-in for the vivo ad SDK, an ad service that is not rebuilt here: it serves only the ads
// that a caller put in with serve, and answers on the main looper after loadAd has returned, as
// a network SDK does.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoNativeAd {

    /** The error code of onNoAD when no ads were put in for the position id. */
    public static final int NO_AD_ERROR_CODE = 404;

    private static final Map<String, List<NativeResponse>> servedAds = new HashMap<>();

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /** Later requests for positionId get ads, delivered as given; null stops serving it. */
    public static void serve(String positionId, List<NativeResponse> ads) {
        servedAds.put(positionId, ads);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeResponse> ads = servedAds.get(params.getPositionId());
                if (ads == null) {
                    listener.onNoAD(new AdError(NO_AD_ERROR_CODE));
                    return;
                }
                for (NativeResponse ad : ads) {
                    if (ad != null) {
                        ad.setListener(listener);
                    }
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
