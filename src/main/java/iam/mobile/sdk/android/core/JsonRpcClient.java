/*
 * Sends each SDK request as a JSON-RPC 2.0 POST and hands the answer back on the main thread. The
 * public methods only choose the endpoint and whether the device certificate is presented. call
 * builds the body, gets an OkHttp client from client(), and turns the reply into onSuccess or
 * onError. The base OkHttpClient is shared state: it is created lazily and released by close. TLS
 * variants are derived from it on each call, using the current pins and stored device key.
 */
package iam.mobile.sdk.android.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import iam.mobile.sdk.android.net.RequestCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * JSON-RPC 2.0 client of the IAM server. Calls made before the device has its certificates
 * (access token, device registration, certificate requests) go to the server URL; the device's
 * calls after that go to the TLS URL and present the device's TLS certificate. Only the pinned
 * certificates are trusted when any are given. Results and errors are delivered on the main thread.
 */
public class JsonRpcClient {

    private static final String TAG = JsonRpcClient.class.getSimpleName();

    /**
     * Sent as the content type of every request body.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Code reported when the server could not be reached or answered without a JSON-RPC body. */
    private static final int TRANSPORT_ERROR = -100;

    private final String url;
    private final String urlTls;
    private final String[] pinnedCertificates;
    private final CertificateProvider store;
    /**
     * Bound to the main looper, so callbacks posted from OkHttp's worker threads always run on the
     * UI thread, whichever thread built the client.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first call and again after close; read and written only inside the
     * synchronized methods client() and close.
     */
    private OkHttpClient client;

    public JsonRpcClient(String url, String urlTls, String[] pinnedCertificates, Context context) {
        this.url = url;
        this.urlTls = urlTls;
        this.pinnedCertificates = pinnedCertificates;
        this.store = CertificateProvider.getInstance(context);
    }

    /** Pairs the names with the values, in order, into a parameter map that may be added to. */
    public static Map<String, Object> buildParams(String[] names, Object[] values) {
        // Each names[i] maps to values[i]. values must be at least as long as names; extra values
        // are ignored, and a repeated name keeps its last value.
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            params.put(names[i], values[i]);
        }
        return params;
    }

    public String generateRequestId() {
        // The answer's id is never compared with this one; each request has its own OkHttp call,
        // and that call is what pairs it with its answer.
        return UUID.randomUUID().toString();
    }

    public void getAccessToken(RequestCallback callback, Map<String, Object> params) {
        // Calls made before the device has its certificates go to url with no client credentials,
        // but they still use the pinned trust manager when pins exist.
        call(url, "getAccessToken", params, callback, false);
    }

    public void registerDevice(RequestCallback callback, Map<String, Object> params) {
        call(url, "registerDevice", params, callback, false);
    }

    public void requestCertificate(RequestCallback callback, Map<String, Object> params, CERTIFICATE_TYPE type) {
        call(url, "requestCertificate", params, callback, false);
    }

    public void getAuthRequest(RequestCallback callback, Map<String, Object> params) {
        // Until the TLS key and certificate are stored, deviceKeyManagers returns null and these
        // calls go out without a client certificate.
        call(urlTls, "getAuthRequest", params, callback, true);
    }

    public void approveAuthRequest(RequestCallback callback, Map<String, Object> params) {
        call(urlTls, "approveAuthRequest", params, callback, true);
    }

    public void denyAuthRequest(RequestCallback callback, Map<String, Object> params) {
        call(urlTls, "denyAuthRequest", params, callback, true);
    }

    public void getMessages(RequestCallback callback, Map<String, Object> params) {
        call(urlTls, "getMessages", params, callback, true);
    }

    public void getOauthAuthorizationCode(RequestCallback callback, Map<String, Object> params) {
        call(urlTls, "getOauthAuthorizationCode", params, callback, true);
    }

    /** Stops the client: pending calls are cancelled and its connections closed. */
    public synchronized void close() {
        if (client != null) {
            // Cancelling first makes pending calls end in onFailure, so their callbacks get
            // TRANSPORT_ERROR. Clients derived via newBuilder share this dispatcher and pool, so
            // they stop too. A later call creates a fresh base client.
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();
            client.dispatcher().executorService().shutdown();
            client = null;
        }
    }

    private void call(String endpoint, String method, Map<String, Object> params, final RequestCallback callback,
                      boolean deviceCertificate) {
        final OkHttpClient http;
        try {
            // TLS setup runs before the body is built, so an unparsable pinned certificate or
            // stored key is reported as TRANSPORT_ERROR and nothing is sent.
            http = client(deviceCertificate);
        } catch (Exception e) {
            Log.e(TAG, "TLS setup failed", e);
            deliverError(callback, TRANSPORT_ERROR, "TLS setup failed: " + e.getMessage());
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("jsonrpc", "2.0");
            body.put("id", generateRequestId());
            body.put("method", method);
            body.put("params", new JSONObject(params));
        } catch (Exception e) {
            deliverError(callback, TRANSPORT_ERROR, "invalid parameters: " + e.getMessage());
            return;
        }
        Request request = new Request.Builder().url(endpoint).post(RequestBody.create(body.toString(), JSON)).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, method + " failed", e);
                // Runs on an OkHttp thread. No connection, a handshake rejected by the pins and a
                // call cancelled by close all map to -100.
                deliverError(callback, TRANSPORT_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    JSONObject answer = new JSONObject(text);
                    // An error object takes precedence over result even when the HTTP status is
                    // 200. A missing code reads as 0 and a missing message as the empty string.
                    JSONObject error = answer.optJSONObject("error");
                    if (error != null) {
                        deliverError(callback, error.optInt("code"), error.optString("message"));
                    } else {
                        // opt yields whatever JSON value the server sent (object, array, string,
                        // number, boolean or JSONObject.NULL), or null when there is no result
                        // key.
                        final Object result = answer.opt("result");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // When the body is not JSON, the HTTP status separates the cases: a 502 error
                    // page reports 502, while a 200 with unparsable text reports TRANSPORT_ERROR
                    // (-100).
                    deliverError(callback, response.isSuccessful() ? TRANSPORT_ERROR : response.code(),
                            "invalid answer to " + method + ": " + e.getMessage());
                } finally {
                    // Closed on every path, so the connection is released even when reading or
                    // parsing the body throws.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final RequestCallback callback, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the outcome is then dropped.
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Returns the shared client unchanged when there are neither client credentials nor pins;
     * otherwise it derives a client with its own SSLContext. This is redone on every call, so a
     * newly stored TLS certificate takes effect on the next request.
     */
    private synchronized OkHttpClient client(boolean deviceCertificate) throws Exception {
        if (client == null) {
            client = new OkHttpClient();
        }
        KeyManager[] keyManagers = deviceCertificate ? deviceKeyManagers() : null;
        X509TrustManager trustManager = pinnedTrustManager();
        if (keyManagers == null && trustManager == null) {
            return client;
        }
        if (trustManager == null) {
            // With client credentials but no pins, the platform's default trust store is used,
            // because sslSocketFactory needs an X509TrustManager alongside the factory.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers, new TrustManager[]{trustManager}, null);
        return client.newBuilder().sslSocketFactory(ssl.getSocketFactory(), trustManager).build();
    }

    /** Trusts exactly the pinned certificates (base64 DER or PEM), or null when none are given. */
    private X509TrustManager pinnedTrustManager() throws Exception {
        if (pinnedCertificates == null || pinnedCertificates.length == 0) {
            return null;
        }
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        for (int i = 0; i < pinnedCertificates.length; i++) {
            // The aliases pinned0, pinned1 and so on keep the entries distinct. One certificate
            // that fails to parse aborts the whole setup.
            trusted.setCertificateEntry("pinned" + i, certificate(pinnedCertificates[i]));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    /** The device's TLS key and certificate as client credentials, or null before it has them. */
    private KeyManager[] deviceKeyManagers() throws Exception {
        byte[] key = store.getPrivateKey(CERTIFICATE_TYPE.TLS);
        String cert = store.getCertificate(CERTIFICATE_TYPE.TLS);
        // Without both the key and the certificate, no client credential is offered.
        if (key == null || cert.isEmpty()) {
            return null;
        }
        // The same empty password protects the entry and unlocks it in kmf.init; the two must
        // match or init fails.
        char[] password = new char[0];
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("tls", KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)),
                password, new Certificate[]{certificate(cert)});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        return kmf.getKeyManagers();
    }

    private static Certificate certificate(String encoded) throws Exception {
        // Strips the PEM armour lines and all whitespace, so PEM and bare base64 both decode to
        // DER. For example, "-----BEGIN CERTIFICATE-----\nMIIB...\n-----END CERTIFICATE-----"
        // becomes "MIIB...".
        String body = encoded.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT)));
    }
}
