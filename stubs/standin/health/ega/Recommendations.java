// Part of the EGA backends stand-in (see EgaBackends): the status engines of the recommendations.
// POST immunizations/status (immunization-backend) takes the vaccinations given (date, vaccine coding),
// the birth date and gender and answers, per vaccination group of data/groupcodes.json that has a
// vaccination definition (its target disease among the group's codes) applying to the person, whether
// the protection is SUFFICIENT, INSUFFICIENT (a series begun and a dose overdue), DUE_SINCE, DUE_SOON
// (within 60 days) or DUE_IN, with the due date: the series' doses (repeat.count, a month apart) from
// the age the definition begins at, then one after each interval (repeat.period). POST procedures/status
// (procedure-backend) does the same for the checkups: per checkup definition applying to the person,
// DUE (never done), OVERDUE (the interval since the last one has passed) or NOT_REQUIRED, with the due date.
package standin.health.ega;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class Recommendations {

    private Recommendations() {
    }

    private static final int SOON_DAYS = 60;

    static LocalDate date(String value) {
        try {
            return LocalDate.parse(value.length() > 10 && value.charAt(10) == 'T' ? value.substring(0, 10) : value);
        } catch (DateTimeParseException e) {
            return OffsetDateTime.parse(value).toLocalDate();
        }
    }

    /** True if the concept (a CodeableConcept) has a coding of the same system and code as one of the concepts. */
    static boolean sameCode(JsonObject concept, JsonArray concepts) {
        if (concept == null || concept.get("coding") == null) {
            return false;
        }
        for (JsonElement coding : concept.getAsJsonArray("coding")) {
            for (JsonElement other : concepts) {
                JsonElement codings = other.getAsJsonObject().get("coding");
                for (JsonElement candidate : codings == null ? new JsonArray() : codings.getAsJsonArray()) {
                    if (same(coding.getAsJsonObject(), candidate.getAsJsonObject())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean same(JsonObject coding, JsonObject other) {
        String code = UserStore.string(coding, "code");
        return code != null && code.equals(UserStore.string(other, "code"))
                && String.valueOf(UserStore.string(coding, "system")).equals(String.valueOf(UserStore.string(other, "system")));
    }

    private static JsonObject repeat(JsonObject definition) {
        JsonObject timing = UserStore.object(definition, "timingTiming");
        return timing == null ? null : UserStore.object(timing, "repeat");
    }

    /** The due date of the next one of a series: none given yet from the start, then a month apart, then each interval. */
    private static LocalDate nextDue(LocalDate start, List<LocalDate> given, JsonObject repeat) {
        int count = repeat != null && repeat.get("count") != null ? repeat.get("count").getAsInt() : 1;
        LocalDate last = given.isEmpty() ? null : given.get(given.size() - 1);
        if (given.size() < count) {
            return last == null ? start : last.plusMonths(1);
        }
        if (repeat != null && repeat.get("period") != null) {
            return last.plus(ActivityDefinitions.period(repeat.get("period").getAsInt(), UserStore.string(repeat, "periodUnit")));
        }
        return null;
    }

    private static LocalDate start(JsonObject definition, LocalDate birthDate) {
        JsonElement contexts = definition.get("useContext");
        for (JsonElement context : contexts == null ? new JsonArray() : contexts.getAsJsonArray()) {
            JsonObject range = UserStore.object(context.getAsJsonObject(), "valueRange");
            if ("age".equals(UserStore.string(UserStore.object(context.getAsJsonObject(), "code"), "code")) && range != null
                    && UserStore.object(range, "low") != null) {
                return birthDate.plus(ActivityDefinitions.age(UserStore.object(range, "low")));
            }
        }
        return birthDate;
    }

    private static JsonObject status(String statusField, String status, String codeField, JsonElement code, LocalDate due) {
        JsonObject answer = new JsonObject();
        answer.addProperty(statusField, status);
        answer.add(codeField, code.deepCopy());
        if (due != null) {
            answer.addProperty("dueDate", due.toString());
        }
        return answer;
    }

    /** POST immunizations/status. */
    static EgaService immunizations(JsonArray groups, ActivityDefinitions vaccinations) {
        return call -> {
            if (!call.is("POST")) {
                return null;
            }
            JsonObject request = call.object();
            LocalDate birthDate = date(request.get("birthDate").getAsString());
            String gender = UserStore.string(request, "gender");
            LocalDate today = LocalDate.now();
            JsonArray answer = new JsonArray();
            for (JsonElement element : groups) {
                JsonArray codes = element.getAsJsonObject().getAsJsonArray("codes");
                JsonObject definition = null;
                for (JsonElement candidate : vaccinations.applying(birthDate, gender)) {
                    JsonObject target = targetDisease(candidate.getAsJsonObject());
                    if (target != null && sameCode(concept(target), codes)) {
                        definition = candidate.getAsJsonObject();
                    }
                }
                if (definition == null) {
                    continue;
                }
                List<LocalDate> given = new ArrayList<>();
                JsonElement administrations = request.get("vaccinationAdministrations");
                for (JsonElement administration : administrations == null ? new JsonArray() : administrations.getAsJsonArray()) {
                    JsonObject given1 = administration.getAsJsonObject();
                    if (sameCode(UserStore.object(given1, "vaccinationCode"), codes)) {
                        given.add(date(given1.get("dateOfAdministration").getAsString()));
                    }
                }
                given.sort(null);
                LocalDate due = nextDue(start(definition, birthDate), given, repeat(definition));
                String status;
                if (due == null || due.isAfter(today.plusDays(SOON_DAYS)) && given.size() >= count(definition)) {
                    status = "SUFFICIENT";
                } else if (!due.isAfter(today)) {
                    status = given.isEmpty() ? "DUE_SINCE" : "INSUFFICIENT";
                } else {
                    status = due.isAfter(today.plusDays(SOON_DAYS)) ? "DUE_IN" : "DUE_SOON";
                }
                answer.add(status("immunizationStatus", status, "vaccineCode", codes.get(0), due));
            }
            return call.json(answer);
        };
    }

    private static int count(JsonObject definition) {
        JsonObject repeat = repeat(definition);
        return repeat != null && repeat.get("count") != null ? repeat.get("count").getAsInt() : 1;
    }

    private static JsonObject targetDisease(JsonObject definition) {
        JsonElement extensions = definition.get("extension");
        for (JsonElement extension : extensions == null ? new JsonArray() : extensions.getAsJsonArray()) {
            if ("http://fhir.ega.de/StructureDefinition/ega-targetdisease-en".equals(UserStore.string(extension.getAsJsonObject(), "url"))) {
                return UserStore.object(extension.getAsJsonObject(), "valueCoding");
            }
        }
        return null;
    }

    private static JsonObject concept(JsonObject coding) {
        JsonArray codings = new JsonArray();
        codings.add(coding);
        JsonObject concept = new JsonObject();
        concept.add("coding", codings);
        return concept;
    }

    /** POST procedures/status. */
    static EgaService checkups(ActivityDefinitions checkups) {
        return call -> {
            if (!call.is("POST")) {
                return null;
            }
            JsonObject request = call.object();
            LocalDate birthDate = date(request.get("birthDate").getAsString());
            LocalDate today = LocalDate.now();
            JsonArray answer = new JsonArray();
            for (JsonElement element : checkups.applying(birthDate, UserStore.string(request, "gender"))) {
                JsonObject definition = element.getAsJsonObject();
                JsonArray code = new JsonArray();
                code.add(definition.get("code"));
                List<LocalDate> done = new ArrayList<>();
                JsonElement examinations = request.get("checkupExaminations");
                for (JsonElement examination : examinations == null ? new JsonArray() : examinations.getAsJsonArray()) {
                    JsonObject done1 = examination.getAsJsonObject();
                    if (sameCode(UserStore.object(done1, "activityDefinitionCode"), code) && UserStore.string(done1, "procedureDate") != null) {
                        done.add(date(done1.get("procedureDate").getAsString()));
                    }
                }
                done.sort(null);
                LocalDate due = nextDue(today, done, repeat(definition));
                String status = done.isEmpty() ? "DUE" : due == null || due.isAfter(today) ? "NOT_REQUIRED" : "OVERDUE";
                answer.add(status("activityDefinitionStatus", status, "activityDefinitionCode", definition.get("code"), due));
            }
            return call.json(answer);
        };
    }
}
