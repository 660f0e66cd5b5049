// Part of the EGA backends stand-in (see EgaBackends): the key exchange with third-party apps
// (key-exchange-backend, route "keys", no EGA sign-in: the third-party app names itself by its API key): a
// third-party app deposits its key (POST keys: key, scope, encryptionAlgorithm, validUntil, apiKey;
// answered with the key id), and the EGA app reads it
// with the id and API key the third-party app handed over (GET keys/<keyId>?apiKey=..; 404 otherwise).
package standin.health.ega;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class KeyExchange implements EgaService {

    private final Map<String, JsonObject> keys = new HashMap<>();

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        if (call.is("POST")) {
            JsonObject key = call.object();
            String id = UUID.randomUUID().toString();
            key.addProperty("keyId", id);
            keys.put(id, key);
            JsonObject answer = new JsonObject();
            answer.addProperty("keyId", id);
            return call.json(201, answer);
        }
        if (call.is("GET", "*")) {
            JsonObject key = keys.get(call.rest(0));
            if (key == null || !String.valueOf(call.query("apiKey")).equals(UserStore.string(key, "apiKey"))) {
                return EgaCall.error(404, "no such key");
            }
            JsonObject answer = key.deepCopy();
            answer.remove("apiKey");
            return call.json(answer);
        }
        return null;
    }
}
