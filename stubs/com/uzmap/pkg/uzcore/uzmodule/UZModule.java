package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the APICloud engine's module base class, which is not served. The engine makes one
 * instance of a module class on a web view and calls its jsmethod_ methods.
 */
public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    /** The Android Context that the web view was made with. */
    public Context context() {
        return webView.getContext();
    }
}
