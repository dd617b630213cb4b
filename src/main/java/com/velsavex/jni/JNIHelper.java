package com.velsavex.jni;

import android.app.Activity;
import android.util.Log;

import com.ywhy.yjxjj.vivo.R;

/**
 * The static bridge that the game calls over JNI, from its own thread. Slot index i of a chain is
 * entry i of its position id array in the resources; an index past the end tries nothing more.
 */
public class JNIHelper {

    private static final String TAG = "JNIHelper";

    /**
     * Set by init; every entry point reads it, so init must run before the game's first call.
     */
    private static Activity sActivity;

    /** Called by the launcher activity, which the ads are shown in. */
    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void showNativeBannerAd(final int heightPx, final int index) {
        final String id = slotId(R.array.native_banner_ids, index);
        if (id == null) {
            return;
        }
        // The game calls from its own thread, and views may only be built on the UI thread, so the
        // ad is made there.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NativeBannerAd(sActivity, id, heightPx, index).loadNativeAd();
            }
        });
    }

    public static void showNativeInterstitialAd(final int index) {
        final String id = slotId(R.array.native_interstitial_ids, index);
        if (id == null) {
            return;
        }
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NativeInterstitialAd(sActivity, id, index).loadNativeAd();
            }
        });
    }

    /** The position id at index in the chain, or null past its end, where nothing more is tried. */
    private static String slotId(int chain, int index) {
        String[] ids = sActivity.getResources().getStringArray(chain);
        // An index at or past the end ends the chain: null, with one log line naming the array.
        if (index < ids.length) {
            return ids[index];
        }
        Log.i(TAG, "no slot " + index + " in " + sActivity.getResources().getResourceEntryName(chain));
        return null;
    }

    /** Records an event, such as an ad id that failed, in Android's log under this class's tag. */
    public static void sendEvent(String event) {
        Log.i(TAG, event);
    }
}
