// Part of the EGA backends stand-in (see EgaBackends): the KV-Connect service of the user profile
// (user-profile-backend, route "userprofile/services/kvconnect"). POST (the user's certification request,
// PEM) registers the user for KV-Connect: the certificate of the request's key and subject, issued by the
// KV-Connect CA (a test CA this stand-in makes; its certificate is the profile's chain, its revocation list is
// served at kvconnect-ca, route "crl"), and an address of the user's own, kept as the user's KV-Connect profile (the
// consent KVCONNECT granted); GET answers the profile (404 while not registered), DELETE deregisters
// (the consent revoked); its consent route is the module consent
// KVCONNECT (Consents.module). Practices send letters to this address through KvConnectMail.
package standin.health.ega;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class KvConnect implements EgaService {

    private final Consents consents;
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private KeyPair caKeys;
    private X509Certificate ca;
    private String domain;

    public KvConnect(Consents consents) {
        this.consents = consents;
    }

    /** The user's KV-Connect profile (address, certificate, chain), or null while not registered. */
    synchronized JsonObject profile(String user) {
        return profiles.get(user);
    }

    synchronized void forget(String user) {
        profiles.remove(user);
    }

    /**
     * A certificate of the KV-Connect CA for the subject's key (users, practices). The CA is made at the first
     * registration; its revocation list is served at kvconnect-ca.<EGA domain>, where its certificates name it.
     */
    synchronized X509Certificate issue(X500Name subject, SubjectPublicKeyInfo key, Extension... extensions) throws Exception {
        if (ca == null) {
            throw new IllegalStateException("no one registered with KV-Connect yet");
        }
        return certificate(subject, key, extensions);
    }

    private X509Certificate certificate(X500Name subject, SubjectPublicKeyInfo key, Extension... extensions) throws Exception {
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(ca == null ? subject : X500Name.getInstance(ca.getSubjectX500Principal().getEncoded()),
                new BigInteger(64, random), new Date(System.currentTimeMillis() - 3600000L), new Date(System.currentTimeMillis() + 365L * 86400000L),
                subject, key);
        for (Extension extension : extensions) {
            builder.addExtension(extension);
        }
        GeneralName crl = new GeneralName(GeneralName.uniformResourceIdentifier, "https://kvconnect-ca." + domain + "/api/crl");
        builder.addExtension(Extension.cRLDistributionPoints, false,
                new CRLDistPoint(new DistributionPoint[] {new DistributionPoint(new DistributionPointName(new GeneralNames(crl)), null, null)}));
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    /** The KV-Connect CA's certificate revocation list (kvconnect-ca, route "crl"; no sign-in): it revokes none. */
    synchronized MockResponse revocations(EgaCall call) {
        if (!call.is("GET") || ca == null) {
            return null;
        }
        try {
            JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(ca, new Date(System.currentTimeMillis() - 60000L));
            builder.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
            byte[] crl = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())).getEncoded();
            return EgaCall.status(200).setHeader("Content-Type", "application/pkix-crl").setBody(new Buffer().write(crl));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        if (call.is("POST")) {
            try {
                String pem = call.text().replaceAll("-----[A-Z ]+-----", "");
                PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(pem));
                JsonObject profile = new JsonObject();
                String uid = request.getSubject().toString().replaceFirst(".*UID=([^,]+).*", "$1");
                profile.addProperty("uid", uid);
                profile.addProperty("email", uid + "@kv-connect.example");
                if (ca == null) {
                    domain = call.host.substring(call.host.indexOf('.') + 1);
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(2048);
                    caKeys = generator.generateKeyPair();
                    X500Name name = new X500Name("CN=KV-Connect stand-in test CA");
                    ca = certificate(name, SubjectPublicKeyInfo.getInstance(caKeys.getPublic().getEncoded()),
                            new Extension(Extension.basicConstraints, true, new BasicConstraints(true).getEncoded()),
                            new Extension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign).getEncoded()));
                }
                profile.addProperty("certificate", Base64.getEncoder().encodeToString(issue(request.getSubject(), request.getSubjectPublicKeyInfo()).getEncoded()));
                JsonArray chain = new JsonArray();
                chain.add(Base64.getEncoder().encodeToString(ca.getEncoded()));
                profile.add("certificateChain", chain);
                profiles.put(call.user, profile);
                consents.grant(call.user, "KVCONNECT", null, null);
                return EgaCall.status(201).setHeader("Content-Type", "text/plain").setBody(UserStore.string(profile, "email"));
            } catch (Exception e) {
                return EgaCall.error(400, "certification request unreadable: " + e.getMessage());
            }
        }
        JsonObject profile = profiles.get(call.user);
        if (call.is("GET")) {
            return profile == null ? EgaCall.error(404, "no KV-Connect profile") : call.json(profile);
        }
        if (call.is("DELETE")) {
            consents.revoke(call.user, "KVCONNECT");
            return EgaCall.status(profiles.remove(call.user) != null ? 204 : 404);
        }
        return null;
    }
}
