/*
 * Checks two rules that the ad views follow. An interstitial whose icon URL is one character long
 * still shows its texts, with a plain ColorDrawable in place of a loaded image. The dip2px of each
 * ad class rounds to the nearest pixel.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.ywhy.yjxjj.vivo.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdRulesTest extends AdTestBase {

    @Test
    public void interstitialLoadsNoIconFromAOneCharacterUrl() {
        // Type 2 with icon URL "x" and no image URL; the assertion below expects the colour
        // placeholder and not a bitmap.
        serve(interstitialIds[0], ad(2, "仙剑", "x", null));

        JNIHelper.showNativeInterstitialAd(0);
        idle();

        assertTrue(((ImageView) view(R.id.native_icon)).getDrawable() instanceof ColorDrawable);
        assertEquals("仙剑", text(R.id.apptitle));
        assertEquals("仙剑的介绍", text(R.id.appdesc));
        assertEquals("立即下载", text(R.id.native_but));
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dip2pxRoundsToTheNearestPixel() {
        // Density 2.75: 10 dp is 27.5 px and 11 dp is 30.25 px.
        assertEquals(28, NativeBannerAd.dip2px(activity, 10));
        assertEquals(30, NativeBannerAd.dip2px(activity, 11));
        assertEquals(28, NativeInterstitialAd.dip2px(activity, 10));
        assertEquals(30, NativeInterstitialAd.dip2px(activity, 11));
    }
}
