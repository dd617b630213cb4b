/*
 * Shared setup for the ad tests under Robolectric. Each test starts MainActivity, which hands
 * itself to JNIHelper, reads both chains' position ids from resources and stops serving every id,
 * so each id gives no fill until the test serves it. The helpers serve ads, run the main looper so
 * the posted ad answers and UI work happen, wait for image loads, and read views from the
 * activity.
 */
package com.velsavex.jni;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.ywhy.yjxjj.vivo.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/** Starts the launcher activity with no ads served; the game's part is left to each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AdTestBase {

    /**
     * Holds the PNGs that imageFile writes, in a fresh folder for each test.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    protected Activity activity;
    protected String[] bannerIds;
    protected String[] interstitialIds;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bannerIds = activity.getResources().getStringArray(R.array.native_banner_ids);
        interstitialIds = activity.getResources().getStringArray(R.array.native_interstitial_ids);
        // VivoNativeAd keeps served ads in a static map. Serving null for every id keeps ads
        // served by an earlier test in the same JVM from leaking into this one.
        for (String id : bannerIds) {
            VivoNativeAd.serve(id, null);
        }
        for (String id : interstitialIds) {
            VivoNativeAd.serve(id, null);
        }
    }

    /** A file:// URL of a small square PNG of one colour. */
    protected String imageFile(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = files.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    protected static NativeResponse ad(int adType, String title, String iconUrl, String imgUrl) {
        // Material mode is always 1, and the description is the title plus a fixed suffix that the
        // tests assert. A null imgUrl gives a one-element list holding null.
        return new NativeResponse(adType, 1, title, title + "的介绍", iconUrl, Arrays.asList(imgUrl));
    }

    protected static void serve(String positionId, NativeResponse... ads) {
        // Called with no ads, this puts an empty list, not null, so the id answers onADLoaded with
        // nothing rather than onNoAD.
        VivoNativeAd.serve(positionId, Arrays.asList(ads));
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets Picasso's threads and delayed batches run until it has put a bitmap in view. */
    protected static Bitmap waitForImage(ImageView view) throws InterruptedException {
        // Runs at most 100 rounds, each advancing the looper clock by 250 ms and sleeping 20 ms
        // for background threads. If no bitmap arrives, the cast or getBitmap below throws and
        // fails the test.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }
}
