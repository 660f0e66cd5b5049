// Starts the stand-ins of the service app's servers in one call and points the app at them (not
// part of the app): the IAM stand-in (standin.iam.IamServer), the insurer backend stand-in, the
// video chat backend stand-in (standin.empathy.EmpathyBackend, reached at the SDK's fixed hosts) and
// the health platform's servers at the hosts of the environment the service app's health container
// uses (HekEgaConfig/HekEpaConfig: the EGA identity provider and backends, the ePA web login's
// identity provider, consent, termination and ALVI backends, its medication database; standin.health) behind one local HTTPS
// proxy tunnel, which dispatches by Host header, with TLS certificates from the local test CA (TestCa)
// that the app's pinned trust stores hold. The JVM settings https.proxyHost/https.proxyPort send
// the app's fixed hosts (NetworkUrls, IAM URL) to the tunnel with no change to the URLs, on a free
// port; the JVM's default trust store (and HttpsURLConnection's default) holds the test CA for the
// clients that don't pin (file storage, video chat SDK). Start it before the app builds its clients. close() stops both and restores the settings.
package standin.backend;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.Security;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.ibm.epa.nativeC.ShadowNativeHook;
import com.ibm.ega.android.communication.Environment;
import com.ibm.health.ega.ui.config.EgaEnvironment;
import com.ibm.health.epa.ui.EpaEnvironment;
import de.fendevia.serviceapp.modules.ega.HekEgaConfig;
import de.fendevia.serviceapp.modules.ega.HekEpaConfig;
import standin.empathy.EmpathyBackend;
import standin.health.AlviBackend;
import standin.health.ConsentBackend;
import standin.health.IdentityProvider;
import standin.health.TerminationBackend;
import standin.health.ega.EgaBackends;
import standin.iam.IamServer;

public final class StandIns implements AutoCloseable {

    /** The hosts of the app's servers (NetworkUrls, DEBUG/ALPHA and RELEASE). */
    public static final String[] HOSTS = {"test.agency.example", "secure.agency.example",
            "serviceapp-test.agency.example", "serviceapp.insurer.example", "www.insurer.example",
            "empathy.insurer.example", "empathy-int.insurer.example"};

    /** The IAM SDK credentials SecurityCore configures for the test build types. */
    public static final String IAM_CLIENT_ID = "YOUR_IAM_SDK_CLIENT_ID_UAT";
    public static final String IAM_SECRET = "YOUR_IAM_SDK_SECRET_UAT";

    private static final String[] PROPERTIES = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};

    /** A PKCS12 store read with an empty password would not show its certificates. */
    private static final String TRUST_STORE_PASSWORD = "stand-in";

    public final IamServer iam;
    public final InsurerBackend backend;
    public final EmpathyBackend video;
    /** The EGA's identity provider (realm of HekEgaConfig's environment) and its resource backends. */
    public final IdentityProvider egaLogin;
    public final EgaBackends ega;
    /** The ePA web login's identity provider and the ePA's consent, termination and ALVI backends. */
    public final IdentityProvider epaLogin;
    public final ConsentBackend consents;
    public final TerminationBackend terminations;
    public final AlviBackend alvi;
    /** The ePA's medication database (abda-service.<ePA domain>): the EGA stand-in's ABDA data, signed in with the ePA's tokens. */
    private final EgaBackends epaAbda;
    private final String egaDomain;
    private final String epaDomain;
    private final String alviHost;
    private final Map<String, String> previous = new LinkedHashMap<>();
    private final File trustStore;
    private final SSLSocketFactory previousHttpsFactory;

    private StandIns(File content) throws Exception {
        // Android has the BKS key store type of the pinned trust stores built in; the JVM has it
        // from BouncyCastle.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        HekEpaConfig epaConfig = new HekEpaConfig();
        EpaEnvironment epaEnvironment = epaConfig.getEnvironment();
        // the container's EGA and ePA configurations split the environments alike
        Environment egaEnvironment = EgaEnvironment.valueOf(epaEnvironment.name()).getEnvironment();
        egaDomain = egaEnvironment.baseUrl();
        epaDomain = epaEnvironment.getBaseDomain();
        alviHost = epaConfig.getAlviHost();
        String[] hosts = Arrays.copyOf(HOSTS, HOSTS.length + 2);
        hosts[HOSTS.length] = "*." + egaDomain;
        hosts[HOSTS.length + 1] = "*." + epaDomain;
        iam = new IamServer(IAM_CLIENT_ID, IAM_SECRET, TestCa.keys(), TestCa.certificate(), hosts);
        backend = new InsurerBackend(iam, content);
        video = new EmpathyBackend();
        video.start();
        egaLogin = new IdentityProvider(egaEnvironment.identityProviderUrl(), HekEgaConfig.Companion.getEgaAuthConfig().getOAuthClientId(),
                HekEgaConfig.Companion.getEgaAuthConfig().getIdentityProviderTag(), iam, "#", new IdentityProvider.Accounts() {
                    // the EGA's user profile backend, made just below
                    @Override
                    public boolean hasKeys(String user) {
                        return ega.hasKeys(user);
                    }

                    @Override
                    public void depositKeys(String user, String publicKey, String privateKey, String termsVersion, String privacyVersion) {
                        ega.depositKeys(user, publicKey, privateKey, termsVersion, privacyVersion);
                    }

                    @Override
                    public void verifyPhoneNumber(String user, String phoneNumber) {
                        ega.verifyPhoneNumber(user, phoneNumber);
                    }
                });
        ega = new EgaBackends(egaLogin::userOfAccessToken);
        epaLogin = new IdentityProvider(epaEnvironment.getIdentityProviderUrl(), epaConfig.getAuthConfiguration().getOAuthClientId(),
                epaConfig.getAuthConfiguration().getIdentiyProviderTag(), iam, "?", null);
        epaLogin.onEmailConfirmed((user, email) -> ShadowNativeHook.confirmEmail(email));
        consents = new ConsentBackend(epaLogin::userOfAccessToken);
        epaAbda = new EgaBackends(epaLogin::userOfAccessToken);
        terminations = new TerminationBackend();
        alvi = new AlviBackend(iam);
        OkHttpClient direct = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
        iam.setOtherRequests("/iam/jsonrpc", new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
                host = host == null ? "" : host.replaceFirst(":\\d+$", "");
                if (host.endsWith("." + egaDomain)) {
                    return host.equals(egaLogin.host()) ? egaLogin.dispatch(request) : ega.dispatch(request);
                }
                if (host.endsWith("." + epaDomain)) {
                    if (host.equals(epaLogin.host())) return epaLogin.dispatch(request);
                    if (host.equals("consent-management-backend." + epaDomain)) return consents.dispatch(request);
                    if (host.equals("termination-backend." + epaDomain)) return terminations.dispatch(request);
                    if (host.equals(alviHost)) return alvi.dispatch(request);
                    if (host.equals("abda-service." + epaDomain)) return epaAbda.dispatch(request);
                    return new MockResponse().setResponseCode(404);
                }
                return host.startsWith("empathy") ? forward(direct, request) : backend.dispatch(request);
            }
        });

        trustStore = File.createTempFile("stand-in-ca", ".p12");
        trustStore.deleteOnExit();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in-test-ca", TestCa.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        previousHttpsFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        String[] values = {"127.0.0.1", String.valueOf(iam.getPort()), trustStore.getPath(), "PKCS12", TRUST_STORE_PASSWORD};
        for (int i = 0; i < PROPERTIES.length; i++) {
            previous.put(PROPERTIES[i], System.getProperty(PROPERTIES[i]));
            System.setProperty(PROPERTIES[i], values[i]);
        }
    }

    /** Starts the stand-ins, serving the app's bundled content (src/main/assets) as the backend's. */
    public static StandIns start() throws Exception {
        return new StandIns(new File("src/main/assets"));
    }

    /** Hands a request for the video chat SDK's hosts on to the video backend stand-in (plain HTTP). */
    private MockResponse forward(OkHttpClient direct, RecordedRequest request) {
        RequestBody body = "GET".equals(request.getMethod()) || "HEAD".equals(request.getMethod()) ? null
                : RequestBody.create(request.getBody().readByteArray(), request.getHeader("Content-Type") == null
                        ? null : MediaType.parse(request.getHeader("Content-Type")));
        Request.Builder forwarded = new Request.Builder()
                .url(video.url() + request.getPath().substring(1)).method(request.getMethod(), body);
        for (String name : new String[]{"Content-Type", "Accept", "User-Agent"}) {
            if (request.getHeader(name) != null) {
                forwarded.header(name, request.getHeader(name));
            }
        }
        try (Response response = direct.newCall(forwarded.build()).execute()) {
            MockResponse answer = new MockResponse().setResponseCode(response.code()).setBody(new Buffer().write(response.body().bytes()));
            if (response.header("Content-Type") != null) {
                answer.setHeader("Content-Type", response.header("Content-Type"));
            }
            return answer;
        } catch (IOException e) {
            return new MockResponse().setResponseCode(502);
        }
    }

    @Override
    public void close() throws Exception {
        video.shutdown();
        backend.close();
        iam.close();
        for (Map.Entry<String, String> entry : previous.entrySet()) {
            if (entry.getValue() == null) {
                System.clearProperty(entry.getKey());
            } else {
                System.setProperty(entry.getKey(), entry.getValue());
            }
        }
        trustStore.delete();
        HttpsURLConnection.setDefaultSSLSocketFactory(previousHttpsFactory);
    }
}
