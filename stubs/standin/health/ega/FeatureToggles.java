// Part of the EGA backends stand-in (see EgaBackends): the feature toggles (ega-configuration-backend,
// GET configuration): per user the insurer's configuration (insurance, active features, data pools,
// private insurance, data pool subscription) in the form the app's configuration converter reads.
// Every user starts with the insurer's configuration from data/toggles.json; configure() sets a
// user's own (a test's call, as the insurer's backend office would).
package standin.health.ega;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class FeatureToggles implements EgaService {

    private final JsonObject insurer = Catalog.data("toggles").getAsJsonObject();
    private final Map<String, JsonObject> users = new HashMap<>();

    synchronized void configure(String user, JsonObject configuration) {
        users.put(user, configuration.deepCopy());
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        return call.is("GET") ? call.json(users.getOrDefault(call.user, insurer)) : null;
    }
}
