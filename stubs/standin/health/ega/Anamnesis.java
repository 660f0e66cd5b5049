// Part of the EGA backends stand-in (see EgaBackends): the anamnesis (anamnesis-backend, route
// "anamnesis"): the questionnaire from data/questionnaire.json (GET anamnesis/questionnaire; its version
// is the media type the app asks with afterwards) and per user one questionnaire response as the app
// encrypted it (POST keeps it, PUT anamnesis/<id> replaces it, GET anamnesis reads it, 404 while there
// is none), and GET anamnesis/progress: the share of the questionnaire's questions the response answers
// (0 while there is none) with the time of its last change.
package standin.health.ega;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class Anamnesis implements EgaService {

    private final UserStore store;
    private final JsonObject questionnaire = Catalog.data("questionnaire").getAsJsonObject();
    private final SingleResource responses;

    public Anamnesis(UserStore store) {
        this.store = store;
        this.responses = new SingleResource(store, "anamnesis");
    }

    private int questions() {
        int count = 0;
        for (JsonElement section : questionnaire.getAsJsonArray("sections")) {
            for (JsonElement form : section.getAsJsonObject().getAsJsonArray("forms")) {
                count += form.getAsJsonObject().getAsJsonArray("questions").size();
            }
        }
        return count;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("GET", "questionnaire")) {
            return call.json(questionnaire);
        }
        List<JsonObject> kept = store.list(call.user, "anamnesis");
        if (call.is("GET", "progress")) {
            JsonObject progress = new JsonObject();
            if (kept.isEmpty()) {
                progress.addProperty("progress", 0f);
            } else {
                JsonElement answers = kept.get(0).get("answers");
                int answered = 0;
                for (JsonElement answer : answers != null && answers.isJsonArray() ? answers.getAsJsonArray() : new JsonArray()) {
                    JsonElement values = answer.getAsJsonObject().get("answerValues");
                    answered += values != null && values.isJsonArray() && values.getAsJsonArray().size() > 0 ? 1 : 0;
                }
                progress.addProperty("progress", Math.min(1f, (float) answered / questions()));
                JsonObject meta = UserStore.object(kept.get(0), "metaInformation");
                String changed = UserStore.string(meta, "lastUpdate");
                progress.addProperty("lastUpdate", changed != null ? changed : UserStore.string(meta, "created"));
            }
            return call.json(progress);
        }
        if (call.is("GET")) {
            return kept.isEmpty() ? EgaCall.error(404, "no anamnesis yet") : call.json(kept.get(0));
        }
        return responses.answer(call);
    }
}
