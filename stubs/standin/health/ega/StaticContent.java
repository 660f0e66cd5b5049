// Part of the EGA backends stand-in (see EgaBackends): the static content host (static-content, no
// sign-in): the texts of the terms of use, privacy notice, imprint and FAQ that the EGA shows, as
// <client id>/<agb|datenschutz|imprint|faq>.json with their version and text, from data/terms.json.
package standin.health.ega;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class StaticContent implements EgaService {

    private final JsonObject terms = Catalog.data("terms").getAsJsonObject();

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("GET", "*", "*") && call.rest(1).endsWith(".json")) {
            JsonObject term = UserStore.object(terms, call.rest(1).substring(0, call.rest(1).length() - ".json".length()));
            return term == null ? EgaCall.error(404, "no such text") : call.json(term);
        }
        return null;
    }
}
