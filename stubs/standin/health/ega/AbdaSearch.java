// Part of the EGA backends stand-in (see EgaBackends): the medication database search (abda-service):
// GET search?searchValue=<text> lists the medications of data/abda-medications.json whose name contains
// the text or whose PZN begins with it (PZN, name, vendor, form, units), GET medications/<pzn> reads a
// medication with its ingredients and instructions (404 for an unknown PZN).
package standin.health.ega;

import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class AbdaSearch implements EgaService {

    private static final String[] INFO = {"pzn", "longName", "vendor", "administrationFormShort", "administrationFormLong", "noOfUnits", "unitType"};

    private final Catalog medications = new Catalog("abda-medications", "pzn");

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.route.equals("medications")) {
            return medications.answer(call);
        }
        if (!call.is("GET") || call.query("searchValue") == null) {
            return null;
        }
        String search = call.query("searchValue").trim().toLowerCase(Locale.GERMAN);
        JsonArray found = new JsonArray();
        for (JsonElement element : medications.entries()) {
            JsonObject medication = element.getAsJsonObject();
            String name = String.valueOf(UserStore.string(medication, "longName")).toLowerCase(Locale.GERMAN);
            if (!search.isEmpty() && (name.contains(search) || UserStore.string(medication, "pzn").startsWith(search))) {
                JsonObject info = new JsonObject();
                for (String field : INFO) {
                    if (medication.has(field)) {
                        info.add(field, medication.get(field));
                    }
                }
                found.add(info);
            }
        }
        return call.json(found);
    }
}
