// Part of the EGA backends stand-in (see EgaBackends): a record the platform or the insurer's systems deliver
// into a user's record, encrypted for that user as the app reads it, with the app's own crypto classes: a fresh
// AES key (GCM with a 128-bit tag, meta version VERSION_3) under the user's deposited public key (RSA,
// AsymmetricKeyEncryptor), signed with the deliverer's own key pair, and the record's encrypted values (Base64)
// under that AES key (SymmetricAESEncryptionGCM); a record of one of the app's DTO classes has its @Encrypted values
// encrypted so (EncryptedAnnotationProcessor) and is written as JSON. The deliverer never holds the user's private key.
package standin.health.ega;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.time.Instant;
import java.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ibm.ega.android.communication.encryption.Base64Value;
import com.ibm.ega.android.communication.encryption.EncryptedAnnotationProcessor;
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter;
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor;
import com.ibm.ega.encryption.engine.DataSignFactory;
import com.ibm.ega.encryption.engine.EncryptionKeyFactory;
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM;

public final class SealedForUser {

    /** the deliverers' own signing key pair */
    private static final KeyPair DELIVERER = EncryptionKeyFactory.Creator.INSTANCE.create().generateKey(2048);

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Base64Value.class, new Base64ValueAdapter()).create();

    private final SymmetricAESEncryptionGCM encryptor = new SymmetricAESEncryptionGCM(SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_128_BIT);
    private final JsonObject meta = new JsonObject();

    /** publicKey: the user's deposited public key (PKCS#1, Base64); author: who delivers (EGA, EXTERNAL_…). */
    public SealedForUser(String publicKey, String author) {
        byte[] symKey = new AsymmetricKeyEncryptor(EncryptionKeyFactory.Creator.INSTANCE.create().getPublicKeyFromPKCS1(publicKey), null)
                .encrypt(encryptor.getKey().getEncoded());
        JsonObject ownerKey = new JsonObject();
        ownerKey.addProperty("symKey", base64(symKey));
        ownerKey.addProperty("created", Instant.now().toString());
        JsonObject security = new JsonObject();
        security.add("ownerKey", ownerKey);
        security.addProperty("signedSymKey", base64(new DataSignFactory().sign(symKey, DELIVERER.getPrivate())));
        security.addProperty("author", author);
        meta.addProperty("version", "VERSION_3");
        meta.addProperty("created", Instant.now().toString());
        meta.add("securityModel", security);
    }

    /** The record's meta information (its key for the user), a fresh copy. */
    public JsonObject meta() {
        return meta.deepCopy();
    }

    /** An encrypted value of the record: the text's bytes encrypted, Base64. */
    public String encrypt(String plain) {
        return base64(encryptor.encrypt(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** A signed value (data encrypted, the deliverer's signature of the plain bytes). */
    public JsonObject signed(String plain) {
        JsonObject value = new JsonObject();
        value.addProperty("data", encrypt(plain));
        value.addProperty("signature", base64(new DataSignFactory().sign(plain.getBytes(StandardCharsets.UTF_8), DELIVERER.getPrivate())));
        return value;
    }

    /** The record (an instance of the app's DTO class, its values plain) as delivered: encrypted, with this meta information. */
    public JsonObject record(Object dto) {
        Object encrypted = new EncryptedAnnotationProcessor().encrypt(dto, encryptor).getOrNull();
        JsonObject record = GSON.toJsonTree(encrypted).getAsJsonObject();
        record.add("metaInformation", meta());
        return record;
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
