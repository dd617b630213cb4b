/*
 * Shows a native ad as a full-screen, centered interstitial overlay, with one load attempt per
 * instance. loadNativeAd starts initAd with the stored ad id. On success the listener replaces any
 * earlier overlay with a freshly inflated one, fills the icon, texts and close button, makes it
 * visible and registers it with the ad response. On no fill it passes indexcount + 1 to
 * JNIHelper.showNativeInterstitialAd, then hides the overlay. The root container is static, so all
 * instances share one overlay.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.ywhy.yjxjj.vivo.R;

import java.util.List;

public class NativeInterstitialAd {

    private Activity mActivity;
    private Context mContext;
    private ViewGroup nativeIconAdView;
    private NativeResponse adItem;
    protected AQuery mAQuery;
    /**
     * Shared by all instances; initNativeInterstitialView sets it and hideNativeAd clears it.
     */
    private static RelativeLayout rootContainer;
    private boolean noShow = false;
    private String nativePosId = "";
    private int indexcount = 0;
    private String _adId = null;
    private ImageView app_iv ,closeView ;
    private int bannerHeight;

    /**
     * Only adId and indexcount are kept; bannerHeight and nativePosId keep their defaults.
     */
    public NativeInterstitialAd(Activity activity, String adId,int indexcount) {
        mActivity = activity;
        this.indexcount = indexcount;
        _adId = adId;


        mAQuery = new AQuery(activity);
    }

    /**
     * Picasso transformation that rounds the corners of the loaded image with the given radius, in
     * bitmap pixels.
     */
    public class CircleTransform implements Transformation {
        private int radius ;


        public CircleTransform(int radius) {
            this.radius = radius;

        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();


            Bitmap output = Bitmap.createBitmap(width, height, source.getConfig());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(output);

//绘制图案
            paint.setAntiAlias(true);

            BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint.setShader(bitmapShader);

            canvas.drawRoundRect(new RectF(new Rect(0, 0, width, height)), radius, radius, paint);//四个角以radius为弧度绘制圆
            paint.setFilterBitmap(true);  //设置过滤，使得图片平滑一点

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置xfermode
            canvas.drawBitmap(source, 0, 0, paint);
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "round : radius = " + radius;
        }
    }

    /**
     * Builds the request from codeId and loads asynchronously; the listener either shows the ad or
     * moves to the next attempt.
     */
    private void initAd(String codeId){

        NativeAdParams.Builder builder = new NativeAdParams.Builder(codeId);
        NativeAdParams nativeAdParams = builder.build();

        VivoNativeAd vivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {

                // A null or empty list, or a null first entry, goes to the fallback branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Unlike the banner, this always builds and adds a new root, after removing
                    // the overlay of an earlier load.
                    initNativeInterstitialView();

                    // These lookups must follow initNativeInterstitialView, which points
                    // nativeIconAdView at the new layout.
                    app_iv = nativeIconAdView.findViewById(R.id.native_icon);


                    adItem = list.get(0);
                    if (adItem.getMaterialMode() != 4 && adItem.getMaterialMode() != -1
                            && adItem.getMaterialMode() != 1) {
                        adItem.getMaterialMode();
                    }

                    if (adItem != null) {

                        closeView = nativeIconAdView.findViewById(R.id.native_close);
                        closeView.setVisibility(View.VISIBLE);

                        if(nativeIconAdView != null){
                            // The layout was inflated invisible, so it only appears here, once the
                            // ad has arrived.
                            if(nativeIconAdView.getVisibility() != View.VISIBLE){
                                nativeIconAdView.setVisibility(View.VISIBLE);
                            }
                        }

                        // Ad type 1 loads the first image URL. Other types load the icon only when
                        // its URL is longer than one character; otherwise the layout's own image
                        // stays.
                        if (adItem.getAdType() == 1) {
                            logOut(adItem.getImgUrl().get(0));
                            Picasso.with(mActivity)
                                    .load(adItem.getImgUrl().get(0))
                                    .transform(new CircleTransform(15))
                                    .into(app_iv);
                        }else  if (adItem.getIconUrl() != null && adItem.getIconUrl().length() > 1){
                            Picasso.with(mActivity)
                                    .load(adItem.getIconUrl())
                                    .transform(new CircleTransform(15))
                                    .into(app_iv);
                        }
                        ((TextView)rootContainer.findViewById(R.id.appdesc)).setText(adItem.getDesc() == null ? "" : adItem.getDesc());
                        ((TextView)rootContainer.findViewById(R.id.apptitle)).setText(adItem.getTitle() == null ? "" : adItem.getTitle());
                        ((TextView)rootContainer.findViewById(R.id.native_but)).setText(adItem.getAdType() == 2 ? "立即下载" : "查看详情");

                        // Close tears down the whole shared overlay, not only this view.
                        rootContainer.findViewById(R.id.native_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logOut("native_close");
                                hideNativeAd();
                            }
                        });


                        adItem.registerView(nativeIconAdView, nativeIconAdView.findViewById(R.id.native_layout));
                    }



                } else {
                    // The next attempt is requested before this instance hides the overlay.
                    JNIHelper.showNativeInterstitialAd(indexcount + 1);
                    hideNativeAd();
                }

            }

            @Override
            public void onNoAD(AdError adError) {

                // Reports the ad id and the SDK error code, then falls back the same way as an
                // empty load.
                JNIHelper.sendEvent("原生插屏广告失败;广告id=" + codeId + "errorcode=" + adError.getErrorCode());
                JNIHelper.showNativeInterstitialAd(indexcount + 1);
                hideNativeAd();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // A click on the ad closes the overlay.
                hideNativeAd();

            }
        });

        vivoNativeAd.loadAd();
    }
    /**
     * Replaces any earlier overlay with a full-screen root centered in the content view, holding
     * the inflated interstitial layout.
     */
    private void initNativeInterstitialView(){
        // Clearing first detaches the previous root before the static field is overwritten and its
        // reference lost.
        hideNativeAd();
        rootContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        rootContainer.setGravity(Gravity.CENTER);

        mActivity.addContentView(rootContainer, rootParams);


        if("portrait".equals("portrait")){
            nativeIconAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout, null);
        }else{
            nativeIconAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout_landscape, null);
        }

        // Kept invisible until onADLoaded has filled it.
        nativeIconAdView.setVisibility(View.INVISIBLE);
        nativeIconAdView.setLayoutParams(rootParams);

        rootContainer.addView(nativeIconAdView);



    }

    /**
     * Does not clear an existing overlay first. onADLoaded replaces it when an ad arrives, and a
     * failed load hides it through the fallback branch.
     */
    public void loadNativeAd(){
        if(nativeIconAdView != null){
            nativeIconAdView.setVisibility(View.VISIBLE);
        }
        initAd(_adId);
    }

    /**
     * Hides this instance's view, then detaches and forgets the shared root. Exceptions are
     * printed rather than thrown, so the close and fallback paths still reach their next step.
     */
    public void hideNativeAd(){
        try {
            if (nativeIconAdView != null) {
                nativeIconAdView.setVisibility(View.INVISIBLE);
            }
            if (rootContainer != null) {
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                // Clearing the static field lets initNativeInterstitialView start with no root.
                rootContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void logOut(String msg) {
        Log.i("NativeInterstitialAd", msg);
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 3.0, 10.5dp gives 31.5 + 0.5 = 32.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
