// Part of the EGA backends stand-in (see EgaBackends): the medical cases (medical-case-backend, route
// "medical-cases"): the user's cases as plain resources (Resources), each with the entries that tie a
// record of another module to it (object id and type, as the app sends them, in medicalCaseEntries).
// POST <case>/entries adds an entry, PUT entries?objectId&egaObjectType replaces that record's entry
// in every case, DELETE entries?egaObjectType[&objectId] takes it (or every record of the type) out of
// every case, DELETE <case>/entries?objectId&egaObjectType out of one, GET search?objectId&egaObjectType
// lists the cases that hold it.
package standin.health.ega;

import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class MedicalCases extends Resources {

    public MedicalCases(UserStore store) {
        super(store, "medical-cases");
    }

    private static JsonArray entries(JsonObject medicalCase) {
        JsonElement entries = medicalCase.get("medicalCaseEntries");
        if (entries == null || !entries.isJsonArray()) {
            entries = new JsonArray();
            medicalCase.add("medicalCaseEntries", entries);
        }
        return entries.getAsJsonArray();
    }

    /** Entries of the record named by the query (objectId, egaObjectType; a missing objectId: every record of the type). */
    private static Predicate<JsonElement> entryOf(EgaCall call) {
        String id = call.query("objectId");
        String type = call.query("egaObjectType");
        return entry -> (type == null || type.equals(UserStore.string(entry.getAsJsonObject(), "objectType")))
                && (id == null || id.isEmpty() || id.equals(UserStore.string(entry.getAsJsonObject(), "objectId")));
    }

    private static boolean any(JsonArray entries, Predicate<JsonElement> which) {
        for (JsonElement entry : entries) {
            if (which.test(entry)) {
                return true;
            }
        }
        return false;
    }

    private static boolean removeIf(JsonArray entries, Predicate<JsonElement> which) {
        boolean removed = false;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (which.test(entries.get(i))) {
                entries.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private static String idOf(JsonObject medicalCase) {
        return UserStore.string(medicalCase, "id");
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        if (call.is("GET", "search")) {
            Predicate<JsonElement> entry = entryOf(call);
            return call.json(array(store.list(call.user, collection).stream()
                    .filter(medicalCase -> any(entries(medicalCase), entry)).collect(Collectors.toList())));
        }
        if (call.is("POST", "*", "entries")) {
            JsonObject medicalCase = store.get(call.user, collection, call.rest(0));
            if (medicalCase == null) {
                return EgaCall.error(404, "no such medical case");
            }
            JsonObject entry = call.object();
            entry.addProperty("id", UUID.randomUUID().toString());
            entry.addProperty("revision", "1");
            entries(medicalCase).add(entry);
            store.put(call.user, collection, call.rest(0), medicalCase);
            return call.json(201, entry);
        }
        if (call.is("PUT", "entries")) {
            Predicate<JsonElement> which = entryOf(call);
            JsonObject update = call.object();
            int changed = 0;
            for (JsonObject medicalCase : store.list(call.user, collection)) {
                JsonArray entries = entries(medicalCase);
                boolean found = false;
                for (int i = 0; i < entries.size(); i++) {
                    if (which.test(entries.get(i))) {
                        JsonObject entry = update.deepCopy();
                        entry.addProperty("id", UserStore.string(entries.get(i).getAsJsonObject(), "id"));
                        entry.addProperty("revision", String.valueOf(UserStore.revision(entries.get(i).getAsJsonObject()) + 1));
                        entries.set(i, entry);
                        found = true;
                    }
                }
                if (found) {
                    store.put(call.user, collection, idOf(medicalCase), medicalCase);
                    changed++;
                }
            }
            return changed > 0 ? EgaCall.status(200) : EgaCall.error(404, "no such entry");
        }
        if (call.is("DELETE", "entries") || call.is("DELETE", "*", "entries")) {
            Predicate<JsonElement> which = entryOf(call);
            String only = call.rest.size() == 2 ? call.rest(0) : null;
            int changed = 0;
            for (JsonObject medicalCase : store.list(call.user, collection)) {
                if ((only == null || only.equals(idOf(medicalCase))) && removeIf(entries(medicalCase), which)) {
                    store.put(call.user, collection, idOf(medicalCase), medicalCase);
                    changed++;
                }
            }
            return changed > 0 ? EgaCall.status(204) : EgaCall.error(404, "no such entry");
        }
        return super.answer(call);
    }
}
