package iam.mobile.sdk.android.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;

/**
 * Helpers of the SDK core: the crypt component's unlock code, the device identity, certificate
 * signing requests and plain signatures with a stored key.
 */
public final class CertificateUtils {

    private static final String TAG = CertificateUtils.class.getSimpleName();

    /**
     * The unlock code of the crypt component. This build holds no licence key; whether the
     * component is unlocked is decided by the component itself.
     */
    private static final String CHILKAT_UNLOCK_CODE = "";

    private CertificateUtils() {
    }

    public static String getChilkatKey() {
        return CHILKAT_UNLOCK_CODE;
    }

    /** The device's Android ID, which identifies the registered device. */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Stores this device's ID and name, against which later access checks compare. */
    public static void fillDeviceInfo(Context context, CertificateProvider store) {
        store.setDeviceId(getAndroidId(context));
        store.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.PRODUCT + ")");
    }

    /**
     * Builds a PKCS#10 request for the key pair, signed with its private key, subject CN = the
     * Android ID, and returns it base64-encoded (DER).
     */
    public static String generateCsr(byte[] privateKey, byte[] publicKey, Context context) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        PKCS10CertificationRequestBuilder builder = new PKCS10CertificationRequestBuilder(
                new X500Name("CN=" + getAndroidId(context)), SubjectPublicKeyInfo.getInstance(publicKey));
        byte[] csr = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(key)).getEncoded();
        return Base64.encodeToString(csr, Base64.NO_WRAP);
    }

    /**
     * Signs the UTF-8 bytes of the text with the stored private key of the type (SHA256withRSA)
     * and returns the signature base64-encoded, or null when there is no usable key.
     */
    public static String signString(String text, CertificateProvider store, CERTIFICATE_TYPE type) {
        byte[] privateKey = store.getPrivateKey(type);
        if (privateKey == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "signString", e);
            return null;
        }
    }
}
