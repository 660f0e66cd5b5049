// Part of the EGA backends stand-in (see EgaBackends): the timeline (timeline-backend, GET timelines).
// It keeps nothing of its own: it builds the user's timeline items from what the other backends hold
// for the user (vaccinations, medications, appointments, documents, documents from practices, doctor visits:
// the encounters no dental or hospital claim refers to; dentist's visits and hospital stays: those a dental or
// hospital claim refers to), each
// a container {type, timelineObject, reference} whose object carries the fields the timeline shows as
// the app encrypted them (each encrypted value is moved as it is; the stand-in never decrypts), with
// the record's meta information. Items sort by their date (the meta information's sort date, else its
// last update, else its creation), newest first, under the token "<instant>_<id>" the app's pagination
// cache uses; typeFilters narrows the types, pageToken/isEndToken/limit give a page (older than the token,
// or with isEndToken the ones just newer than it), whose bounds X-Page-Next-Token (towards older items)
// and X-Page-Previous-End-Token (towards newer ones) name where there are more, as the app's cache joins
// pages: a page's bound is the token it was asked from, or its last item's.
package standin.health.ega;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class TimelineBackend implements EgaService {

    private static final class Source {
        final String collection;
        final String url;
        /** the item's object from the user's record */
        final BiFunction<String, JsonObject, JsonObject> project;
        /** which of the user's records are of the type */
        final BiPredicate<String, JsonObject> holds;

        Source(String collection, String url, Function<JsonObject, JsonObject> project) {
            this(collection, url, project, (user, record) -> true);
        }

        Source(String collection, String url, Function<JsonObject, JsonObject> project, BiPredicate<String, JsonObject> holds) {
            this(collection, url, (user, record) -> project.apply(record), holds);
        }

        Source(String collection, String url, BiFunction<String, JsonObject, JsonObject> project, BiPredicate<String, JsonObject> holds) {
            this.collection = collection;
            this.url = url;
            this.project = project;
            this.holds = holds;
        }
    }

    private static final class Item implements Comparable<Item> {
        final String token;
        final JsonObject container;

        Item(String token, JsonObject container) {
            this.token = token;
            this.container = container;
        }

        @Override
        public int compareTo(Item other) {
            return other.token.compareTo(token);
        }
    }

    private static final String DENTAL_CLAIMS = "dental-claims";
    private static final String HOSPITAL_CLAIMS = "hospital-claims";
    /** the extension of an encounter's hospitalization that names the discharging department */
    private static final String DISCHARGE_DEPARTMENT = "http://fhir.ega.de/StructureDefinition/encounter-dischargedepartment-en";

    private final UserStore store;
    /** The timeline types and where their items come from. */
    private final Map<String, Source> sources = new LinkedHashMap<>();

    public TimelineBackend(UserStore store) {
        this.store = store;
        sources.put("IMMUNIZATION", new Source(EgaBackends.IMMUNIZATIONS, "immunization-backend/api/immunizations", TimelineBackend::immunization));
        sources.put("MEDICATION_DISPENSE", new Source(EgaBackends.MEDICATIONS, "medication-backend/api/medications", TimelineBackend::medication));
        sources.put("APPOINTMENT", new Source(EgaBackends.APPOINTMENTS, "appointment-backend/api/appointments",
                appointment -> pick(appointment, "status", "specialty", "appointmentType", "start", "comment", "participant", "indication")));
        sources.put("DOCUMENT", new Source(EgaBackends.DOCUMENTS, "document-backend/api/documents",
                document -> pick(document, "title", "docType", "creationDate", "fileName", "fileType")));
        sources.put("KV_CONNECT_WRAPPER", new Source(EgaBackends.KV_CONNECT_DOCUMENTS, "document-backend/api/kvconnect/documents",
                wrapper -> pick(wrapper, "title", "docType", "creationDate", "newFlag", "practitionerRef")));
        sources.put("ENCOUNTER", new Source("encounters", "encounter-backend/api/encounters", TimelineBackend::encounter,
                (user, encounter) -> claim(user, DENTAL_CLAIMS, encounter) == null && claim(user, HOSPITAL_CLAIMS, encounter) == null));
        sources.put("DENTAL_ENCOUNTER", new Source("encounters", "encounter-backend/api/encounters",
                (user, encounter) -> dental(encounter, claim(user, DENTAL_CLAIMS, encounter)), (user, encounter) -> claim(user, DENTAL_CLAIMS, encounter) != null));
        sources.put("HOSPITAL_ENCOUNTER", new Source("encounters", "encounter-backend/api/encounters", TimelineBackend::hospital,
                (user, encounter) -> claim(user, HOSPITAL_CLAIMS, encounter) != null));
    }

    /** The user's claim of that kind that refers to the encounter, or null. */
    private JsonObject claim(String user, String claims, JsonObject encounter) {
        return store.list(user, claims).stream().filter(claim -> Resources.refersTo(claim, UserStore.string(encounter, "id"))).findFirst().orElse(null);
    }

    /** The record's id, revision and meta information with the named fields as they are kept. */
    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "revision", "metaInformation"}) {
            put(item, field, record.get(field));
        }
        for (String field : fields) {
            put(item, field, record.get(field));
        }
        return item;
    }

    private static void put(JsonObject item, String field, JsonElement value) {
        if (value != null && !value.isJsonNull()) {
            item.add(field, value.deepCopy());
        }
    }

    /** The value at the path (field names and list positions), or null. */
    private static JsonElement at(JsonElement element, Object... path) {
        for (Object step : path) {
            if (element == null) {
                return null;
            }
            if (step instanceof Integer) {
                element = element.isJsonArray() && element.getAsJsonArray().size() > (Integer) step ? element.getAsJsonArray().get((Integer) step) : null;
            } else {
                element = element.isJsonObject() ? element.getAsJsonObject().get((String) step) : null;
            }
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    private static JsonObject immunization(JsonObject immunization) {
        JsonObject item = pick(immunization, "date", "lotNumber");
        JsonObject vaccineCode = new JsonObject();
        put(vaccineCode, "text", at(immunization, "vaccineCode", "text"));
        item.add("vaccineCode", vaccineCode);
        put(item, "reason", at(immunization, "explanation", "reason", 0, "text"));
        put(item, "note", at(immunization, "note", 0, "text"));
        put(item, "practitionerActor", at(immunization, "practitioner", 0, "actor", "name", 0, "text"));
        return item;
    }

    private static JsonObject encounter(JsonObject encounter) {
        JsonObject item = pick(encounter);
        put(item, "specialistTitle", at(encounter, "participant", 0, "individual", "qualification", 0, "code", "text"));
        put(item, "serviceProvisionDate", at(encounter, "period", "start"));
        put(item, "practitionerName", at(encounter, "participant", 0, "individual", "name", 0, "text"));
        return item;
    }

    /** A dentist's visit: the treatment's type from its dental claim, the day and dentist from the encounter. */
    private static JsonObject dental(JsonObject encounter, JsonObject claim) {
        JsonObject item = pick(encounter);
        put(item, "typeOfTreatmentText", at(claim, "type", "text"));
        put(item, "typeOfTreatmentCode", at(claim, "type", "coding", 0, "code"));
        put(item, "serviceProvisionDate", at(encounter, "period", "start"));
        put(item, "practitionerName", at(encounter, "participant", 0, "individual", "name", 0, "text"));
        return item;
    }

    /** A hospital stay: the hospital, its admission and discharge and the discharging department from the encounter. */
    private static JsonObject hospital(JsonObject encounter) {
        JsonObject item = pick(encounter);
        put(item, "hospitalName", at(encounter, "serviceProvider", "name"));
        put(item, "admissionDate", at(encounter, "period", "start"));
        put(item, "dischargeDate", at(encounter, "period", "end"));
        JsonElement extensions = at(encounter, "_hospitalization", "extension");
        if (extensions != null) {
            for (JsonElement extension : extensions.getAsJsonArray()) {
                if (DISCHARGE_DEPARTMENT.equals(UserStore.string(extension.getAsJsonObject(), "url"))) {
                    put(item, "dischargeDepartmentName", at(extension, "valueCoding", "display"));
                    break;
                }
            }
        }
        return item;
    }

    private static JsonObject medication(JsonObject dispense) {
        JsonObject item = pick(dispense, "whenHandedOver");
        put(item, "name", at(dispense, "medication", "code", "text"));
        put(item, "form", at(dispense, "medication", "form", "text"));
        put(item, "manufacturer", at(dispense, "medication", "manufacturer", "name"));
        put(item, "quantity", at(dispense, "quantity", "value"));
        put(item, "authoredOn", at(dispense, "authorizingPrescription", 0, "authoredOn"));
        put(item, "authorizingPrescriptionRequesterAgentName", at(dispense, "authorizingPrescription", 0, "requester", "agent", "name", 0, "text"));
        return item;
    }

    /** The record's date: its meta information's sort date, else its last update, else its creation. */
    private static Instant date(JsonObject record) {
        JsonObject meta = UserStore.object(record, "metaInformation");
        for (String field : new String[] {"sortDate", "lastUpdate", "created"}) {
            String value = UserStore.string(meta, field);
            if (value != null) {
                try {
                    return OffsetDateTime.parse(value.replaceFirst("\\[.*]$", "")).toInstant();
                } catch (DateTimeParseException e) {
                    try {
                        return LocalDate.parse(value).atStartOfDay(ZoneOffset.UTC).toInstant();
                    } catch (DateTimeParseException ignored) {
                        // the next field
                    }
                }
            }
        }
        return Instant.EPOCH;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (!call.is("GET")) {
            return null;
        }
        String domain = call.host.substring(call.host.indexOf('.') + 1);
        List<String> types = call.queries("typeFilters");
        List<Item> items = new ArrayList<>();
        sources.forEach((type, source) -> {
            if (!types.isEmpty() && !types.contains(type)) {
                return;
            }
            for (JsonObject record : store.list(call.user, source.collection)) {
                if (!source.holds.test(call.user, record)) {
                    continue;
                }
                String id = UserStore.string(record, "id");
                JsonObject container = new JsonObject();
                container.addProperty("type", type);
                container.add("timelineObject", source.project.apply(call.user, record));
                container.addProperty("reference", "https://" + source.url.replaceFirst("/", "." + domain + "/") + "/" + id);
                items.add(new Item(Instant.ofEpochMilli(date(record).toEpochMilli()) + "_" + id, container));
            }
        });
        items.sort(Comparator.naturalOrder());

        String token = call.query("pageToken");
        boolean towardsNewer = "true".equals(call.query("isEndToken"));
        int limit = call.query("limit") != null ? Integer.parseInt(call.query("limit")) : 25;
        List<Item> older = new ArrayList<>();
        List<Item> newer = new ArrayList<>();
        for (Item item : items) {
            int side = token == null || token.isEmpty() ? -1 : item.token.compareTo(token);
            if (side != 0) {
                (side < 0 ? older : newer).add(item);
            }
        }
        // a page's tokens are its boundaries: the token it was asked from, and the last item's where more follow
        List<Item> page;
        String next;
        String previous;
        if (towardsNewer) {
            page = new ArrayList<>(newer.subList(Math.max(0, newer.size() - limit), newer.size()));
            next = token;
            previous = newer.size() > limit ? page.get(0).token : null;
        } else {
            page = new ArrayList<>(older.subList(0, Math.min(limit, older.size())));
            next = older.size() > limit ? page.get(page.size() - 1).token : null;
            previous = newer.isEmpty() ? null : token;
        }
        JsonArray body = new JsonArray();
        page.forEach(item -> body.add(item.container));
        MockResponse answer = call.json(body);
        if (next != null) {
            answer.setHeader("X-Page-Next-Token", next);
        }
        if (previous != null) {
            answer.setHeader("X-Page-Previous-End-Token", previous);
        }
        return answer;
    }
}
