/*
 * Builds Retrofit clients for the app's backends and provides helpers for backend date strings,
 * security-provider updates, connectivity checks and saving downloaded files. Most clients run
 * over an OkHttpClient whose trust store is a keystore bundled in the app and chosen by build
 * type. Every client also gets an interceptor that reports certificate failures. Two formatters
 * are shared by all callers: one with milliseconds, one without. The two default backend clients
 * are static state: initialize must run before their getters return anything, and destroy sets
 * them back to null. When a client cannot be built, the error is logged and a fallback builder is
 * used instead of throwing.
 */
package de.fendevia.serviceapp.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.commit451.regalia.moshi.RealmListJsonAdapterFactory;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.squareup.moshi.Moshi;

import de.fendevia.serviceapp.R;
import de.fendevia.serviceapp.build.BuildType;
import de.fendevia.serviceapp.data.repository.preferences.Preferences;
import de.fendevia.serviceapp.events.EventManager;
import de.fendevia.serviceapp.generic.BaseFragment;
import de.fendevia.serviceapp.generic.CoreUi;
import de.fendevia.serviceapp.network.security.AddHekAuthHeaderInterceptor;
import de.fendevia.serviceapp.network.security.SecurityCore;
import de.fendevia.serviceapp.network.security.SecuritySerializer;
import de.fendevia.serviceapp.tools.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

@SuppressWarnings("WeakerAccess")
public class NetworkCore {


    //region DATE

    private static final ThreadSaveSimpleDateFormat HEK_BACKEND_DATE_FORMAT_IN = new ThreadSaveSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    /**
     * Same as the input pattern, but without milliseconds and with a different time-zone pattern.
     * Pick the In or Out pair to match what the backend sends or expects.
     */
    private static final ThreadSaveSimpleDateFormat HEK_BACKEND_DATE_FORMAT_OUT = new ThreadSaveSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);

    /**
     * Parses with the millisecond pattern. A null string, or any exception while parsing, gives
     * the current time, so a missing or malformed value cannot be told apart from "now".
     */
    public static Date getHEKBackendDateIn(@Nullable String date) {
        try {
            if (date != null) {
                return HEK_BACKEND_DATE_FORMAT_IN.parse(date);
            } else {
                return new Date();
            }
        } catch (Exception ex) {
            return new Date();
        }
    }

    /**
     * Formats with the millisecond pattern. A null date formats the current time, so the result
     * always holds a timestamp.
     */
    public static String getHEKBackendDateIn(@Nullable Date date) {
        if (date == null) {
            date = new Date();
        }

        return HEK_BACKEND_DATE_FORMAT_IN.format(date);
    }

    /**
     * Works like the millisecond-pattern parser but uses the pattern without milliseconds. Null or
     * unparsable input falls back to the current time.
     */
    public static Date getHEKBackendDateOut(@Nullable String date) {
        try {
            if (date != null) {
                return HEK_BACKEND_DATE_FORMAT_OUT.parse(date);
            } else {
                return new Date();
            }
        } catch (Exception ex) {
            return new Date();
        }
    }

    /**
     * Formats with the pattern without milliseconds. A null date becomes the current time.
     */
    public static String getHEKBackendDateOut(@Nullable Date date) {
        if (date == null) {
            date = new Date();
        }

        return HEK_BACKEND_DATE_FORMAT_OUT.format(date);
    }

    //endregion

    //region PROVIDER

    public static void updateGooglePlayIfNecessary(final Context context) {
        // Updates the security provider through Google Play Services if needed.
        try {
            // Throws the repairable exception when Play Services can be updated or enabled by the
            // user, and the not-available exception when it cannot be used at all. Each case is
            // caught and shown to the user rather than passed to the caller.
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            // The repairable case shows the one-time dialog and also posts the system error
            // notification for the given status code.
            showGooglePlayServicesUpdateMessage(context);
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            googleApiAvailability.showErrorNotification(context, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            showGooglePlayServicesInstallMessage(context);
        }
    }

    private static void showGooglePlayServicesUpdateMessage(final Context context) {
        // The update notice runs through Preferences.executeOnce under its own key. The install
        // notice uses a separate key, so the two messages are tracked independently.
        Preferences.INSTANCE.executeOnce(Preferences.INSTANCE.getGOOGLE_PLAY_SERVICES_UPDATE_MESSAGE_SHOWN(), new Preferences.ExecuteOnceCallback() {
            @Override
            public void execute() {
                // AlertDialog needs a context that can host a window, such as an Activity. Showing
                // it from an application context fails at show().
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.generic_note);
                builder.setMessage(R.string.google_play_services_update_notice);
                builder.setPositiveButton(R.string.generic_ok, null);
                builder.show();
            }
        });
    }

    private static void showGooglePlayServicesInstallMessage(final Context context) {
        Preferences.INSTANCE.executeOnce(Preferences.INSTANCE.getGOOGLE_PLAY_SERVICES_INSTALL_MESSAGE_SHOWN(), new Preferences.ExecuteOnceCallback() {
            @Override
            public void execute() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.generic_note);
                builder.setMessage(R.string.google_play_services_install_notice);
                builder.setPositiveButton(R.string.generic_ok, null);
                builder.show();
            }
        });
    }

    //endregion

    //region IAM BACKEND
    private static final int NETWORK_TIMEOUT_DEFAULT_SECONDS = 60;
    /**
     * Applied only to read and write timeouts. The connect timeout in the pinned builder stays at
     * 60 seconds even when 240 is chosen.
     */
    private static final int NETWORK_TIMEOUT_LONG_SECONDS = 240;
    private static final boolean LOG_NETWORK_TRAFFIC_IN_DEBUG = false;

    /**
     * Returns a new pinned client on each call, with the default timeout, no auth-header
     * interceptor (null) and the date adapter flag set to false.
     */
    public static Retrofit getIamBackendRetrofit(Context context) {
        return new Retrofit.Builder()
                .addConverterFactory(getDefaultConverterFactory(false))
                .baseUrl(NetworkUrls.INSTANCE.getHekIAMBackendBaseUrl())
                .client(createOkHttpClientForHEKBackends(context, null, NETWORK_TIMEOUT_DEFAULT_SECONDS).build())
                .build();
    }

//endregion

    //region FILE STORAGE
    public static Retrofit getUnpinnedHekFileStorageRetrofit(Context context) {
        // Skips pinCertificates, so this client uses OkHttp's default platform trust instead of
        // the bundled keystore. It has no auth header but still reports certificate failures.
        return new Retrofit.Builder()
                .addConverterFactory(getDefaultConverterFactory(false))
                .baseUrl(NetworkUrls.INSTANCE.getHekFileStorageBaseUrl())
                .client(createUnpinnedOkHttpClient(context).build())
                .build();
    }
//endregion

    //region HEK SECURE

    public static Retrofit getHekSecureStoreEncryptedRetrofit(Context context, Boolean isLongTimeout, Boolean useNewTimeFormat) {
        // Both flags are boxed Booleans, so passing null throws NullPointerException when they are
        // unboxed here or in the converter. Example: true gives 240-second read and write timeouts
        // and a 60-second connect timeout.
        int timeout = isLongTimeout ? NETWORK_TIMEOUT_LONG_SECONDS : NETWORK_TIMEOUT_DEFAULT_SECONDS;

        // Only this client lets the caller pass true to DateJsonAdapter. Every other client passes
        // false.
        return new Retrofit.Builder()
                .addConverterFactory(getDefaultConverterFactory(useNewTimeFormat))
                .baseUrl(NetworkUrls.INSTANCE.getHekSecureBackendBaseUrl())
                .client(createOkHttpClientForHEKBackends(context, new AddHekAuthHeaderInterceptor(), timeout).build())
                .build();
    }
//endregion

    //region HEK BACKEND

    private static Retrofit hekBackendRetrofit;
    /**
     * Both fields stay null until initialize runs and become null again after destroy. Callers of
     * the getters must expect null outside that window.
     */
    private static Retrofit hekBackendRetrofitLongTimeout;

    /**
     * The two clients differ only in their read and write timeout. The pinned builder already
     * catches its own setup errors, so these catches handle failures from NetworkUrls or
     * Retrofit.Builder.build.
     */
    public static void initialize(Context context) {
        try {
            hekBackendRetrofit = new Retrofit.Builder()
                    .addConverterFactory(getDefaultConverterFactory(false))
                    .baseUrl(NetworkUrls.INSTANCE.getHekBackendBaseUrl())
                    .client(createOkHttpClientForHEKBackends(context, new AddHekAuthHeaderInterceptor(), NETWORK_TIMEOUT_DEFAULT_SECONDS).build())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // Without a client set, Retrofit creates a default OkHttpClient. This fallback
            // therefore has no bundled-keystore trust, no auth-header interceptor and OkHttp's
            // default timeouts. If building it throws again, the exception leaves initialize.
            hekBackendRetrofit = new Retrofit.Builder()
                    .addConverterFactory(getDefaultConverterFactory(false))
                    .baseUrl(NetworkUrls.INSTANCE.getHekBackendBaseUrl())
                    .build();
        }


        try {
            hekBackendRetrofitLongTimeout = new Retrofit.Builder()
                    .addConverterFactory(getDefaultConverterFactory(false))
                    .baseUrl(NetworkUrls.INSTANCE.getHekBackendBaseUrl())
                    .client(createOkHttpClientForHEKBackends(context, new AddHekAuthHeaderInterceptor(), NETWORK_TIMEOUT_LONG_SECONDS).build())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            hekBackendRetrofitLongTimeout = new Retrofit.Builder()
                    .addConverterFactory(getDefaultConverterFactory(false))
                    .baseUrl(NetworkUrls.INSTANCE.getHekBackendBaseUrl())
                    .build();
        }
    }

    /**
     * Returns the instance built by initialize with the default timeout, or null if initialize has
     * not run or destroy was called since.
     */
    public static Retrofit getHekBackendRetrofit() {
        return hekBackendRetrofit;
    }

    public static Retrofit getHekBackendRetrofitLongTimeout() {
        return hekBackendRetrofitLongTimeout;
    }
//endregion

    //region DESTROY

    public static void destroy() {
        // Only the two cached clients are cleared. Clients returned by the per-call factory
        // methods are not affected.
        hekBackendRetrofit = null;
        hekBackendRetrofitLongTimeout = null;
    }

//endregion

    //region MOSHI

    private static MoshiConverterFactory getDefaultConverterFactory(Boolean timeFormatSupported) {
        // Builds a new Moshi instance on each call. The Date adapter receives the flag, so each
        // client serialises dates according to the value it passed in.
        return MoshiConverterFactory.create(new Moshi.Builder()
                .add(Date.class, new DateJsonAdapter(timeFormatSupported))
                .add(new RealmListJsonAdapterFactory())
                .build());
    }
//endregion

    //region OKHTTP CLIENT
    private static OkHttpClient.Builder createUnpinnedOkHttpClient(Context context) {
        try {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            int timeout = NETWORK_TIMEOUT_DEFAULT_SECONDS;
            // All three timeouts use the 60-second default here. The pinned builder, by contrast,
            // lets the caller set the read and write timeouts.
            okHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);

            // Leaves the client without an HTTP response cache, so each response is fetched from
            // the server.
            okHttpClientBuilder.cache(null);

            addSslCertificateExceptionHandling(okHttpClientBuilder, context);

            return okHttpClientBuilder;
        } catch (Exception e) {
            Log.e("NetworkInterface", "Failed to create unpinned okHttpClient:", e);
            e.printStackTrace();
        }

        // Reached only if the setup above throws. It returns a plain builder with OkHttp's default
        // timeouts and without the certificate-failure interceptor.
        return new OkHttpClient.Builder();
    }

    /**
     * Read and write use the timeout argument, while connect is always
     * NETWORK_TIMEOUT_DEFAULT_SECONDS. Any checked exception from keystore or SSL setup falls into
     * the catch below.
     */
    private static OkHttpClient.Builder createOkHttpClientForHEKBackends(Context context, @Nullable Interceptor interceptor, int timeout) {
        try {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(NETWORK_TIMEOUT_DEFAULT_SECONDS, TimeUnit.SECONDS);

            okHttpClientBuilder.cache(null);

            // Must run before build so that the SSL socket factory and trust manager set here are
            // the ones the built client uses.
            pinCertificates(context, okHttpClientBuilder);

            // OkHttp runs application interceptors in the order they are added. Adding this one
            // before the optional auth-header interceptor makes it wrap that interceptor, so it
            // also sees exceptions thrown inside it.
            addSslCertificateExceptionHandling(okHttpClientBuilder, context);

            if (interceptor != null) {
                okHttpClientBuilder.addInterceptor(interceptor);
            }

            return okHttpClientBuilder;
        } catch (Exception e) {
            Log.e("NetworkInterface", "Failed to create okHttpClient:", e);
            e.printStackTrace();
        }

        // The fallback client carries an interceptor that throws IOException on every request.
        // Calls through it therefore fail before any connection is made.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("Secure okHttpClient could not be created");
        });
    }

    private static void addSslCertificateExceptionHandling(final OkHttpClient.Builder okHttpClientBuilder, final Context context) {
        // Every exception is rethrown unchanged, so callers still get the original failure. The
        // only side effect is the event and the log entry.
        okHttpClientBuilder.addInterceptor(chain -> {
            Request request = chain.request();

            try {
                return chain.proceed(request);
            } catch (SSLHandshakeException e) {
                // Only handshake failures caused by a CertificateException post the event. This
                // covers a server chain rejected by the keystore trust manager. Other handshake
                // errors pass through silently.
                if (e.getCause() instanceof CertificateException) {
                    EventManager.INSTANCE.postCertificateException();

                    Log.e(NetworkCore.class.getName(), "Certificate exception", e);
                }

                //Re-throw exception
                throw e;
            } catch (Exception e) {
                //Re-throw exception
                throw e;
            }
        });
    }

    private static void logNetwork(OkHttpClient.Builder okHttpClientBuilder) {
        if (BuildType.Companion.getCurrentBuildType() == BuildType.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(logging);
        }
    }

    /**
     * Use this method if you need to communicate with a server with a self-signed SSL Certificate.
     * This makes the client accept all SSL Certificates and host names.
     *
     * @param okHttpClientBuilder The OkHttpClient.Builder with which you want to create the client that uses self-signed SSL Certificates.
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     */
    @Deprecated
    public static void allTrustingTrustManager(OkHttpClient.Builder okHttpClientBuilder) throws KeyManagementException, NoSuchAlgorithmException {
        // Create a trust manager that does not validate certificate chains
        final TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                        doFakeTesting();
                    }

                    @Override
                    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                        doFakeTesting();
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };

        // Install the all-trusting trust manager
        @SuppressLint("InlinedApi") final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

        sslContext.init(null, trustAllCerts, new SecureRandom());

        // Create an ssl socket factory with our all-trusting manager
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        okHttpClientBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
        okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return doFakeTesting();
            }
        });
    }

    /**
     * Trust comes only from the bundled keystore's certificates, not the system store. The first
     * trust manager is wrapped in ExpirationCheckingTrustManager before the TLS context is
     * initialised.
     */
    public static void pinCertificates(Context context, OkHttpClient.Builder okHttpClientBuilder) throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, KeyManagementException, UnrecoverableKeyException {
        KeyStore keyStore = getCertificateKeystore(context);

        @SuppressLint("InlinedApi") SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // Key managers come from the same keystore, so the client can present a key pair if the
        // store contains one.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // enter certificate password in the next line if you're importing a keypair,
        // else the password is ignored:
        kmf.init(keyStore, "".toCharArray());

        TrustManager[] tmfArr = tmf.getTrustManagers(); // expected to be an X509TrustManager
        // The cast throws ClassCastException if the factory's first trust manager is not an
        // X509TrustManager, and pinCertificates then fails.
        X509TrustManager systemTrustManager = (X509TrustManager) tmfArr[0];
        ExpirationCheckingTrustManager expirationCheckingKeyStoreTrustManager = new ExpirationCheckingTrustManager(systemTrustManager);
        tmfArr[0] = expirationCheckingKeyStoreTrustManager;

        sslContext.init(kmf.getKeyManagers(), tmfArr, new SecureRandom());
        // OkHttp needs the trust manager it is given to match the one inside the socket factory.
        // The same wrapped instance is therefore passed to both the context and the builder.
        okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), expirationCheckingKeyStoreTrustManager);
    }

    public static KeyStore getCertificateKeystore(Context context) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        int rawResource;

        // RELEASE loads the production certificates, while ALPHA and DEBUG both load the
        // integration certificates. Any other build type throws IllegalStateException, which makes
        // pinned client creation fall back.
        switch (BuildType.Companion.getCurrentBuildType()) {
            case RELEASE:
                rawResource = R.raw.production_certificates;
                break;
            case ALPHA:
                rawResource = R.raw.integration_certificates;
                break;
            case DEBUG:
                rawResource = R.raw.integration_certificates;
                break;
            default:
                throw new IllegalStateException("BuildType not supported.");
        }

        // The resource stream is closed in the finally block below, whether or not keyStore.load
        // succeeds.
        InputStream serverCertInputStream = context.getResources().openRawResource(rawResource); // Get inputstream reference for the file containing your bundled binary store

        try {
            @SuppressLint("InlinedApi") KeyStore keyStore = KeyStore.getInstance("BKS"); // BKS = bouncy castle keystore type
            keyStore.load(serverCertInputStream, "".toCharArray()); // and load it with the input stream and password of keystore

            return keyStore;
        } finally {
            serverCertInputStream.close();
        }
    }

    public static boolean doFakeTesting() {
        return true;
    }

//endregion

    public interface GuardNetworkCallback {
        /**
         * Runs only when isNetworkAvailable reports a connected network. In the offline branch the
         * caller is not notified through this callback.
         */
        public void executeOnNetworkAvailable();
    }

    /**
     * A fragment with no activity passes null, which counts as offline. When offline, the dialog
     * is shown and endRefresh(null) is called if the fragment is refreshable, so an ongoing
     * refresh is ended rather than left open.
     */
    public static void guardNoNetwork(BaseFragment fragment, GuardNetworkCallback callback) {
        if (NetworkCore.isNetworkAvailable(fragment.getActivity())) {
            callback.executeOnNetworkAvailable();
        } else {
            NetworkDialogs.INSTANCE.showNetworkNotAvailable(fragment.getActivity());

            if (fragment.isRefreshable()) {
                fragment.endRefresh(null);
            }
        }
    }

    public static void guardNoNetwork(Activity activity, GuardNetworkCallback callback) {
        if (NetworkCore.isNetworkAvailable(activity)) {
            callback.executeOnNetworkAvailable();
        } else {
            NetworkDialogs.INSTANCE.showNetworkNotAvailable(activity);
        }
    }

    /**
     * Same check as the Activity overload, but when offline it does nothing: no dialog and no
     * callback.
     */
    public static void guardNoNetworkNoMessage(Context context, GuardNetworkCallback callback) {
        if (NetworkCore.isNetworkAvailable(context)) {
            callback.executeOnNetworkAvailable();
        }
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, no active network, or a
     * network that is not connected. True means connected, not that a particular server can be
     * reached.
     */
    public static boolean isNetworkAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm==null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getValidUrl(Context context, String url){
        if (url != null && !url.startsWith("http")) {
            url = NetworkUrls.INSTANCE.getHomepageBaseUrl(context) + url;
        }

        return url;
    }

    /**
     * A null body fails at once and synchronously with LOADING_FILE_FAILURE. Otherwise the body's
     * byte stream is handed to an AsyncTask that writes the file and reports to the callback.
     */
    public static void writeResponseBodyToDisk(@Nullable ResponseBody body, File outputFile, final FileUtils.DownloadFileCallback callback) {
        if (body == null) {
            callback.onFail(Error.LOADING_FILE_FAILURE);
        } else {
            InputStream inputStream = body.byteStream();

            new FileUtils.DownloadFileAsyncTaskWithInputStream(callback).execute(inputStream, outputFile);
        }
    }

    public static void writeFileStreamToDisk(@Nullable InputStream inputStream, File outputFile, final FileUtils.DownloadFileCallback callback) {
        // Unlike writeResponseBodyToDisk, there is no null check here. A null stream goes straight
        // to the task.
        new FileUtils.DownloadFileAsyncTaskWithInputStream(callback).execute(inputStream, outputFile);
    }

    /**
     * body.string() reads the whole encrypted body into memory before decryption. A null body
     * throws NullPointerException there, which the catch turns into IAM_DECRYPT_ERROR.
     */
    public static void decryptAndWriteResponseBodyToDisk(CoreUi coreUi, ResponseBody body, final File outputFile, final FileUtils.DownloadFileCallback callback) {
        try {
            SecuritySerializer.INSTANCE.decryptFileString(coreUi, body.string(), new SecurityCore.IamCallback<byte[]>() {
                @Override
                public void onError(Error error) {
                    // A cancelled IAM login is reported through onCancel instead of onFail. Every
                    // other error goes to onFail.
                    if (error == Error.IAM_LOGIN_CANCEL) {
                        callback.onCancel();
                    } else {
                        callback.onFail(error);
                    }
                }

                @Override
                public void onSuccess(byte[] result) {
                    // The decrypted bytes are written by an AsyncTask, so the callback fires after
                    // this method has returned.
                    new FileUtils.DownloadFileAsyncTaskWithByteArray(callback).execute(result, outputFile);
                }
            });
        } catch (Exception e) {
            callback.onFail(Error.IAM_DECRYPT_ERROR);
        }
    }

    /**
     * Returns a fixed literal. The value is not read from the installed package's version
     * information.
     */
    public static String getAppVersionString() {
        return "A-5.0.0";
    }
}
