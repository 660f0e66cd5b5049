// Part of the EGA backends stand-in (see EgaBackends): the notification centre's backend
// (notification-backend, route "notifications"): the user's notifications as the app posts them
// (unread until marked), listed (GET), counted unread (HEAD: x-total-count), marked read (PATCH with the
// ids), removed by kind (DELETE ?type=IMMUNIZATION_STATUS|CHECKUP_STATUS: the vaccination or checkup
// reminders) or one by one (POST batchDelete with the ids).
package standin.health.ega;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class Notifications extends Resources {

    public Notifications(UserStore store) {
        super(store, "notifications");
    }

    private static boolean unread(JsonObject notification) {
        JsonElement read = notification.get("read");
        return read == null || read.isJsonNull() || !read.getAsBoolean();
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        if (call.is("POST")) {
            JsonObject notification = call.object();
            if (!notification.has("read") || notification.get("read").isJsonNull()) {
                notification.addProperty("read", false);
            }
            JsonObject kept = store.add(call.user, collection, notification);
            return call.json(201, kept).setHeader("Location", call.location(call.route + "/" + kept.get("id").getAsString()));
        }
        if (call.is("HEAD")) {
            long unread = store.list(call.user, collection).stream().filter(Notifications::unread).count();
            return EgaCall.status(200).setHeader("x-total-count", unread);
        }
        if (call.is("PATCH")) {
            for (JsonElement id : call.json().getAsJsonArray()) {
                JsonObject notification = store.get(call.user, collection, id.getAsString());
                if (notification != null) {
                    notification.addProperty("read", true);
                    store.put(call.user, collection, id.getAsString(), notification);
                }
            }
            return EgaCall.status(200);
        }
        if (call.is("DELETE") && call.query("type") != null) {
            String contained = call.query("type").equals("IMMUNIZATION_STATUS") ? "ContainedImmunizationStatusDTO"
                    : call.query("type").equals("CHECKUP_STATUS") ? "ContainedCheckupStatusDTO" : null;
            store.removeIf(call.user, collection, notification -> contained != null && contained.equals(UserStore.string(notification, "typeContained")));
            return EgaCall.status(204);
        }
        if (call.is("POST", "batchDelete")) {
            Set<String> ids = new HashSet<>();
            for (JsonElement delete : call.json().getAsJsonArray()) {
                ids.add(UserStore.string(delete.getAsJsonObject(), "id"));
            }
            store.removeIf(call.user, collection, notification -> ids.contains(UserStore.string(notification, "id")));
            return EgaCall.status(200);
        }
        return super.answer(call);
    }
}
