package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's module context, which is not served: one JS call's
 * parameters and its JS callback. A reply that says delete releases the callback, and later
 * replies are dropped.
 */
public class UZModuleContext {

    /** The JS function that a call's replies reach: ret for a success, err for an error. */
    public interface Callback {
        void reply(boolean success, String json);
    }

    private final UZWebView webView;
    private final JSONObject params;
    private Callback callback;

    public UZModuleContext(UZWebView webView, JSONObject params, Callback callback) {
        this.webView = webView;
        this.params = params == null ? new JSONObject() : params;
        this.callback = callback;
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public List<String> optArray(String name) {
        JSONArray array = params.optJSONArray(name);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** fs:// and widget:// name files under the app's own folder; any other path stays as it is. */
    public String makeRealPath(String path) {
        for (String scheme : new String[]{"fs", "widget"}) {
            String prefix = scheme + "://";
            if (path != null && path.startsWith(prefix)) {
                File root = new File(webView.getContext().getFilesDir(), scheme);
                return new File(root, path.substring(prefix.length())).getPath();
            }
        }
        return path;
    }

    public void success(JSONObject ret, boolean delete) {
        reply(true, String.valueOf(ret), delete);
    }

    public void success(String ret, boolean isJson, boolean delete) {
        reply(true, isJson ? ret : JSONObject.quote(ret), delete);
    }

    public void error(JSONObject err, boolean delete) {
        reply(false, String.valueOf(err), delete);
    }

    private void reply(boolean success, String json, boolean delete) {
        Callback target = callback;
        if (delete) {
            callback = null;
        }
        if (target != null) {
            target.reply(success, json);
        }
    }
}
