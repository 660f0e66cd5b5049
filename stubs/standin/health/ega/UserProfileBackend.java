// Part of the EGA backends stand-in (see EgaBackends): the user-profile backend (user-profile-backend,
// route "userprofile"). It keeps each registered user's profile: registration date, phone number, the
// key deposit (the public key and the private key encrypted with the user's security key, as the EGA
// login and the key recovery read them back), the core data the platform writes from the login (the
// insurance number of the login's insurant, signed and encrypted for the deposited key: SealedForUser),
// the extended core data as the app encrypted them, and
// the consents given at registration. GET userprofile (404 for a user who never registered),
// PUT userprofile/encryptionKeyPair (a new key pair after a key reset), PUT and DELETE
// userprofile/extendedCoreData, GET userprofile/consent/history (404 while there is none),
// DELETE userprofile (the account is cancelled: everything the user had in the EGA backends goes).
// The identity provider registers users through depositKeys and verifyPhoneNumber. The profile names the
// user's partner id (the insurer's number of the user: the login's insurant).
package standin.health.ega;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

public final class UserProfileBackend implements EgaService {

    private final Consents consents = new Consents();
    private final Consumer<String> cancelAccount;
    private final Map<String, JsonObject> profiles = new HashMap<>();

    /** cancelAccount: makes every EGA backend forget the user. */
    UserProfileBackend(Consumer<String> cancelAccount) {
        this.cancelAccount = cancelAccount;
    }

    private JsonObject profile(String user) {
        return profiles.computeIfAbsent(user, u -> {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", UUID.randomUUID().toString());
            profile.addProperty("revision", "1");
            profile.addProperty("registrationDate", Instant.now().toString());
            profile.addProperty("partnerId", u);
            return profile;
        });
    }

    private static void bump(JsonObject profile) {
        profile.addProperty("revision", String.valueOf(UserStore.revision(profile) + 1));
    }

    private static JsonObject key(String key, String format) {
        JsonObject dto = new JsonObject();
        dto.addProperty("key", key);
        dto.addProperty("format", format);
        return dto;
    }

    synchronized boolean hasKeys(String user) {
        return profiles.containsKey(user) && profiles.get(user).has("encryptionKeyPair");
    }

    synchronized void depositKeys(String user, String publicKey, String privateKey, String termsVersion, String privacyVersion) {
        JsonObject pair = new JsonObject();
        pair.add("publicKey", key(publicKey, "pkcs1"));
        pair.add("privateKey", key(privateKey, "pkcs1"));
        JsonObject profile = profile(user);
        profile.add("encryptionKeyPair", pair);
        coreData(user, profile);
        bump(profile);
        consents.grant(user, "REGISTRATION", null, null);
        consents.grant(user, "TERMS_AND_CONDITIONS", termsVersion, null);
        consents.grant(user, "DATA_PRIVACY", privacyVersion, null);
    }

    /** The core data for the user's deposited key: the insurance number (the login's insurant: the user). */
    private void coreData(String user, JsonObject profile) {
        SealedForUser sealed = new SealedForUser(UserStore.string(UserStore.object(UserStore.object(profile, "encryptionKeyPair"), "publicKey"), "key"), "EGA");
        JsonObject coreData = new JsonObject();
        coreData.add("insuranceNumber", sealed.signed(user));
        coreData.add("metaInformation", sealed.meta());
        profile.add("coreData", coreData);
    }

    synchronized void verifyPhoneNumber(String user, String phoneNumber) {
        JsonObject profile = profile(user);
        profile.addProperty("cellPhoneNumber", phoneNumber);
        bump(profile);
    }

    /** The deposited public key (PKCS#1, Base64) of the user, or null. */
    synchronized String publicKey(String user) {
        JsonObject profile = profiles.get(user);
        JsonObject pair = profile == null ? null : UserStore.object(profile, "encryptionKeyPair");
        return pair == null ? null : UserStore.string(UserStore.object(pair, "publicKey"), "key");
    }

    synchronized void forget(String user) {
        profiles.remove(user);
        consents.clear(user);
    }

    @Override
    public synchronized MockResponse answer(EgaCall call) {
        JsonObject profile = profiles.get(call.user);
        if (call.is("GET")) {
            return profile == null ? EgaCall.error(404, "no user profile") : call.json(profile);
        }
        if (profile == null) {
            return EgaCall.error(404, "no user profile");
        }
        if (call.is("PUT", "encryptionKeyPair")) {
            JsonObject pair = call.object();
            profile.add("encryptionKeyPair", pair);
            coreData(call.user, profile);
            bump(profile);
            return EgaCall.status(200);
        }
        if (call.is("PUT", "extendedCoreData")) {
            profile.add("extendedCoreData", call.object());
            bump(profile);
            return call.json(profile);
        }
        if (call.is("DELETE", "extendedCoreData")) {
            profile.remove("extendedCoreData");
            bump(profile);
            return EgaCall.status(204);
        }
        if (call.is("GET", "consent", "history")) {
            return consents.all(call.user).size() == 0 ? EgaCall.error(404, "no consent history") : call.json(consents.all(call.user));
        }
        if (call.is("DELETE")) {
            forget(call.user);
            cancelAccount.accept(call.user);
            return EgaCall.status(204);
        }
        return null;
    }
}
