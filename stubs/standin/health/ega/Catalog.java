// Part of the EGA backends stand-in (see EgaBackends): catalogue data a backend serves the same to
// every user (vaccine codes, checkup definitions, appointment types, ...), read from the plain data
// files in data/ beside the stand-in (on the class path as /standin/health/ega/data/<name>.json).
// GET lists the file's entries; GET of one key reads the entry whose key field holds it.
package standin.health.ega;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

public final class Catalog implements EgaService {

    private final JsonArray entries;
    private final String key;

    /** The entries of data/<name>.json; key: the field that GET of one entry matches, or null. */
    public Catalog(String name, String key) {
        this.entries = data(name).getAsJsonArray();
        this.key = key;
    }

    public JsonArray entries() {
        return entries.deepCopy();
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("GET")) {
            return call.json(entries);
        }
        if (key != null && call.is("GET", "*")) {
            for (JsonElement entry : entries) {
                if (call.rest(0).equals(UserStore.string(entry.getAsJsonObject(), key))) {
                    return call.json(entry);
                }
            }
            return EgaCall.error(404, "not found");
        }
        return null;
    }

    /** The parsed data file data/<name>.json. */
    public static JsonElement data(String name) {
        try (InputStream in = Catalog.class.getResourceAsStream("data/" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("no data file data/" + name + ".json beside " + Catalog.class.getName());
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
