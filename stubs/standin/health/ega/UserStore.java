// Part of the EGA backends stand-in (see EgaBackends): what the EGA backends keep, per user. Named
// collections of JSON resources as the app sent them (encrypted fields stay as they came; the stand-in
// never decrypts), each under a new id with a revision that counts its versions; the meta information
// gets the owner and creation time a backend adds. Besides, per user and key: file contents (documents,
// mails). The services read each other's collections through it (the timeline builds its items so).
package standin.health.ega;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UserStore {

    private final Map<String, Map<String, LinkedHashMap<String, JsonObject>>> resources = new HashMap<>();
    private final Map<String, Map<String, byte[]>> files = new HashMap<>();

    private LinkedHashMap<String, JsonObject> collection(String user, String collection) {
        return resources.computeIfAbsent(user, u -> new HashMap<>()).computeIfAbsent(collection, c -> new LinkedHashMap<>());
    }

    /** Copies of the user's resources in the collection, oldest first. */
    public synchronized List<JsonObject> list(String user, String collection) {
        List<JsonObject> list = new ArrayList<>();
        collection(user, collection).values().forEach(resource -> list.add(resource.deepCopy()));
        return list;
    }

    /** A copy of the resource, or null. */
    public synchronized JsonObject get(String user, String collection, String id) {
        JsonObject resource = collection(user, collection).get(id);
        return resource == null ? null : resource.deepCopy();
    }

    /** Keeps the resource under a new id with revision 1; returns what is kept. */
    public synchronized JsonObject add(String user, String collection, JsonObject resource) {
        String id = UUID.randomUUID().toString();
        resource.addProperty("id", id);
        resource.addProperty("revision", "1");
        stamp(user, resource, null);
        collection(user, collection).put(id, resource.deepCopy());
        return resource;
    }

    /** Replaces the resource kept under the id with the next revision; null if there is none. */
    public synchronized JsonObject put(String user, String collection, String id, JsonObject resource) {
        JsonObject previous = collection(user, collection).get(id);
        if (previous == null) {
            return null;
        }
        resource.addProperty("id", id);
        resource.addProperty("revision", String.valueOf(revision(previous) + 1));
        stamp(user, resource, previous);
        collection(user, collection).put(id, resource.deepCopy());
        return resource;
    }

    /** Removes the resource; returns it, or null if there was none. */
    public synchronized JsonObject remove(String user, String collection, String id) {
        return collection(user, collection).remove(id);
    }

    /** Removes the user's resources in the collection that match; returns how many. */
    public synchronized int removeIf(String user, String collection, Predicate<JsonObject> which) {
        int before = collection(user, collection).size();
        collection(user, collection).values().removeIf(which);
        return before - collection(user, collection).size();
    }

    public synchronized byte[] file(String user, String key) {
        return files.computeIfAbsent(user, u -> new HashMap<>()).get(key);
    }

    public synchronized void putFile(String user, String key, byte[] content) {
        files.computeIfAbsent(user, u -> new HashMap<>()).put(key, content);
    }

    public synchronized void removeFile(String user, String key) {
        files.computeIfAbsent(user, u -> new HashMap<>()).remove(key);
    }

    /** Forgets everything the user has (a cancelled account). */
    public synchronized void clear(String user) {
        resources.remove(user);
        files.remove(user);
    }

    public static int revision(JsonObject resource) {
        JsonElement revision = resource.get("revision");
        try {
            return revision == null || revision.isJsonNull() ? 0 : Integer.parseInt(revision.getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The author in the resource's meta information ("USER" for what the user entered), or null. */
    public static String author(JsonObject resource) {
        JsonObject meta = object(resource, "metaInformation");
        JsonObject security = meta == null ? null : object(meta, "securityModel");
        JsonElement author = security == null ? null : security.get("author");
        return author == null || author.isJsonNull() ? null : author.getAsString();
    }

    public static JsonObject object(JsonObject parent, String name) {
        JsonElement element = parent.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static String string(JsonObject parent, String name) {
        JsonElement element = parent == null ? null : parent.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /** The owner and the creation time (kept from the first version) in the meta information, as a backend adds them. */
    private static void stamp(String user, JsonObject resource, JsonObject previous) {
        JsonObject meta = object(resource, "metaInformation");
        if (meta == null) {
            return;
        }
        meta.addProperty("userId", user);
        String created = previous == null ? string(meta, "created") : string(object(previous, "metaInformation"), "created");
        meta.addProperty("created", created != null ? created : Instant.now().toString());
    }
}
