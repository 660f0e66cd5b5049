// The local test CA of the stand-ins (not a real certificate authority): its certificate is the one
// entry of the app's pinned trust stores (res/raw/integration_certificates.bks and
// production_certificates.bks, BKS, empty password), so the app pins it; the IAM and insurer backend
// stand-ins issue their TLS and device certificates from it. Test key material only.
package standin.backend;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public final class TestCa {

    private static final String KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCh0FumX6UVv1ZwMBRPXzMs1PSCUL5IK9KQhonqj58lW7X+" +
            "Y0mK2y7XAxPoRNxDQNyyiYrYgGLtEorBUPOGBZHfyDADbOfmeEntuZ2tdPvScGrgwxPeomgYgANekN92YN5rGO1whs1p8OSB" +
            "QqZ7Gwt+/voQTbrevQeCeRyht3Sl0bz6IKYB9ahtLTWLh/M8vQyQn4vD2hdOCoYECbX3kCE2aF3NqW+YGi6F/JWUuIMsiotx" +
            "K+qXvMJUZ8hQNb+Pr0dQ+6T59LpjJ/6eYjfN5B4pYWDBljL6ANKmFj2tPJtZpaik3TnSCvx4dXUxbD74//LbVRlZUVwBjciq" +
            "OpxoPjYJAgMBAAECggEABfSsIuawpf5vDohefwC4hU+97iai/PdhSSuChlfMmkHoDsRrGl7F4xO8bFdN1Msy3v68AGBSrnoj" +
            "vEjKpdCs//5sx1DUr5bBgIFNTJXv3NzWujjD5vUK/XfcvTgk2W+9pVXQtiG9YXGvNL4WGurcafYK5dsOjpCI5w77yaH90PU6" +
            "fS3pagZwt8QKHPu+dUCg29OScbEG7kmYWU8/rovUkJBpaaw2V/e2etgQVKOW7luYN9vp3l5lidlVRXmBx7XsgWOz2zOOp2W7" +
            "MI1fgWk08Fk6U29wpYyqVnoMlJyhTvvSaHDR+7MHZZL/SYh9h/sIFpme2PMCDRbCDhBJEbc35wKBgQDNpM5cppE23jTdxFgT" +
            "y+U002erRoKVePr8fp8kCGeT/JWQz4GJzy4aAAPamPx25aK3C1VTdDqp+vwufqlCV/HlqLtxxzf/9XO2k51mhYsio4WMDCXp" +
            "8aXAWNS771JAPIq9lffuWPZqWBaP8Rs0oarhc30trertwwGMxfIFHITCOwKBgQDJb/zp77R03KoRcp4cgCJZ1whWgxfw2Eb1" +
            "DqpoSGTElUqItS3bVGwcvgVFOtGeuPAnGDn9t6vHNJ//eY5oZLd36Tb+aM0fbrT6zarc6K95wc3AFbRXJhwB9egEPs3VXKCC" +
            "opW5Xfsbf8GXmOMH/eB6dYMKeY18Zve6HYWDLy5AiwKBgQC0G67duMkgbBeTT97wX7j8vldizBucvFvefyv0jCPjmeqI7SUA" +
            "ROOUxAScFTexDsinVpbBw9+JdpgeRLMLtyjWwySAr0IdvKU++CR4YWgNy3gww4cFUa6hO2v+ucmpFx1QlKOULniLhWElar8w" +
            "JpQaZ2Lweg1zdkLKP6gL0AF6dwKBgFNyRfZvK3Vh2D4EGkW6OwC2mKimA+vs3HA2FBfBLaVWJxs82vNKJMM/YJWOSToUaL/5" +
            "RES7qriKL2G47GqIloxhGzwHFDpaNTTUsFx1NAQfaemR1DRqAB47zVK85a3mgkO7sISqzxRUN1Fir2InJK/2MEPNmPQY/7Sk" +
            "+CMhD2sDAoGBAI2pc4+ZFbvE/5IGC/bUBPO6JRpPhQsL3KmgaDBRMd7CsaUGw4W0NNUtG0K7mRBdF9fSgzVTSUO567SwOD0N" +
            "NxlJxiFLiJiCKlk+QCSfR+K0QphYKM0e32w1kh3rszAwnNy02+z66hJ2KCF/uZEOa15HXSlIKv1mbyLL+KY/JBmw";

    private static final String CERTIFICATE =
            "MIIC7DCCAdSgAwIBAgIBATANBgkqhkiG9w0BAQsFADAnMSUwIwYDVQQDDBxTZXJ2aWNlIGFwcCBzdGFuZC1pbiB0ZXN0IENB" +
            "MB4XDTI2MDEwMTAwMDAwMFoXDTQ2MDEwMTAwMDAwMFowJzElMCMGA1UEAwwcU2VydmljZSBhcHAgc3RhbmQtaW4gdGVzdCBD" +
            "QTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKHQW6ZfpRW/VnAwFE9fMyzU9IJQvkgr0pCGieqPnyVbtf5jSYrb" +
            "LtcDE+hE3ENA3LKJitiAYu0SisFQ84YFkd/IMANs5+Z4Se25na10+9JwauDDE96iaBiAA16Q33Zg3msY7XCGzWnw5IFCpnsb" +
            "C37++hBNut69B4J5HKG3dKXRvPogpgH1qG0tNYuH8zy9DJCfi8PaF04KhgQJtfeQITZoXc2pb5gaLoX8lZS4gyyKi3Er6pe8" +
            "wlRnyFA1v4+vR1D7pPn0umMn/p5iN83kHilhYMGWMvoA0qYWPa08m1mlqKTdOdIK/Hh1dTFsPvj/8ttVGVlRXAGNyKo6nGg+" +
            "NgkCAwEAAaMjMCEwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwDQYJKoZIhvcNAQELBQADggEBAGds/GIo9/UR" +
            "lB/9x0pQQ6fTjnU1u8Wth2gfJ4dYoeCYa/mkh5TxSxquSNE8Usk2kKOQ3uD118+SAn5h/dmCYhy9GZca5jPJ7xw/Wttk+G4b" +
            "rjBJIE1yjRD9xATVWagRP1lZpOgljGjjSzYff/k9TjkEFp8Ax+I6vAjsQJfmhJFhTb0BJWXeC4YPL6y4J/EKFhLwSQmR/+M0" +
            "XnosH1y64UMCry8PSx/vSKgwC6a319NjsE0S2jfdPA1yDOwcudHlFf3WdnkfE4NJlatERygUcZIv5K3qAv0oIRBgscTeZJOK" +
            "Hz95MVRcDZShIBe4bTTZTMJgjjwlLgIkwcNNETggUiI=";

    private TestCa() {
    }

    public static X509Certificate certificate() throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE)));
    }

    public static KeyPair keys() throws Exception {
        return new KeyPair(certificate().getPublicKey(), KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY))));
    }
}
