// Stand-in for com.elvatra.CkCrypt2 of the outside native crypto library (not served, native), on
// BouncyCastle: BCrypt hash/verify, PKCS#7 (CMS) decryption of enveloped data and detached
// signatures. The licence check UnlockComponent stays in force: no key is accepted, it refuses
// until a test's own call sets the component unlocked (setUnlockedForTests), and a locked object
// does no work (its calls fail as the library's do when not unlocked).
package com.elvatra;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.crypto.generators.OpenBSDBCrypt;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public class CkCrypt2 {

    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    /** Set only by a test's own call; nothing in the product turns it on. */
    private static volatile boolean unlockedForTests;

    private boolean unlocked;
    private int bCryptWorkFactor = 10;
    private String cryptAlgorithm = "aes";
    private String signingAlg = "pkcs1-v1_5";
    private String hashAlgorithm = "sha1";
    private String encodingMode = "base64";
    private String charset = "ansi";
    private int keyLength = 128;
    private boolean oaepPadding;
    private CkCert signingCert;
    private CkPrivateKey signingKey;
    private String lastErrorText = "";

    /** Test hook: sets the licence state of the replacement for the whole process. */
    public static void setUnlockedForTests(boolean unlocked) {
        unlockedForTests = unlocked;
    }

    public boolean UnlockComponent(String unlockCode) {
        unlocked = unlockedForTests;
        lastErrorText = unlocked ? "" : "UnlockComponent: the component is not unlocked (no valid licence)";
        return unlocked;
    }

    private boolean checkUnlocked(String method) {
        if (!unlocked) {
            lastErrorText = method + ": the component is not unlocked";
        }
        return unlocked;
    }

    public String lastErrorText() {
        return lastErrorText;
    }

    public void put_BCryptWorkFactor(int workFactor) {
        bCryptWorkFactor = workFactor;
    }

    public void put_CryptAlgorithm(String algorithm) {
        cryptAlgorithm = algorithm;
    }

    public void put_KeyLength(int length) {
        keyLength = length;
    }

    public void put_OaepPadding(boolean oaep) {
        oaepPadding = oaep;
    }

    public void put_EncodingMode(String mode) {
        encodingMode = mode;
    }

    public void put_Charset(String value) {
        charset = value;
    }

    public void put_SigningAlg(String alg) {
        signingAlg = alg;
    }

    public void put_HashAlgorithm(String alg) {
        hashAlgorithm = alg;
    }

    public String bCryptHash(String password) {
        if (!checkUnlocked("BCryptHash") || password == null) {
            return null;
        }
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return OpenBSDBCrypt.generate("2a", password.getBytes(StandardCharsets.UTF_8), salt, bCryptWorkFactor);
    }

    public boolean BCryptVerify(String password, String bcryptHash) {
        if (!checkUnlocked("BCryptVerify") || password == null || bcryptHash == null) {
            return false;
        }
        try {
            return OpenBSDBCrypt.checkPassword(bcryptHash, password.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException notABcryptHash) {
            lastErrorText = "BCryptVerify: " + notABcryptHash.getMessage();
            return false;
        }
    }

    public boolean SetSigningCert2(CkCert cert, CkPrivateKey key) {
        if (cert == null || cert.certificate() == null || key == null || key.key() == null) {
            lastErrorText = "SetSigningCert2: certificate or key not loaded";
            return false;
        }
        signingCert = cert;
        signingKey = key;
        return true;
    }

    /** With crypt algorithm "pki": opens a PKCS#7 enveloped-data message with the set certificate's key. */
    public boolean DecryptBytes(CkByteData in, CkByteData out) {
        if (!checkUnlocked("DecryptBytes")) {
            return false;
        }
        if (!"pki".equals(cryptAlgorithm) || signingCert == null) {
            lastErrorText = "DecryptBytes: no certificate and private key for pki decryption";
            return false;
        }
        try {
            X509Certificate cert = signingCert.certificate();
            CMSEnvelopedData envelope = new CMSEnvelopedData(in.toByteArray());
            RecipientInformation recipient = envelope.getRecipientInfos()
                    .get(new KeyTransRecipientId(new JcaX509CertificateHolder(cert).getIssuer(), cert.getSerialNumber()));
            if (recipient == null) {
                lastErrorText = "DecryptBytes: the message is not encrypted to this certificate";
                return false;
            }
            byte[] plain = recipient.getContent(new JceKeyTransEnvelopedRecipient(signingKey.key()).setProvider(BC));
            out.clear();
            out.appendByteArray(plain);
            return true;
        } catch (Exception e) {
            lastErrorText = "DecryptBytes: " + e.getMessage();
            return false;
        }
    }

    /** Creates a detached PKCS#7 signature of the data with the set certificate and key. */
    public boolean SignBytes(CkByteData in, CkByteData out) {
        if (!checkUnlocked("SignBytes")) {
            return false;
        }
        if (signingCert == null) {
            lastErrorText = "SignBytes: no signing certificate";
            return false;
        }
        try {
            X509Certificate cert = signingCert.certificate();
            PrivateKey key = signingKey.key();
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
                    .build(new JcaContentSignerBuilder(signatureAlgorithm()).setProvider(BC).build(key), cert));
            generator.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
            CMSSignedData signed = generator.generate(new CMSProcessableByteArray(in.toByteArray()), false);
            out.clear();
            out.appendByteArray(signed.getEncoded());
            return true;
        } catch (Exception e) {
            lastErrorText = "SignBytes: " + e.getMessage();
            return false;
        }
    }

    /** Verifies a detached PKCS#7 signature against the data with the certificates it carries. */
    public boolean VerifyBytes(CkByteData data, CkByteData signature) {
        if (!checkUnlocked("VerifyBytes")) {
            return false;
        }
        try {
            CMSSignedData signed = new CMSSignedData(new CMSProcessableByteArray(data.toByteArray()), signature.toByteArray());
            boolean any = false;
            for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
                for (Object holder : signed.getCertificates().getMatches(signer.getSID())) {
                    if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC)
                            .build((org.bouncycastle.cert.X509CertificateHolder) holder))) {
                        lastErrorText = "VerifyBytes: signature does not match";
                        return false;
                    }
                    any = true;
                }
            }
            if (!any) {
                lastErrorText = "VerifyBytes: no signer certificate";
            }
            return any;
        } catch (Exception e) {
            lastErrorText = "VerifyBytes: " + e.getMessage();
            return false;
        }
    }

    private String signatureAlgorithm() {
        String hash = hashAlgorithm.toUpperCase().replace("-", "");
        return "pss".equalsIgnoreCase(signingAlg) ? hash + "withRSAandMGF1" : hash + "withRSA";
    }
}
