// Starts the stand-ins of the service app's servers in one call and points the app at them (not
// part of the app): the IAM stand-in (standin.iam.IamServer) and the insurer backend stand-in
// behind one local HTTPS proxy tunnel, both with TLS certificates from the local test CA (TestCa)
// that the app's pinned trust stores hold. The JVM settings https.proxyHost/https.proxyPort send
// the app's fixed hosts (NetworkUrls, IAM URL) to the tunnel with no change to the URLs, on a free
// port; the JVM's default trust store holds the test CA for the app's one unpinned client (file
// storage). close() stops both and restores the settings.
package standin.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import standin.iam.IamServer;

public final class StandIns implements AutoCloseable {

    /** The hosts of the app's servers (NetworkUrls, DEBUG/ALPHA and RELEASE). */
    public static final String[] HOSTS = {"test.agency.example", "secure.agency.example",
            "serviceapp-test.agency.example", "serviceapp.insurer.example", "www.insurer.example"};

    /** The IAM SDK credentials SecurityCore configures for the test build types. */
    public static final String IAM_CLIENT_ID = "YOUR_IAM_SDK_CLIENT_ID_UAT";
    public static final String IAM_SECRET = "YOUR_IAM_SDK_SECRET_UAT";

    private static final String[] PROPERTIES = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};

    /** A PKCS12 store read with an empty password would not show its certificates. */
    private static final String TRUST_STORE_PASSWORD = "stand-in";

    public final IamServer iam;
    public final InsurerBackend backend;
    private final Map<String, String> previous = new LinkedHashMap<>();
    private final File trustStore;

    private StandIns(File content) throws Exception {
        // Android has the BKS key store type of the pinned trust stores built in; the JVM has it
        // from BouncyCastle.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        iam = new IamServer(IAM_CLIENT_ID, IAM_SECRET, TestCa.keys(), TestCa.certificate(), HOSTS);
        backend = new InsurerBackend(iam, content);
        iam.setOtherRequests("/iam/jsonrpc", backend);

        trustStore = File.createTempFile("stand-in-ca", ".p12");
        trustStore.deleteOnExit();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in-test-ca", TestCa.certificate());
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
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

    @Override
    public void close() throws Exception {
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
    }
}
