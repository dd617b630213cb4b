package com.velsavex.jni;

import android.app.Activity;
import android.os.Bundle;

/** The launcher activity: it hands itself to JNIHelper, which shows the ads in it. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the game's first JNIHelper call.
        JNIHelper.init(this);
    }
}
