// Part of the EGA backends stand-in (see EgaBackends): the KV-Connect service of the user profile
// (user-profile-backend, route "userprofile/services/kvconnect"). POST (the user's certification request,
// PEM) registers the user for KV-Connect: the certificate of the request's key and subject, issued by the
// local test CA (TestCa), and an address of the user's own, kept as the user's KV-Connect profile (the
// consent KVCONNECT granted); GET answers the profile (404 while not registered), DELETE deregisters
// (the consent revoked); its consent route is the module consent
// KVCONNECT (Consents.module). No letters reach this
// address here: the KV-Connect mail network is not part of the stand-in.
package standin.health.ega;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import okhttp3.mockwebserver.MockResponse;
import standin.backend.TestCa;

public final class KvConnect implements EgaService {

    private final Consents consents;
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public KvConnect(Consents consents) {
        this.consents = consents;
    }

    synchronized void forget(String user) {
        profiles.remove(user);
    }

    private X509Certificate issue(PKCS10CertificationRequest request) throws Exception {
        KeyPair ca = TestCa.keys();
        X509Certificate caCertificate = TestCa.certificate();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(
                new X500Name(caCertificate.getSubjectX500Principal().getName()), new BigInteger(64, random),
                new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 365L * 86400000L),
                request.getSubject(), request.getSubjectPublicKeyInfo());
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate())));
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
                profile.addProperty("certificate", Base64.getEncoder().encodeToString(issue(request).getEncoded()));
                JsonArray chain = new JsonArray();
                chain.add(Base64.getEncoder().encodeToString(TestCa.certificate().getEncoded()));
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
