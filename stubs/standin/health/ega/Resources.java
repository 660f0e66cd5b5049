// Part of the EGA backends stand-in (see EgaBackends): the plain resources of an EGA backend, one
// collection per user below one route: POST keeps the resource under a new id and revision (201, its
// URL as Location), GET lists them or reads one, PUT replaces one with the next revision (its URL as
// Location, which the app reads back), DELETE removes one, or those of a delete filter
// (?filter=ALL|PROVIDER_GENERATED: all, or those the user did not enter; of the types typeFilters names,
// where a service tells types apart; &includeRelations=true: with the resources of the related
// collections that refer to them), HEAD counts them
// (x-total-count). search() and searchOne() answer a search for the resources (or the one) that refer
// to an id (the references are the one plain part of what the app encrypts).
package standin.health.ega;

import java.util.List;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public class Resources implements EgaService {

    protected final UserStore store;
    protected final String collection;
    /** the collections whose resources refer to this one's (a delete filter's relations) */
    private final List<String> relations;

    public Resources(UserStore store, String collection, String... relations) {
        this.store = store;
        this.collection = collection;
        this.relations = List.of(relations);
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("GET")) {
            return call.json(array(list(call)));
        }
        if (call.is("HEAD")) {
            return EgaCall.status(200).setHeader("x-total-count", list(call).size());
        }
        if (call.is("POST")) {
            JsonObject kept = store.add(call.user, collection, call.object());
            return call.json(201, kept).setHeader("Location", call.location(call.route + "/" + kept.get("id").getAsString()));
        }
        if (call.is("GET", "*")) {
            JsonObject resource = store.get(call.user, collection, call.rest(0));
            return resource == null ? EgaCall.error(404, "not found") : call.json(resource);
        }
        if (call.is("PUT", "*")) {
            JsonObject kept = store.put(call.user, collection, call.rest(0), call.object());
            return kept == null ? EgaCall.error(404, "not found")
                    : call.json(kept).setHeader("Location", call.location(call.route + "/" + call.rest(0)));
        }
        if (call.is("DELETE", "*")) {
            return EgaCall.status(store.remove(call.user, collection, call.rest(0)) != null ? 204 : 404);
        }
        if (call.is("DELETE") && call.query("filter") != null) {
            removeByFilter(call);
            return EgaCall.status(204);
        }
        return null;
    }

    /** The user's resources a list request asks for (all of them; a service with filters narrows them). */
    protected List<JsonObject> list(EgaCall call) {
        return store.list(call.user, collection);
    }

    /**
     * Removes what a delete filter names: all resources, or those the user did not enter (PROVIDER_GENERATED), of its
     * types (ofType); with includeRelations also the related collections' resources that refer to a removed one.
     */
    protected void removeByFilter(EgaCall call) {
        boolean providerOnly = "PROVIDER_GENERATED".equals(call.query("filter"));
        List<String> removed = store.list(call.user, collection).stream()
                .filter(resource -> (!providerOnly || !"USER".equals(UserStore.author(resource))) && ofType(call, resource))
                .map(resource -> UserStore.string(resource, "id")).collect(Collectors.toList());
        removed.forEach(id -> store.remove(call.user, collection, id));
        if ("true".equals(call.query("includeRelations"))) {
            relations.forEach(related -> store.removeIf(call.user, related, resource -> removed.stream().anyMatch(id -> refersTo(resource, id))));
        }
    }

    /** True if the resource is of a type the delete filter names (all are, unless a service tells types apart). */
    protected boolean ofType(EgaCall call, JsonObject resource) {
        return true;
    }

    public static JsonArray array(List<JsonObject> resources) {
        JsonArray array = new JsonArray();
        resources.forEach(array::add);
        return array;
    }

    /** GET with a query parameter naming an id: the user's resources in the collection that refer to it. */
    public static EgaService search(UserStore store, String collection, String parameter) {
        return call -> call.is("GET") ? found(call, store, collection, parameter) : null;
    }

    /** GET with a query parameter naming an id: the user's resource in the collection that refers to it (404 if none). */
    public static EgaService searchOne(UserStore store, String collection, String parameter) {
        return call -> call.is("GET") ? foundOne(call, store, collection, parameter) : null;
    }

    /** The user's first resource in the collection that refers to the id the query parameter names (404 if none; null without it). */
    public static MockResponse foundOne(EgaCall call, UserStore store, String collection, String parameter) {
        String id = call.query(parameter);
        return id == null ? null : store.list(call.user, collection).stream().filter(resource -> refersTo(resource, id)).findFirst()
                .map(call::json).orElse(EgaCall.error(404, "none refers to " + id));
    }

    /** The user's resources in the collection that refer to the id the query parameter names (null without it). */
    public static MockResponse found(EgaCall call, UserStore store, String collection, String parameter) {
        String id = call.query(parameter);
        return id == null ? null : call.json(array(store.list(call.user, collection).stream()
                .filter(resource -> refersTo(resource, id)).collect(Collectors.toList())));
    }

    /** True if a "reference" anywhere in the resource names the id (as it is, or as the last part of a URL). */
    public static boolean refersTo(JsonElement element, String id) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (refersTo(item, id)) {
                    return true;
                }
            }
        } else if (element.isJsonObject()) {
            for (var entry : element.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("reference") && entry.getValue().isJsonPrimitive()) {
                    String reference = entry.getValue().getAsString();
                    if (reference.equals(id) || reference.endsWith("/" + id)) {
                        return true;
                    }
                } else if (refersTo(entry.getValue(), id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
