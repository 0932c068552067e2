// Plain stand-in for the engine's native bridge: loading succeeds unless a test sets the error it fails with.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterJNI {
    public UnsatisfiedLinkError failure;
    public boolean loaded;

    public void loadLibrary(Context context) {
        if (failure != null) {
            throw failure;
        }
        loaded = true;
    }

    public void updateRefreshRate() {
    }
}
