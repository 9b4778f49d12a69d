import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the APICloud engine's part: reads a script of JS calls (-Dcalls, a JSON array of
 * {module, method, params}), makes one instance of each module class on one web view, calls its
 * jsmethod_ and prints each reply, with the modules' log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))), "UTF-8"));
        UZWebView webView = new UZWebView(RuntimeEnvironment.getApplication());
        Map<String, Object> modules = new HashMap<>();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            String name = call.getString("module");
            Object module = modules.get(name);
            if (module == null) {
                module = Class.forName(name).getConstructor(UZWebView.class).newInstance(webView);
                modules.put(name, module);
            }
            final String method = call.getString("method");
            JSONObject params = call.optJSONObject("params");
            System.out.println("call " + method + " " + (params == null ? "{}" : params));
            Method jsmethod = module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class);
            jsmethod.invoke(module, new UZModuleContext(webView, params, new UZModuleContext.Callback() {
                @Override
                public void reply(boolean success, String json) {
                    System.out.println("  " + method + (success ? " ret " : " err ") + json);
                }
            }));
        }
    }
}
