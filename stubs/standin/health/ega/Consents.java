// Part of the EGA backends stand-in (see EgaBackends): consents as the EGA backends keep them, per user
// and consent code (the code the app reads from consentType.coding, e.g. VACCINE, CHECKUP, KVCONNECT,
// TERMS_AND_CONDITIONS): each grant and revocation with its time and version, answered in the backends'
// consent form (type, consentType, consentStatus, consentLogEntries, consentText). module() is the
// consent route of a module's backend (<resource>/consent): GET 200 while granted, else 404; POST
// grants, DELETE revokes; GET history: the consent with its log, 404 if there never was one.
package standin.health.ega;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class Consents {

    private static final class Consent {
        final List<JsonObject> log = new ArrayList<>();
        String text;
        boolean granted;
    }

    private final Map<String, LinkedHashMap<String, Consent>> consents = new HashMap<>();

    private LinkedHashMap<String, Consent> of(String user) {
        return consents.computeIfAbsent(user, u -> new LinkedHashMap<>());
    }

    public synchronized void grant(String user, String code, String version, String text) {
        Consent consent = of(user).computeIfAbsent(code, c -> new Consent());
        consent.granted = true;
        if (text != null && !text.isEmpty()) {
            consent.text = text;
        }
        consent.log.add(entry("GRANTED", version));
    }

    /** Revokes a granted consent; false if it was not granted. */
    public synchronized boolean revoke(String user, String code) {
        Consent consent = of(user).get(code);
        if (consent == null || !consent.granted) {
            return false;
        }
        consent.granted = false;
        consent.log.add(entry("REVOKED", null));
        return true;
    }

    public synchronized boolean granted(String user, String code) {
        Consent consent = of(user).get(code);
        return consent != null && consent.granted;
    }

    /** The consent in the backends' form, or null if the user never gave it. */
    public synchronized JsonObject consent(String user, String code) {
        Consent consent = of(user).get(code);
        if (consent == null) {
            return null;
        }
        JsonObject coding = new JsonObject();
        coding.addProperty("system", "http://fhir.ega.de/consenttype");
        coding.addProperty("code", code);
        coding.addProperty("display", code);
        JsonArray codings = new JsonArray();
        codings.add(coding);
        JsonObject type = new JsonObject();
        type.add("coding", codings);
        type.addProperty("text", code);
        JsonObject dto = new JsonObject();
        dto.addProperty("type", code);
        dto.add("consentType", type);
        dto.addProperty("consentStatus", consent.granted ? "GRANTED" : "REVOKED");
        JsonArray log = new JsonArray();
        consent.log.forEach(entry -> log.add(entry.deepCopy()));
        dto.add("consentLogEntries", log);
        if (consent.text != null) {
            dto.addProperty("consentText", consent.text);
        }
        return dto;
    }

    /** Every consent the user ever gave, in the backends' form. */
    public synchronized JsonArray all(String user) {
        JsonArray all = new JsonArray();
        of(user).keySet().forEach(code -> all.add(consent(user, code)));
        return all;
    }

    public synchronized void clear(String user) {
        consents.remove(user);
    }

    private static JsonObject entry(String status, String version) {
        JsonObject entry = new JsonObject();
        entry.addProperty("consentStatus", status);
        entry.addProperty("timestamp", Instant.now().toString());
        if (version != null) {
            entry.addProperty("version", version);
        }
        return entry;
    }

    /** The consent route of a module's backend for the consent code. */
    public EgaService module(String code) {
        return call -> {
            if (call.is("GET")) {
                return granted(call.user, code) ? call.json(consent(call.user, code)) : EgaCall.error(404, "no consent");
            }
            if (call.is("POST")) {
                grant(call.user, code, null, null);
                return EgaCall.status(201);
            }
            if (call.is("DELETE")) {
                return EgaCall.status(revoke(call.user, code) ? 204 : 404);
            }
            if (call.is("GET", "history")) {
                JsonObject consent = consent(call.user, code);
                return consent == null ? EgaCall.error(404, "no consent history") : call.json(consent);
            }
            return null;
        };
    }
}
