package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's web view, which is not served: it only carries the Android
 * Context that the engine made it with, so that the modules built on it can reach that Context.
 */
public class UZWebView {

    private final Context context;

    public UZWebView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
