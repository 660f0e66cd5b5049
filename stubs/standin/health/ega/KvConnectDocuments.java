// Part of the EGA backends stand-in (see EgaBackends): the documents from practices that reached the
// user through KV-Connect (document-backend, route "kvconnect/documents"). POST (multipart:
// kvcDocumentInfo, the description as the app encrypted it; documents, the attachments; mail, the
// original mail, each as the app encrypted them) keeps the description with each attachment's location
// (<id>/content?index=<n>) and answers it; GET lists or reads them, search?practitionerId those of a
// practitioner, <id>/content?index=<n> an attachment, <id>/mail the mail; PUT replaces a description,
// DELETE removes a document with its files.
package standin.health.ega;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class KvConnectDocuments extends Resources {

    public KvConnectDocuments(UserStore store) {
        super(store, EgaBackends.KV_CONNECT_DOCUMENTS);
    }

    private static MockResponse file(byte[] content) {
        return content == null ? EgaCall.error(404, "no such file")
                : EgaCall.status(200).setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(content));
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("POST")) {
            String type = call.header("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return EgaCall.error(400, "multipart expected");
            }
            JsonObject info = null;
            byte[] mail = null;
            List<byte[]> attachments = new ArrayList<>();
            try (MultipartReader parts = new MultipartReader(new Buffer().write(call.body()), type.substring(type.indexOf("boundary=") + 9))) {
                MultipartReader.Part part;
                while ((part = parts.nextPart()) != null) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    if (disposition.contains("name=\"kvcDocumentInfo\"")) {
                        info = JsonParser.parseString(part.body().readUtf8()).getAsJsonObject();
                    } else if (disposition.contains("name=\"documents\"")) {
                        attachments.add(part.body().readByteArray());
                    } else if (disposition.contains("name=\"mail\"")) {
                        mail = part.body().readByteArray();
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (info == null || mail == null) {
                return EgaCall.error(400, "kvcDocumentInfo and mail expected");
            }
            JsonObject kept = store.add(call.user, collection, info);
            String id = kept.get("id").getAsString();
            JsonElement described = kept.get("attachments");
            JsonArray list = described != null && described.isJsonArray() ? described.getAsJsonArray() : new JsonArray();
            for (int i = 0; i < attachments.size(); i++) {
                store.putFile(call.user, "kvconnect/" + id + "/" + i, attachments.get(i));
                if (i < list.size()) {
                    list.get(i).getAsJsonObject().addProperty("location", call.location(call.route + "/" + id + "/content?index=" + i));
                }
            }
            store.putFile(call.user, "kvconnect/" + id + "/mail", mail);
            kept.add("attachments", list);
            kept = store.put(call.user, collection, id, kept);
            return call.json(201, kept).setHeader("Location", call.location(call.route + "/" + id));
        }
        if (call.is("GET", "search")) {
            return Resources.found(call, store, collection, "practitionerId");
        }
        if (call.is("GET", "*", "content") && call.query("index") != null) {
            return file(store.file(call.user, "kvconnect/" + call.rest(0) + "/" + call.query("index")));
        }
        if (call.is("GET", "*", "mail")) {
            return file(store.file(call.user, "kvconnect/" + call.rest(0) + "/mail"));
        }
        return super.answer(call);
    }
}
