// Part of the EGA backends stand-in (see EgaBackends): the documents (document-backend, route
// "documents"): each upload (multipart: documentInfo, the document's description as the app encrypted
// it, and document, its file as the app encrypted it) is kept under a new id with the file;
// GET documents lists them, documents/medicalId those marked for the medical ID, documents/<id> reads
// one (application/json), documents/<id>/content its file; PUT documents/<id> replaces the description,
// PUT documents/<id>/content the file (a new revision each); DELETE removes a document with its file
// (or those of a delete filter).
package standin.health.ega;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class Documents extends Resources {

    public Documents(UserStore store) {
        super(store, "documents");
    }

    private static String fileKey(String id) {
        return "documents/" + id;
    }

    @Override
    public MockResponse answer(EgaCall call) {
        if (call.is("POST")) {
            JsonObject info = null;
            byte[] content = null;
            String type = call.header("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return EgaCall.error(400, "multipart expected");
            }
            try (MultipartReader parts = new MultipartReader(new Buffer().write(call.body()), type.substring(type.indexOf("boundary=") + 9))) {
                MultipartReader.Part part;
                while ((part = parts.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    if (disposition != null && disposition.contains("name=\"documentInfo\"")) {
                        info = JsonParser.parseString(part.body().readUtf8()).getAsJsonObject();
                    } else if (disposition != null && disposition.contains("name=\"document\"")) {
                        content = part.body().readByteArray();
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (info == null || content == null) {
                return EgaCall.error(400, "documentInfo and document expected");
            }
            JsonObject kept = store.add(call.user, collection, info);
            String id = kept.get("id").getAsString();
            store.putFile(call.user, fileKey(id), content);
            return call.json(201, kept).setHeader("Location", call.location(call.route + "/" + id));
        }
        if (call.is("GET", "medicalId")) {
            return call.json(array(store.list(call.user, collection).stream().filter(document -> {
                JsonElement medicalId = document.get("medicalId");
                return medicalId != null && medicalId.isJsonPrimitive() && medicalId.getAsBoolean();
            }).collect(Collectors.toList())));
        }
        if (call.is("GET", "*", "content")) {
            byte[] content = store.file(call.user, fileKey(call.rest(0)));
            return content == null ? EgaCall.error(404, "no such document")
                    : EgaCall.status(200).setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(content));
        }
        if (call.is("PUT", "*", "content")) {
            JsonObject document = store.get(call.user, collection, call.rest(0));
            if (document == null) {
                return EgaCall.error(404, "no such document");
            }
            store.putFile(call.user, fileKey(call.rest(0)), call.body());
            JsonObject kept = store.put(call.user, collection, call.rest(0), document);
            return call.json(kept).setHeader("Location", call.location(call.route + "/" + call.rest(0) + "/content"));
        }
        if (call.is("DELETE", "*")) {
            store.removeFile(call.user, fileKey(call.rest(0)));
        }
        return super.answer(call);
    }
}
