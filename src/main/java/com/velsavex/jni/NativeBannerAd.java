/*
 * Shows a native ad as a banner overlay pinned to the bottom of an activity, with one load attempt
 * per instance. loadNativeAd clears any overlay, then initAd requests an ad. On success the
 * listener builds the overlay, fills the icon, texts and close button, and registers the view with
 * the first ad response. On no fill it hides the overlay and passes the same height and indexcount
 * + 1 to JNIHelper.showNativeBannerAd. The layout containers are static, so all instances share
 * one overlay, and hideNativeAd from any instance removes it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class NativeBannerAd {

    private Activity mActivity;
    private Context mContext;
    private ViewGroup nativeIconAdView;
    private NativeResponse adItem;
    protected AQuery mAQuery;
    /**
     * Static and shared by all instances. It is set when the overlay is built and reset to null by
     * hideNativeAd; while it is set, initNativeBannerView builds nothing.
     */
    private static RelativeLayout rootContainer;
    private static RelativeLayout bannerContainer;
    private boolean noShow = false;
    private String nativePosId = "";
    private int indexcount = 0;
    private int bannerHeight;
    private ImageView app_iv ,closeView ;

    /**
     * bannerHeight, in pixels, is used as the container height; indexcount is this attempt's
     * position in the fallback chain.
     */
    public NativeBannerAd(Activity activity, String nativePosId ,int bannerHeight ,int indexcount) {
        mActivity = activity;

        this.bannerHeight = bannerHeight;
        this.indexcount = indexcount;
        this.nativePosId = nativePosId;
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
     * Builds request parameters from codeId and starts one asynchronous load; the listener below
     * decides between showing the ad and falling back.
     */
    private void initAd(String codeId){
        NativeAdParams.Builder builder = new NativeAdParams.Builder(codeId);
        NativeAdParams nativeAdParams = builder.build();

        VivoNativeAd vivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                logOut("onADLoaded11111111");
                // A null or empty list counts as no fill and goes to the fallback branch.
                if (list != null && list.size() > 0) {
                    // Must run before the lookups below, because it inflates the layout and
                    // attaches the overlay to the activity.
                    initNativeBannerView();
                    logOut("onADLoaded222222");
                    app_iv = nativeIconAdView.findViewById(R.id.native_banner_icon);

                    adItem = list.get(0);
                    if (adItem.getMaterialMode() != 4 && adItem.getMaterialMode() != -1
                            && adItem.getMaterialMode() != 1) {
                        adItem.getMaterialMode();
                    }
                    if (adItem != null) {
                        closeView = nativeIconAdView.findViewById(R.id.native_banner_close);
                        closeView.setVisibility(View.VISIBLE);
                        if(nativeIconAdView != null){
                            if(nativeIconAdView.getVisibility() != View.VISIBLE){
                                nativeIconAdView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Ad type 1 shows the first image URL and every other type shows the icon
                        // URL, both rounded with radius 15.
                        if (adItem.getAdType() == 1) {
                            Picasso.with(mActivity)
                                    .load(adItem.getImgUrl().get(0))
                                    .transform(new CircleTransform(15))
                                    .into(app_iv);
                        }else {
                            Picasso.with(mActivity)
                                    .load(adItem.getIconUrl())
                                    .transform(new CircleTransform(15))
                                    .into(app_iv);
                        }

                        // mAQuery was built on the activity, so these ids are found in the
                        // activity's view tree, which now holds the overlay.
                        mAQuery.id(R.id.native_banner_desc).text(adItem.getDesc() == null ? "" : adItem.getDesc());
                        mAQuery.id(R.id.native_banner_title).text(adItem.getTitle() == null ? "" : adItem.getTitle());
                        // Ad type 2 gets the first label; any other type gets the second.
                        mAQuery.id(R.id.native_banner_but).text(adItem.getAdType() == 2 ? "立即下载" : "查看详情");



                        // Tapping close removes the whole shared overlay, not only this view.
                        rootContainer.findViewById(R.id.native_banner_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideNativeAd();
                            }
                        });


                        adItem.registerView(nativeIconAdView, nativeIconAdView.findViewById(R.id.native_banner_in_layout));

                    }



                } else {
                    // No fill: the overlay is removed first, then the next attempt in the chain
                    // gets the same height and indexcount + 1.
                    hideNativeAd();
                    JNIHelper.showNativeBannerAd(bannerHeight,indexcount + 1);
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                hideNativeAd();
                logOut("onNoAD");

                // Reports the position id and the SDK error code before moving to the next
                // attempt.
                JNIHelper.sendEvent("原生Banner广告失败;广告id=" + codeId + "errorcode=" + adError.getErrorCode());
                JNIHelper.showNativeBannerAd(bannerHeight,indexcount + 1);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                // A click on the ad closes the banner overlay.
                hideNativeAd();
            }
        });
        vivoNativeAd.loadAd();
    }

    /**
     * Builds the overlay only when none exists: a full-screen RelativeLayout added over the
     * activity content, holding a bottom-aligned container bannerHeight pixels tall with the
     * inflated banner layout inside it.
     */
    private void initNativeBannerView(){
        // Returning early keeps a single shared overlay; loadNativeAd calls hideNativeAd first so
        // that a fresh load reaches the build below.
        if(rootContainer != null)
            return;

        rootContainer = new RelativeLayout(mActivity);
        bannerContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        mActivity.addContentView(rootContainer, rootParams);


        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bannerContainer.setLayoutParams(containerParams);


        // Inflated with no parent, so it takes the match-parent params set next and fills the
        // bannerHeight container.
        nativeIconAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_new_banner_layout, null);
        nativeIconAdView.setLayoutParams(rootParams);


            bannerContainer.addView(nativeIconAdView);
            rootContainer.addView(bannerContainer);

    }
    public void loadNativeAd(){
        hideNativeAd();
        initAd(nativePosId);
    }

    /**
     * Hides this instance's view, then detaches and forgets the shared root. Any exception is
     * printed rather than thrown, so callers in the listener go on to their fallback call.
     */
    public void hideNativeAd(){
        try {

            if (nativeIconAdView != null) {
                nativeIconAdView.setVisibility(View.INVISIBLE);
            }
            if (rootContainer != null) {
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                // Clearing the static field lets the next initNativeBannerView build a new
                // overlay.
                rootContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }








    private static void logOut(String msg) {
        Log.i("NativeBannerAd", msg);
    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest. At density 2.0, 33dp
     * gives 66.5, which truncates to 66; at density 1.5, 33dp gives 49.5 + 0.5 = 50.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
