// Part of the EGA backends stand-in (see EgaBackends): the user's inboxes (inbox-backend) for what
// others send the user: "inbox" the KV-Connect mails (GET lists their references, inbox/<id> reads one:
// id, raw mail, sender certificate), "inbox/documents" documents practices sent (GET lists or reads,
// DELETE removes one, or a KV-Connect mail). KV-Connect mails come from practices' KV-Connect accounts
// (KvConnectMail); the practices' software is not part of the stand-in, so "inbox/documents" fills only where
// something puts a document into the user's collection "inbox-documents" of the store (EgaBackends.store).
package standin.health.ega;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class Inbox implements EgaService {

    static final String MAILS = "kvconnect-mails";
    static final String DOCUMENTS = "inbox-documents";

    private final UserStore store;

    public Inbox(UserStore store) {
        this.store = store;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.route.equals("inbox/documents")) {
            if (call.is("GET")) {
                return call.json(Resources.array(store.list(call.user, DOCUMENTS)));
            }
            if (call.is("GET", "*")) {
                JsonObject document = store.get(call.user, DOCUMENTS, call.rest(0));
                return document == null ? EgaCall.error(404, "no such document") : call.json(document);
            }
            if (call.is("DELETE", "*")) {
                // (the app removes a KV-Connect mail it has stored this way too)
                return EgaCall.status(store.remove(call.user, DOCUMENTS, call.rest(0)) != null || store.remove(call.user, MAILS, call.rest(0)) != null ? 204 : 404);
            }
            return null;
        }
        if (call.is("GET")) {
            JsonArray references = new JsonArray();
            store.list(call.user, MAILS).forEach(mail -> {
                JsonObject reference = new JsonObject();
                reference.add("id", mail.get("id"));
                references.add(reference);
            });
            return call.json(references);
        }
        if (call.is("GET", "*")) {
            JsonObject mail = store.get(call.user, MAILS, call.rest(0));
            return mail == null ? EgaCall.error(404, "no such mail") : call.json(mail);
        }
        return null;
    }
}
