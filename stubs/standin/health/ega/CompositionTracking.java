// Part of the EGA backends stand-in (see EgaBackends): the intake tracking of the medication plan
// (composition-tracking-backend, route "composition/tracking"): per user the tracking records as the
// app encrypted them, each referring to its plan (compositionReference) with its day (effectiveDate).
// GET <plan id>[?effectiveDate=<day>] lists a plan's records (of that day), POST keeps a new one and
// PUT <id> replaces one (both answer the record kept), DELETE <plan id> removes a plan's records.
package standin.health.ega;

import java.util.stream.Collectors;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class CompositionTracking implements EgaService {

    private static final String TRACKING = "composition-tracking";

    private final UserStore store;

    public CompositionTracking(UserStore store) {
        this.store = store;
    }

    private static boolean ofPlan(JsonObject tracking, String planId) {
        JsonObject reference = UserStore.object(tracking, "compositionReference");
        return reference != null && Resources.refersTo(tracking, planId);
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        if (call.is("GET", "*")) {
            String day = call.query("effectiveDate");
            return call.json(Resources.array(store.list(call.user, TRACKING).stream()
                    .filter(tracking -> ofPlan(tracking, call.rest(0)))
                    .filter(tracking -> day == null || String.valueOf(UserStore.string(tracking, "effectiveDate")).startsWith(day))
                    .collect(Collectors.toList())));
        }
        if (call.is("POST")) {
            JsonObject kept = store.add(call.user, TRACKING, call.object());
            return call.json(201, kept).setHeader("Location", call.location(call.route + "/" + kept.get("id").getAsString()));
        }
        if (call.is("PUT", "*")) {
            JsonObject kept = store.put(call.user, TRACKING, call.rest(0), call.object());
            return kept == null ? EgaCall.error(404, "no such tracking") : call.json(kept);
        }
        if (call.is("DELETE", "*")) {
            store.removeIf(call.user, TRACKING, tracking -> ofPlan(tracking, call.rest(0)));
            return EgaCall.status(204);
        }
        return null;
    }
}
