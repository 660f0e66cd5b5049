// Stand-in for the IAM server of the login SDK (a sign-in service, not reachable here): a plain
// local JSON-RPC server on okhttp's MockWebServer that answers the calls JsonRpcClient makes
// (getAccessToken, registerDevice, requestCertificate, getAuthRequest, approveAuthRequest,
// denyAuthRequest, getMessages, getOauthAuthorizationCode) and its status route. It keeps the registered device, its
// certificates, pending auth requests and codes, and issues certificates for the device's CSRs
// from a local test CA. It speaks HTTPS as an HTTP proxy tunnel: the JVM's proxy settings
// (https.proxyHost/https.proxyPort) point the SDK's fixed host at it, and the SDK pins the CA.
package standin.iam;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaAlgorithmParametersConverter;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import java.security.spec.MGF1ParameterSpec;

public final class IamServer implements AutoCloseable {

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    /** The server's status route that the app probes for its technical support report. */
    private static final String STATUS_PATH = "/hek/iam/services/mobdevauth/status";

    /** A device of the server: what it registered and the certificates issued to it. */
    private static final class Device {
        String deviceId;
        Map<String, Object> userData = new HashMap<>();
        final Map<String, X509Certificate> certificates = new HashMap<>();
        final LinkedHashMap<String, String> pendingAuthRequests = new LinkedHashMap<>();
        final List<String> approvedAuthRequests = new ArrayList<>();
        final List<String> deniedAuthRequests = new ArrayList<>();
        final List<JSONObject> messages = new ArrayList<>();
    }

    private final String clientId;
    private final String secret;
    private final KeyPair caKeys;
    private final X509Certificate caCertificate;
    private final MockWebServer server = new MockWebServer();
    private final Set<String> registrationCodes = new HashSet<>();
    private final Map<String, Device> devicesByToken = new HashMap<>();
    private final Map<String, Device> tokensOfDevices = new HashMap<>();
    private final Map<String, JSONObject> authorizationCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String path = "/";
    private volatile Dispatcher otherRequests;

    /**
     * Starts the server for the given SDK client credentials, with a test CA of its own and a
     * server certificate for the host names the SDK's URLs use.
     */
    public IamServer(String clientId, String secret, String... hostNames) throws Exception {
        this(clientId, secret, null, null, hostNames);
    }

    /**
     * Same, with the given test CA (key pair and its certificate), e.g. the one the app's pinned
     * trust store holds; with null keys the server makes a test CA of its own.
     */
    public IamServer(String clientId, String secret, KeyPair caKeys, X509Certificate caCertificate,
                     String... hostNames) throws Exception {
        this.clientId = clientId;
        this.secret = secret;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        if (caKeys == null) {
            caKeys = generator.generateKeyPair();
            X500Name caName = new X500Name("CN=IAM stand-in test CA");
            caCertificate = sign(caKeys, new JcaX509v3CertificateBuilder(caName, serial(),
                    new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 3650L * 86400000L),
                    caName, caKeys.getPublic()).addExtension(Extension.basicConstraints, true, new BasicConstraints(true)));
        }
        this.caKeys = caKeys;
        this.caCertificate = caCertificate;

        KeyPair tlsKeys = generator.generateKeyPair();
        GeneralName[] names = new GeneralName[hostNames.length];
        for (int i = 0; i < hostNames.length; i++) {
            names[i] = new GeneralName(GeneralName.dNSName, hostNames[i]);
        }
        X509Certificate serverCertificate = sign(new JcaX509v3CertificateBuilder(caCertificate, serial(),
                new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 365L * 86400000L),
                new X500Name("CN=" + hostNames[0]), tlsKeys.getPublic())
                .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names)));

        char[] password = new char[0];
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("server", tlsKeys.getPrivate(), password, new Certificate[]{serverCertificate, caCertificate});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("ca", caCertificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), random);

        server.useHttps(ssl.getSocketFactory(), true);
        server.requestClientAuth();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                if (STATUS_PATH.equals(request.getPath())) {
                    return new MockResponse().setBody("OK");
                }
                if (otherRequests != null && !request.getPath().startsWith(path)) {
                    return otherRequests.dispatch(request);
                }
                return answer(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start();
    }

    /**
     * Requests whose path does not start with the IAM path go to the given dispatcher, so that
     * other stand-ins can be reached through the same proxy.
     */
    public void setOtherRequests(String iamPath, Dispatcher other) {
        path = iamPath;
        otherRequests = other;
    }

    /** The port of the proxy tunnel, for https.proxyPort. */
    public int getPort() {
        return server.getPort();
    }

    /** The test CA's certificate (base64 DER): the certificate the SDK pins. */
    public String getCaCertificate() throws Exception {
        return Base64.getEncoder().encodeToString(caCertificate.getEncoded());
    }

    /** Issues a one-time registration code, as the insurer hands one to a user. */
    public synchronized String issueRegistrationCode() {
        String code = String.format("%08d", random.nextInt(100000000));
        registrationCodes.add(code);
        return code;
    }

    /** Starts a 2FA request for the registered device and returns its unique auth ID. */
    public synchronized String createAuthRequest(String deviceId, String message) {
        String id = UUID.randomUUID().toString();
        device(deviceId).pendingAuthRequests.put(id, message);
        return id;
    }

    public synchronized boolean isAuthRequestApproved(String deviceId, String uniqueAuthId) {
        return device(deviceId).approvedAuthRequests.contains(uniqueAuthId);
    }

    public synchronized boolean isAuthRequestDenied(String deviceId, String uniqueAuthId) {
        return device(deviceId).deniedAuthRequests.contains(uniqueAuthId);
    }

    public synchronized void addMessage(String deviceId, String content) throws Exception {
        device(deviceId).messages.add(new JSONObject().put("content", content)
                .put("timestamp", String.valueOf(System.currentTimeMillis())));
    }

    /** The user data the device registered with, e.g. to check what the app sent. */
    public synchronized Map<String, Object> getUserData(String deviceId) {
        return device(deviceId).userData;
    }

    /** The client ID, scope and nonce an authorization code was issued for, or null. */
    public synchronized JSONObject redeemAuthorizationCode(String code) {
        return authorizationCodes.remove(code);
    }

    /**
     * Encrypts the text to the device's issued ENC certificate as PKCS#7 enveloped data (RSA-OAEP,
     * AES-256-CBC) and returns it base64-encoded, as the backends send data to the device.
     */
    public synchronized String encryptToDevice(String deviceId, String text) throws Exception {
        return encryptToDevice(deviceId, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Same for binary content (e.g. a PDF the app decrypts to a file). */
    public synchronized String encryptToDevice(String deviceId, byte[] content) throws Exception {
        X509Certificate enc = device(deviceId).certificates.get("enc");
        if (enc == null) {
            throw new IllegalStateException("the device has no ENC certificate");
        }
        CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
        OAEPParameterSpec oaep = new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(enc,
                new JcaAlgorithmParametersConverter().getAlgorithmIdentifier(PKCSObjectIdentifiers.id_RSAES_OAEP, oaep))
                .setProvider(BC));
        byte[] envelope = generator.generate(new CMSProcessableByteArray(content),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES256_CBC).setProvider(BC).build()).getEncoded();
        return Base64.getEncoder().encodeToString(envelope);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private Device device(String deviceId) {
        for (Device device : devicesByToken.values()) {
            if (deviceId.equals(device.deviceId)) {
                return device;
            }
        }
        throw new IllegalArgumentException("no registered device " + deviceId);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        Object id = null;
        try {
            JSONObject call = new JSONObject(request.getBody().readUtf8());
            id = call.opt("id");
            JSONObject params = call.optJSONObject("params");
            if (params == null) {
                params = new JSONObject();
            }
            Object result = call(call.getString("method"), params, request);
            return reply(new JSONObject().put("jsonrpc", "2.0").put("id", id).put("result", result));
        } catch (RpcError e) {
            return replyError(id, e.code, e.getMessage());
        } catch (Exception e) {
            return replyError(id, -32600, "invalid request: " + e.getMessage());
        }
    }

    private MockResponse replyError(Object id, int code, String message) {
        try {
            return reply(new JSONObject().put("jsonrpc", "2.0").put("id", id)
                    .put("error", new JSONObject().put("code", code).put("message", message)));
        } catch (org.json.JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private MockResponse reply(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Object call(String method, JSONObject params, RecordedRequest request) throws Exception {
        if ("getAccessToken".equals(method)) {
            if (!clientId.equals(params.optString("client_id")) || !secret.equals(params.optString("secret"))) {
                throw new RpcError(1000, "InvalidClient");
            }
            String token = UUID.randomUUID().toString();
            devicesByToken.put(token, null);
            return new JSONObject().put("access_token", token);
        }
        String token = params.optString("access_token");
        if (!devicesByToken.containsKey(token)) {
            throw new RpcError(1001, "InvalidAccessToken");
        }
        if ("registerDevice".equals(method)) {
            if (!registrationCodes.remove(params.optString("registration_code"))) {
                throw new RpcError(1002, "InvalidRegistrationCode");
            }
            Device device = new Device();
            device.deviceId = params.getString("device_id");
            JSONObject userData = params.optJSONObject("user_data");
            for (Iterator<String> keys = userData == null ? new ArrayList<String>().iterator() : userData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                device.userData.put(key, userData.get(key));
            }
            devicesByToken.values().removeIf(d -> d != null && d.deviceId.equals(device.deviceId));
            devicesByToken.put(token, device);
            return new JSONObject().put("device_id", device.deviceId);
        }
        Device device = devicesByToken.get(token);
        if (device == null) {
            throw new RpcError(2160, "DeviceRemoved");
        }
        switch (method) {
            case "requestCertificate":
                return new JSONObject().put("certificate", issue(device, params.getString("csr"), params.getString("cert_type")));
            case "getAuthRequest":
                requireTlsCertificate(device, request);
                if (device.pendingAuthRequests.isEmpty()) {
                    throw new RpcError(2, "no auth request available");
                }
                Map.Entry<String, String> next = device.pendingAuthRequests.entrySet().iterator().next();
                return new JSONObject().put("unique_auth_id", next.getKey()).put("auth_message_short", next.getValue());
            case "approveAuthRequest":
                requireTlsCertificate(device, request);
                String approved = verifiedAuthRequest(device, params.optString("signed_unique_auth_id"));
                device.pendingAuthRequests.remove(approved);
                device.approvedAuthRequests.add(approved);
                return new JSONObject().put("unique_auth_id", approved);
            case "denyAuthRequest":
                requireTlsCertificate(device, request);
                String denied = params.optString("unique_auth_id");
                if (device.pendingAuthRequests.remove(denied) == null) {
                    throw new RpcError(3, "unknown auth request");
                }
                device.deniedAuthRequests.add(denied);
                return new JSONObject().put("unique_auth_id", denied);
            case "getMessages":
                requireTlsCertificate(device, request);
                return new JSONObject().put("messages", new JSONArray(device.messages));
            case "getOauthAuthorizationCode":
                requireTlsCertificate(device, request);
                String code = UUID.randomUUID().toString();
                authorizationCodes.put(code, new JSONObject().put("device_id", device.deviceId)
                        .put("client_id", params.optString("client_id")).put("scope", params.optString("scope"))
                        .put("nonce", params.optString("nonce")));
                return new JSONObject().put("authorization_code", code);
            default:
                throw new RpcError(-32601, "method not found: " + method);
        }
    }

    /** Issues a certificate of the type for the CSR, whose signature must match its key. */
    private String issue(Device device, String csrBase64, String type) throws Exception {
        PKCS10CertificationRequest csr = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(csrBase64));
        if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(csr.getSubjectPublicKeyInfo()))) {
            throw new RpcError(1003, "InvalidCsr");
        }
        X509Certificate certificate = sign(new X509v3CertificateBuilder(
                new X500Name(caCertificate.getSubjectX500Principal().getName()), serial(),
                new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 365L * 86400000L),
                new X500Name("CN=" + device.deviceId + ", OU=" + type), csr.getSubjectPublicKeyInfo()));
        device.certificates.put(type, certificate);
        return Base64.getEncoder().encodeToString(certificate.getEncoded());
    }

    /** Calls to the TLS URL must come with the device's issued TLS certificate. */
    private void requireTlsCertificate(Device device, RecordedRequest request) throws RpcError {
        X509Certificate tls = device.certificates.get("tls");
        List<Certificate> peer = request.getHandshake() == null ? null : request.getHandshake().peerCertificates();
        if (tls == null || peer == null || peer.isEmpty() || !tls.equals(peer.get(0))) {
            throw new RpcError(1004, "ClientCertificateRequired");
        }
    }

    /** The pending request whose ID the signature (SHA256withRSA, AUTH key) is over. */
    private String verifiedAuthRequest(Device device, String signatureBase64) throws Exception {
        X509Certificate auth = device.certificates.get("auth");
        if (auth == null || signatureBase64.isEmpty()) {
            throw new RpcError(1005, "InvalidSignature");
        }
        byte[] signed = Base64.getMimeDecoder().decode(signatureBase64);
        for (String id : device.pendingAuthRequests.keySet()) {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(auth.getPublicKey());
            signature.update(id.getBytes(StandardCharsets.UTF_8));
            if (signature.verify(signed)) {
                return id;
            }
        }
        throw new RpcError(1005, "InvalidSignature");
    }

    private X509Certificate sign(X509v3CertificateBuilder builder) throws Exception {
        return sign(caKeys, builder);
    }

    private static X509Certificate sign(KeyPair signer, X509v3CertificateBuilder builder) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider(BC).build(signer.getPrivate())));
    }

    private BigInteger serial() {
        return new BigInteger(64, random);
    }
}
