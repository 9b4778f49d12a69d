package com.dorrobex.trtc;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Computes the signature (UserSig) that the TRTC service checks for a user. The integrator fills in
 * the app's id and secret key; a key kept in the app is for tests only, a released app gets its
 * signatures from its own server.
 */
public class GenerateTestUserSig {

    /** The SDKAppID of the TRTC application. */
    public static final int SDKAPPID = 0;

    /** Seconds that a signature stays valid: seven days. */
    public static final int EXPIRETIME = 604800;

    /** The application's secret key. */
    public static final String SECRETKEY = "fill-in-the-application-secret-key";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String genTestUserSig(String userId) {
        try {
            long time = System.currentTimeMillis() / 1000;
            String content = "TLS.identifier:" + userId + "\n"
                    + "TLS.sdkappid:" + SDKAPPID + "\n"
                    + "TLS.time:" + time + "\n"
                    + "TLS.expire:" + EXPIRETIME + "\n";
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(SECRETKEY.getBytes(UTF8), "HmacSHA256"));
            String sig = Base64.encodeToString(hmac.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);

            JSONObject sigDoc = new JSONObject();
            sigDoc.put("TLS.ver", "2.0");
            sigDoc.put("TLS.identifier", userId);
            sigDoc.put("TLS.sdkappid", SDKAPPID);
            sigDoc.put("TLS.expire", EXPIRETIME);
            sigDoc.put("TLS.time", time);
            sigDoc.put("TLS.sig", sig);

            Deflater deflater = new Deflater();
            deflater.setInput(sigDoc.toString().getBytes(UTF8));
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (!deflater.finished()) {
                compressed.write(buffer, 0, deflater.deflate(buffer));
            }
            deflater.end();
            return Base64.encodeToString(compressed.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
