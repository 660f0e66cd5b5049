// Part of the EGA backends stand-in (see EgaBackends): the care providers (careprovider-communication-
// backend, route "careproviders"): the hospital chains of data/careproviders.json, each with a key
// pair of its own made at start (GET careproviders: id, name, chain and public key). POST
// careproviders/<id> hands a provider the user's insurance number encrypted with its public key; the
// provider decrypts it and answers the documents it holds for that person (none: no provider's records
// are kept here), and the request goes into the user's log (GET careproviders/logs).
package standin.health.ega;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class CareProviders implements EgaService {

    private final UserStore store;
    private final JsonArray providers = Catalog.data("careproviders").getAsJsonArray();
    private final Map<String, KeyPair> keys = new HashMap<>();

    public CareProviders(UserStore store) {
        this.store = store;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            for (JsonElement provider : providers) {
                KeyPair pair = generator.generateKeyPair();
                keys.put(UserStore.string(provider.getAsJsonObject(), "providerId"), pair);
                provider.getAsJsonObject().addProperty("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject provider(String id) {
        for (JsonElement provider : providers) {
            if (id.equals(UserStore.string(provider.getAsJsonObject(), "providerId"))) {
                return provider.getAsJsonObject();
            }
        }
        return null;
    }

    /** The insurance number, as the provider reads it with its private key (RSA OAEP with SHA-256, as the app encrypts). */
    private String insuranceNumber(String providerId, String encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, keys.get(providerId).getPrivate(),
                new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("GET")) {
            return call.json(providers);
        }
        if (call.is("GET", "logs")) {
            return call.json(Resources.array(store.list(call.user, "careprovider-logs")));
        }
        if (call.is("POST", "*")) {
            JsonObject provider = provider(call.rest(0));
            if (provider == null) {
                return EgaCall.error(404, "no such care provider");
            }
            try {
                if (insuranceNumber(call.rest(0), UserStore.string(call.object(), "encryptedInsuranceNumber")).isEmpty()) {
                    return EgaCall.error(400, "no insurance number");
                }
            } catch (GeneralSecurityException | RuntimeException e) {
                return EgaCall.error(400, "insurance number unreadable");
            }
            JsonObject log = new JsonObject();
            log.addProperty("deleted", false);
            log.addProperty("type", "DOCUMENT_REQUEST");
            log.addProperty("userId", call.user);
            log.addProperty("providerId", call.rest(0));
            log.addProperty("hospitalChain", UserStore.string(provider, "hospitalChain"));
            log.addProperty("created", Instant.now().toString());
            log.addProperty("numberOfRetrievedDocuments", 0);
            store.add(call.user, "careprovider-logs", log);
            return call.json(new JsonArray());
        }
        return null;
    }
}
