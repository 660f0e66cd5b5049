// Part of the EGA backends stand-in (see EgaBackends): the EGA consents (consent-backend): per user
// the consents of the consent types the app names (?consentType=MEDICATION_PLAN, ...), with the text
// the app posts. GET consent?consentType=X: 200 while granted, else 404; GET consents: every consent
// the user gave, with its log; POST consents?consentType=X grants (the body: the consent's text);
// DELETE consent?consentType=X revokes. The consent code the app reads back is the type's name, with the
// spellings its consent history maps (IMMUNIZATION as VACCINE, KV_CONNECT as KVCONNECT,
// DATA_PROTECTION as DATA_PRIVACY).
package standin.health.ega;

import okhttp3.mockwebserver.MockResponse;

public final class ConsentBackend implements EgaService {

    private final Consents consents = new Consents();

    private static String code(String consentType) {
        switch (consentType) {
            case "IMMUNIZATION": return "VACCINE";
            case "KV_CONNECT": return "KVCONNECT";
            case "DATA_PROTECTION": return "DATA_PRIVACY";
            default: return consentType;
        }
    }

    void forget(String user) {
        consents.clear(user);
    }

    @Override
    public MockResponse answer(EgaCall call) {
        String type = call.query("consentType");
        if (call.route.equals("consents") && call.is("GET")) {
            return call.json(consents.all(call.user));
        }
        if (type == null) {
            return null;
        }
        if (call.route.equals("consents") && call.is("POST")) {
            consents.grant(call.user, code(type), null, call.text());
            return EgaCall.status(201);
        }
        if (call.route.equals("consent") && call.is("GET")) {
            return consents.granted(call.user, code(type)) ? call.json(consents.consent(call.user, code(type))) : EgaCall.error(404, "no consent");
        }
        if (call.route.equals("consent") && call.is("DELETE")) {
            return EgaCall.status(consents.revoke(call.user, code(type)) ? 204 : 404);
        }
        return null;
    }
}
