/*
 * Checks the native banner path through JNIHelper. It covers where and how a served ad is shown,
 * how a no-fill is logged and moves to the next slot, and how the close button or a click on the
 * ad removes the banner.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.ywhy.yjxjj.vivo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NativeBannerAdTest extends AdTestBase {

    @Test
    public void showsAdAtTheBottomWithRoundedIcon() throws Exception {
        serve(bannerIds[0], ad(2, "星际", imageFile(Color.RED), null));

        JNIHelper.showNativeBannerAd(120, 0);
        idle();
        Bitmap icon = waitForImage((ImageView) view(R.id.native_banner_icon));

        // The banner root sits two levels above the inner layout. Its bottom equalling its
        // parent's height puts it at the bottom of the screen, 120 px tall.
        View banner = (View) view(R.id.native_banner_in_layout).getParent().getParent();
        assertEquals(120, banner.getHeight());
        assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());
        assertEquals("星际", text(R.id.native_banner_title));
        assertEquals("星际的介绍", text(R.id.native_banner_desc));
        assertEquals("立即下载", text(R.id.native_banner_but));
        assertTrue(view(R.id.native_banner_close).isShown());
        // A transparent corner pixel with a red centre shows that the icon was clipped to a
        // rounded shape.
        assertEquals(0, Color.alpha(icon.getPixel(0, 0)));
        assertEquals(Color.RED, icon.getPixel(32, 32));
    }

    @Test
    public void noFillReportsTheIdAndTriesTheNextSlot() {
        // Slot 0 is left unserved, so its request fails with 404, which is logged, and slot 1 is
        // asked next.
        serve(bannerIds[1], ad(2, "备用", null, null));

        JNIHelper.showNativeBannerAd(120, 0);
        idle();

        assertEquals("原生Banner广告失败;广告id=" + bannerIds[0] + "errorcode=404",
                ShadowLog.getLogsForTag("JNIHelper").get(0).msg);
        assertEquals("备用", text(R.id.native_banner_title));

        // An empty list for slot 1 after slot 0's no-fill is expected to leave no banner in view
        // at all.
        serve(bannerIds[1]);
        JNIHelper.showNativeBannerAd(120, 0);
        idle();
        assertNull(view(R.id.native_banner_in_layout));
    }

    @Test
    public void closeButtonOrAClickOnTheAdRemovesIt() {
        serve(bannerIds[0], ad(2, "星际", null, null));
        JNIHelper.showNativeBannerAd(120, 0);
        idle();

        view(R.id.native_banner_close).performClick();
        assertNull(view(R.id.native_banner_in_layout));

        // Slot 0 is still served, so this request shows the banner again for the click on the ad
        // itself.
        JNIHelper.showNativeBannerAd(120, 0);
        idle();
        view(R.id.native_banner_in_layout).performClick();
        assertNull(view(R.id.native_banner_in_layout));
    }
}
