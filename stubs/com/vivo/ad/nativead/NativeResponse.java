// Stand-in for the vivo ad SDK, an ad service that is not rebuilt here: one native ad, as a caller
// put it into VivoNativeAd.serve.
package com.vivo.ad.nativead;

import android.view.View;

import java.util.List;

public class NativeResponse {

    private final int adType;
    private final int materialMode;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final List<String> imgUrl;
    private NativeAdListener listener;

    public NativeResponse(int adType, int materialMode, String title, String desc, String iconUrl,
                          List<String> imgUrl) {
        this.adType = adType;
        this.materialMode = materialMode;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
    }

    /** Set by VivoNativeAd when it delivers this ad: the listener that hears its clicks. */
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public int getAdType() {
        return adType;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    /** A click on clickView is reported to the listener; impressions are not tracked here. */
    public void registerView(View adView, View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
    }
}
