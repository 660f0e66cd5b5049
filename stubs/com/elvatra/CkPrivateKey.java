// Stand-in for com.elvatra.CkPrivateKey of the outside native crypto library (not served, native):
// loads an RSA private key from DER (PKCS#8 or PKCS#1) with JDK crypto and BouncyCastle.
package com.elvatra;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;

import org.bouncycastle.asn1.pkcs.RSAPrivateKey;

public class CkPrivateKey {

    private PrivateKey key;

    public boolean LoadRsaDer(CkByteData data) {
        byte[] der = data.toByteArray();
        try {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            return true;
        } catch (Exception notPkcs8) {
            try {
                RSAPrivateKey k = RSAPrivateKey.getInstance(der);
                key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(k.getModulus(),
                        k.getPublicExponent(), k.getPrivateExponent(), k.getPrime1(), k.getPrime2(),
                        k.getExponent1(), k.getExponent2(), k.getCoefficient()));
                return true;
            } catch (Exception e) {
                key = null;
                return false;
            }
        }
    }

    PrivateKey key() {
        return key;
    }
}
