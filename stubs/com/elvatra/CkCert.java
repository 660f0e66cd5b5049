// Stand-in for com.elvatra.CkCert of the outside native crypto library (not served, native):
// an X.509 certificate loaded from DER, PEM or base64 with JDK crypto, with its private key.
package com.elvatra;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

public class CkCert {

    private X509Certificate cert;

    private CkPrivateKey privateKey;

    /** Takes DER bytes, or the certificate as PEM or base64 text. */
    public boolean LoadFromBinary(CkByteData data) {
        byte[] bytes = data.toByteArray();
        if (load(bytes)) {
            return true;
        }
        return LoadFromBase64(new String(bytes, StandardCharsets.US_ASCII));
    }

    public boolean LoadFromBase64(String encoded) {
        if (encoded == null) {
            return false;
        }
        String body = encoded.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            return load(Base64.getDecoder().decode(body));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private boolean load(byte[] der) {
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            return cert != null;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean get_Expired() {
        return cert != null && new Date().after(cert.getNotAfter());
    }

    public CkDateTime GetValidToDt() {
        return cert == null ? null : new CkDateTime(cert.getNotAfter());
    }

    /** Attaches the key when it is the one of this certificate's public key. */
    public boolean SetPrivateKey(CkPrivateKey key) {
        if (cert == null || key == null || key.key() == null
                || !(cert.getPublicKey() instanceof java.security.interfaces.RSAPublicKey)
                || !(key.key() instanceof java.security.interfaces.RSAPrivateKey)) {
            return false;
        }
        java.math.BigInteger certModulus = ((java.security.interfaces.RSAPublicKey) cert.getPublicKey()).getModulus();
        if (!certModulus.equals(((java.security.interfaces.RSAPrivateKey) key.key()).getModulus())) {
            return false;
        }
        privateKey = key;
        return true;
    }

    public boolean HasPrivateKey() {
        return privateKey != null;
    }

    X509Certificate certificate() {
        return cert;
    }
}
