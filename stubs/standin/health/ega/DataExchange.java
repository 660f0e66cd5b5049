// Part of the EGA backends stand-in (see EgaBackends): the data exchange with the insurer
// (data-exchange-backend, route "exportContainerRequest"). POST exportContainerRequest (the data pools
// the user asks the insurer for) opens one export per data pool, SUBMITTED to the insurer; GET
// exportContainerRequest?datapools=..&filter=NOT_DELIVERED|ALL lists the user's exports of those pools
// (NOT_DELIVERED: those the app has not taken delivery of), x-total-count: all of them; PATCH
// exportContainerRequest/<id> records the delivery (RECEIVED). The data pool subscriptions
// (exportContainerRequest/subscription): GET lists the user's subscriptions, POST sets them (each
// change logged as a consent), GET subscription/history answers those consents per data pool.
// No insurer data flows here: an export stays SUBMITTED.
package standin.health.ega;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class DataExchange implements EgaService {

    private static final String EXPORTS = "data-exchange";
    private static final String SUBSCRIPTIONS = "data-pool-subscriptions";

    private final UserStore store;
    private final Consents subscriptionLog = new Consents();

    public DataExchange(UserStore store) {
        this.store = store;
    }

    void forget(String user) {
        subscriptionLog.clear(user);
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        if (call.route.equals("exportContainerRequest/subscription")) {
            return subscriptions(call);
        }
        if (call.is("POST")) {
            JsonElement pools = call.object().get("dataPools");
            for (JsonElement pool : pools == null ? new JsonArray() : pools.getAsJsonArray()) {
                JsonObject export = new JsonObject();
                export.add("dataPool", pool);
                export.addProperty("exportState", "SUBMITTED");
                export.addProperty("documents", 0);
                export.addProperty("created", Instant.now().toString());
                export.addProperty("lastUpdate", Instant.now().toString());
                store.add(call.user, EXPORTS, export);
            }
            return EgaCall.status(201);
        }
        if (call.is("GET")) {
            List<String> pools = call.queries("datapools");
            List<JsonObject> exports = store.list(call.user, EXPORTS).stream()
                    .filter(export -> pools.isEmpty() || pools.contains(UserStore.string(export, "dataPool"))).collect(Collectors.toList());
            int total = exports.size();
            if ("NOT_DELIVERED".equals(call.query("filter"))) {
                exports = exports.stream().filter(export -> !"RECEIVED".equals(UserStore.string(export, "exportState"))).collect(Collectors.toList());
            }
            return call.json(Resources.array(exports)).setHeader("x-total-count", total);
        }
        if (call.is("PATCH", "*")) {
            JsonObject export = store.get(call.user, EXPORTS, call.rest(0));
            if (export == null) {
                return EgaCall.error(404, "no such export");
            }
            export.addProperty("exportState", "RECEIVED");
            export.addProperty("lastUpdate", Instant.now().toString());
            store.put(call.user, EXPORTS, call.rest(0), export);
            return EgaCall.status(200);
        }
        return null;
    }

    private MockResponse subscriptions(EgaCall call) {
        if (call.is("GET")) {
            return call.json(Resources.array(store.list(call.user, SUBSCRIPTIONS)));
        }
        if (call.is("POST")) {
            for (JsonElement element : call.json().getAsJsonArray()) {
                JsonObject subscription = element.getAsJsonObject();
                String pool = UserStore.string(subscription, "dataPool");
                store.removeIf(call.user, SUBSCRIPTIONS, kept -> pool.equals(UserStore.string(kept, "dataPool")));
                store.add(call.user, SUBSCRIPTIONS, subscription.deepCopy());
                if ("GRANTED".equalsIgnoreCase(UserStore.string(subscription, "status"))) {
                    subscriptionLog.grant(call.user, pool, null, null);
                } else {
                    subscriptionLog.revoke(call.user, pool);
                }
            }
            return EgaCall.status(201);
        }
        if (call.is("GET", "history")) {
            JsonArray history = new JsonArray();
            for (JsonElement element : subscriptionLog.all(call.user)) {
                JsonObject consent = element.getAsJsonObject();
                consent.addProperty("dataPool", UserStore.string(consent, "type"));
                consent.addProperty("type", "DATA_EXCHANGE");
                history.add(consent);
            }
            return call.json(history);
        }
        return null;
    }
}
