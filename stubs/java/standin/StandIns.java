// Stands in for the app's outside world on this machine: starts the server stand-in (the app's
// server, http://127.0.0.1:8686/) and the upload stand-in (Qiniu's upload host, https on
// 127.0.0.1:443), and holds the Qiniu key pair the two share.
package standin;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandIns {

    public static final String ACCESS_KEY = "standin-ak";
    public static final String SECRET_KEY = "standin-sk";
    public static final String BUCKET = "spreadsound";

    /**
     * Set once the stand-ins run in this JVM. A system property, because the tests and the host
     * may load this class through several class loaders.
     */
    private static final String STARTED = "standin.started";

    /**
     * Starts both stand-ins once per JVM. A port that is already bound is taken as a stand-in
     * that already runs (another class loader or another JVM).
     */
    public static synchronized void start() {
        // An interned string is one object for every class loader of this JVM.
        synchronized ("standin.StandIns.start".intern()) {
            if (System.getProperty(STARTED) != null) {
                return;
            }
            try {
                new ServerStandIn().start();
            } catch (BindException e) {
                requireInUse(e);
                System.out.println("standin: port " + ServerStandIn.PORT + " in use, server stand-in taken as running");
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
            try {
                new UploadStandIn().start();
            } catch (BindException e) {
                requireInUse(e);
                System.out.println("standin: port " + UploadStandIn.PORT + " in use, upload stand-in taken as running");
            } catch (Exception e) {
                throw new IllegalStateException("upload stand-in did not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    /**
     * A port that may not be bound (443 needs root) is an error, not a running stand-in.
     */
    private static void requireInUse(BindException e) {
        String msg = String.valueOf(e.getMessage());
        if (msg.contains("ermission") || msg.contains("ccess")) {
            throw new IllegalStateException("stand-in port may not be bound here: " + msg, e);
        }
    }

    /**
     * A Qiniu upload token: accessKey:sign:urlsafe-base64(policy), sign being the urlsafe base64
     * of HMAC-SHA1(secretKey, encoded policy).
     */
    public static String uploadToken(String scope, long deadlineSeconds) {
        String policy = "{\"scope\":\"" + scope + "\",\"deadline\":" + deadlineSeconds + "}";
        String encodedPolicy = urlSafeBase64(policy.getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encodedPolicy) + ":" + encodedPolicy;
    }

    public static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return urlSafeBase64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String urlSafeBase64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
