// Part of the EGA backends stand-in (see EgaBackends): the activity definitions a backend recommends
// (procedure-backend: the checkups; immunization-backend: the vaccinations, each naming its target
// disease), GET activitydefinitions[?birthdate&gender], from a data file: a definition applies to a
// person whose age lies in its "age" usage context (low and high, in years "a" or months "mo") and
// whose gender its "gender" usage context names (if it has one). The status engines (Recommendations)
// read the same definitions: timingTiming.repeat.count is the number of doses or examinations of the
// series, repeat.period/periodUnit the interval after which one is due again.
package standin.health.ega;

import java.time.LocalDate;
import java.time.Period;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class ActivityDefinitions implements EgaService {

    private final JsonArray definitions;

    public ActivityDefinitions(String dataFile) {
        this.definitions = Catalog.data(dataFile).getAsJsonArray();
    }

    public JsonArray all() {
        return definitions.deepCopy();
    }

    /** The definitions that apply to a person of this birth date and gender today. */
    public JsonArray applying(LocalDate birthDate, String gender) {
        JsonArray applying = new JsonArray();
        for (JsonElement definition : definitions) {
            if (applies(definition.getAsJsonObject(), birthDate, gender, LocalDate.now())) {
                applying.add(definition.deepCopy());
            }
        }
        return applying;
    }

    static boolean applies(JsonObject definition, LocalDate birthDate, String gender, LocalDate on) {
        JsonElement contexts = definition.get("useContext");
        if (contexts == null || !contexts.isJsonArray()) {
            return true;
        }
        for (JsonElement element : contexts.getAsJsonArray()) {
            JsonObject context = element.getAsJsonObject();
            String code = UserStore.string(UserStore.object(context, "code"), "code");
            if ("age".equals(code)) {
                JsonObject range = UserStore.object(context, "valueRange");
                JsonObject low = range == null ? null : UserStore.object(range, "low");
                JsonObject high = range == null ? null : UserStore.object(range, "high");
                if (low != null && on.isBefore(birthDate.plus(age(low)))) {
                    return false;
                }
                if (high != null && !on.isBefore(birthDate.plus(age(high)))) {
                    return false;
                }
            } else if ("gender".equals(code) && gender != null) {
                JsonObject concept = UserStore.object(context, "valueCodeableConcept");
                boolean matches = false;
                for (JsonElement coding : concept.getAsJsonArray("coding")) {
                    matches |= gender.equalsIgnoreCase(UserStore.string(coding.getAsJsonObject(), "code"));
                }
                if (!matches) {
                    return false;
                }
            }
        }
        return true;
    }

    /** An age or interval quantity ({value, code: "a"|"mo"|"wk"|"d"}). */
    static Period age(JsonObject quantity) {
        return period(quantity.get("value").getAsInt(), UserStore.string(quantity, "code"));
    }

    static Period period(int value, String unit) {
        switch (unit == null ? "a" : unit) {
            case "mo": return Period.ofMonths(value);
            case "wk": return Period.ofWeeks(value);
            case "d": return Period.ofDays(value);
            default: return Period.ofYears(value);
        }
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (!call.is("GET")) {
            return null;
        }
        String birthDate = call.query("birthdate");
        return call.json(birthDate == null ? definitions : applying(LocalDate.parse(birthDate), call.query("gender")));
    }
}
