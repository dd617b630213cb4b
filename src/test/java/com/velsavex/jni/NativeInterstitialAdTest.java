/*
 * Checks the native interstitial path through JNIHelper. A served type 1 ad shows its first image
 * and its texts in a card centred over the screen. A null ad or a no-fill moves on to the next
 * slot, and the close button removes the overlay even after two requests in a row.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.ywhy.yjxjj.vivo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NativeInterstitialAdTest extends AdTestBase {

    @Test
    public void showsTheFirstImageCentred() throws Exception {
        serve(interstitialIds[0], ad(1, "仙剑", null, imageFile(Color.BLUE)));

        JNIHelper.showNativeInterstitialAd(0);
        idle();
        Bitmap image = waitForImage((ImageView) view(R.id.native_icon));

        View card = view(R.id.native_layout);
        View overlay = (View) card.getParent();
        // Top plus bottom equal to the overlay's height means equal space above and below, so the
        // card is centred vertically.
        assertEquals(overlay.getHeight(), card.getTop() + card.getBottom());
        assertEquals(Color.BLUE, image.getPixel(32, 32));
        assertEquals("仙剑", text(R.id.apptitle));
        assertEquals("仙剑的介绍", text(R.id.appdesc));
        assertEquals("查看详情", text(R.id.native_but));
    }

    @Test
    public void nullOrNoFillTriesTheNextSlot() {
        // The cast makes the varargs a one-element list holding null, which VivoNativeAd delivers
        // without setting a listener on it.
        serve(interstitialIds[0], (NativeResponse) null);
        serve(interstitialIds[1], ad(1, "备用", null, null));

        JNIHelper.showNativeInterstitialAd(0);
        idle();
        assertEquals("备用", text(R.id.apptitle));

        // Null now makes slot 0 answer onNoAD with 404. The first JNIHelper log entry is expected
        // to be this failure, so the null-ad case above logged nothing under that tag.
        VivoNativeAd.serve(interstitialIds[0], null);
        JNIHelper.showNativeInterstitialAd(0);
        idle();
        assertEquals("原生插屏广告失败;广告id=" + interstitialIds[0] + "errorcode=404",
                ShadowLog.getLogsForTag("JNIHelper").get(0).msg);
        assertEquals("备用", text(R.id.apptitle));
    }

    @Test
    public void closeButtonRemovesTheOverlay() {
        serve(interstitialIds[0], ad(1, "仙剑", null, null));
        JNIHelper.showNativeInterstitialAd(0);
        idle();

        view(R.id.native_close).performClick();
        assertNull(view(R.id.native_layout));

        // Two requests before idling put two answers on the looper, yet one close click must still
        // leave no card in view.
        JNIHelper.showNativeInterstitialAd(0);
        JNIHelper.showNativeInterstitialAd(0);
        idle();
        view(R.id.native_close).performClick();
        assertNull(view(R.id.native_layout));
    }
}
