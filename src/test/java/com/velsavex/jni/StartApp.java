package com.velsavex.jni;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.ywhy.yjxjj.vivo.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: runs the launcher activity under Robolectric and does the game's part,
 * one sample ad for each chain's first slot, printing what each ad shows and writing a screenshot
 * under target/ after each. Run it with: mvn test -Dtest=StartApp
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AdTestBase {

    /**
     * 360 by 640 dp at density 2: the 60 dp banner below is 120 px.
     */
    @Test
    public void start() throws Exception {
        serve(bannerIds[0], ad(2, "星际远征", imageFile(Color.rgb(255, 152, 0)), null));
        // showNativeBannerAd takes pixels, so the height is converted from dp first.
        JNIHelper.showNativeBannerAd(NativeBannerAd.dip2px(activity, 60), 0);
        idle();
        // Waits so the screenshot shows the loaded icon.
        waitForImage((ImageView) view(R.id.native_banner_icon));
        System.out.println("banner: " + text(R.id.native_banner_title) + " | "
                + text(R.id.native_banner_desc) + " | " + text(R.id.native_banner_but));
        screenshot("target/banner.png");

        // The banner stays up, so the second screenshot is taken with both ads added.
        serve(interstitialIds[0], ad(1, "仙剑奇缘", null, imageFile(Color.rgb(0, 150, 136))));
        JNIHelper.showNativeInterstitialAd(0);
        idle();
        waitForImage((ImageView) view(R.id.native_icon));
        System.out.println("interstitial: " + text(R.id.apptitle) + " | "
                + text(R.id.appdesc) + " | " + text(R.id.native_but));
        screenshot("target/interstitial.png");
    }

    private void screenshot(String path) throws Exception {
        // Lets Picasso's fade-in finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        View window = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Relative to the working directory, which under Maven is the module root holding target/.
        try (FileOutputStream out = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
