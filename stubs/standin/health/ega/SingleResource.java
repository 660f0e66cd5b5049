// Part of the EGA backends stand-in (see EgaBackends): a resource a backend keeps once per user (the
// medical ID, the medication plan's composition wrapper): POST keeps it (replacing the one before)
// under a new id and revision (201, its URL as Location), PUT of its id replaces it with the next
// revision, GET ".../" reads it (404 while there is none), GET lists it, DELETE removes it.
package standin.health.ega;

import java.util.List;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class SingleResource implements EgaService {

    private final UserStore store;
    private final String collection;

    public SingleResource(UserStore store, String collection) {
        this.store = store;
        this.collection = collection;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        List<JsonObject> kept = store.list(call.user, collection);
        if (call.is("GET") && call.slash) {
            return kept.isEmpty() ? EgaCall.error(404, "none yet") : call.json(kept.get(0));
        }
        if (call.is("GET")) {
            return call.json(Resources.array(kept));
        }
        if (call.is("POST")) {
            store.removeIf(call.user, collection, resource -> true);
            JsonObject added = store.add(call.user, collection, call.object());
            return call.json(201, added).setHeader("Location", call.location(call.route + "/" + added.get("id").getAsString()));
        }
        if (call.is("GET", "*")) {
            JsonObject resource = store.get(call.user, collection, call.rest(0));
            return resource == null ? EgaCall.error(404, "not found") : call.json(resource);
        }
        if (call.is("PUT", "*")) {
            JsonObject put = store.put(call.user, collection, call.rest(0), call.object());
            return put == null ? EgaCall.error(404, "not found")
                    : call.json(put).setHeader("Location", call.location(call.route + "/" + call.rest(0)));
        }
        if (call.is("DELETE", "*") || call.is("DELETE")) {
            return EgaCall.status(store.removeIf(call.user, collection, resource -> true) > 0 ? 204 : 404);
        }
        return null;
    }
}
