// Part of the EGA backends stand-in (see EgaBackends): the KV-Connect mail network's sending side, a practice's
// KV-Connect account. Its certificate (name and address) is issued by the KV-Connect CA, whose certificate the
// user's KV-Connect profile names as its chain (KvConnect). send() writes a letter as KV-Connect delivers one
// to the user's KV-Connect address: the letter (text and attachment) signed by the practice and encrypted for the
// user's KV-Connect certificate, that mail (message/rfc822) signed again by the practice's account and encrypted
// again for the user (S/MIME: multipart/signed and application/pkcs7-mime, the CMS by BouncyCastle), with the mail
// headers From, To, Subject and Date; it lands in the user's KV-Connect inbox (Inbox: id, raw mail, sender certificate).
package standin.health.ega;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.JsonObject;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class KvConnectMail {

    private final UserStore store;
    private final KvConnect kvConnect;
    private final String name;
    private final String address;
    private final KeyPair keys;
    private final X509Certificate certificate;

    /** A practice's KV-Connect account: its name and address, a key pair and the certificate the KV-Connect CA issues for them. */
    KvConnectMail(UserStore store, KvConnect kvConnect, String name, String address) throws Exception {
        this.store = store;
        this.kvConnect = kvConnect;
        this.name = name;
        this.address = address;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        certificate = kvConnect.issue(new X500NameBuilder().addRDN(BCStyle.CN, name).addRDN(BCStyle.E, address).build(),
                SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()),
                new Extension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment).getEncoded()),
                new Extension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_emailProtection).getEncoded()));
    }

    /**
     * Sends the user (registered with KV-Connect) a letter: [text] with the attachment [fileName] ([type], [content]).
     * Answers the mail's id in the user's KV-Connect inbox.
     */
    public String send(String user, String subject, String text, String fileName, String type, byte[] content) throws Exception {
        JsonObject profile = kvConnect.profile(user);
        if (profile == null) {
            throw new IllegalStateException("the user has no KV-Connect address");
        }
        String to = UserStore.string(profile, "email");
        X509Certificate recipient = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(UserStore.string(profile, "certificate"))));

        // the letter: its text and attachment, signed by the practice, encrypted for the user
        String letter = "Content-Type: multipart/mixed; boundary=\"letter\"\r\n\r\n--letter\r\nContent-Type: text/plain; charset=UTF-8\r\n"
                + "Content-Transfer-Encoding: base64\r\n\r\n" + base64(text.getBytes(StandardCharsets.UTF_8)) + "\r\n--letter\r\n"
                + "Content-Type: " + type + "; name=\"" + fileName + "\"\r\nContent-Transfer-Encoding: base64\r\n"
                + "Content-Disposition: attachment; filename=\"" + fileName + "\"\r\n\r\n" + base64(content) + "\r\n--letter--\r\n";
        String inner = headers(to, subject) + encrypted(signed(letter), recipient);
        // the transport: that mail signed by the practice's account, encrypted for the user
        String outer = headers(to, subject) + encrypted(signed("Content-Type: message/rfc822\r\n\r\n" + inner), recipient);

        JsonObject received = new JsonObject();
        received.addProperty("email", outer);
        received.addProperty("senderCertificate", Base64.getEncoder().encodeToString(certificate.getEncoded()));
        return store.add(user, Inbox.MAILS, received).get("id").getAsString();
    }

    private String headers(String to, String subject) {
        SimpleDateFormat date = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        return "From: \"" + name + "\" <" + address + ">\r\nTo: " + to + "\r\nSubject: " + subject + "\r\nDate: " + date.format(new Date())
                + " (GMT)\r\nMIME-Version: 1.0\r\n";
    }

    /** The part (headers and body) signed by the practice: multipart/signed with the signature (detached, CMS). */
    private String signed(String part) throws Exception {
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().setProvider(new BouncyCastleProvider())
                .build("SHA256withRSA", keys.getPrivate(), certificate));
        generator.addCertificates(new JcaCertStore(List.of(certificate)));
        byte[] signature = generator.generate(new CMSProcessableByteArray(part.getBytes(StandardCharsets.US_ASCII)), false).getEncoded();
        return "Content-Type: multipart/signed; protocol=\"application/pkcs7-signature\"; micalg=sha-256; boundary=\"signed\"\r\n\r\n"
                + "--signed\r\n" + part + "\r\n--signed\r\nContent-Type: application/pkcs7-signature; name=smime.p7s\r\n"
                + "Content-Transfer-Encoding: base64\r\nContent-Disposition: attachment; filename=smime.p7s\r\n\r\n"
                + base64(signature) + "\r\n--signed--\r\n";
    }

    /** The part (headers and body) encrypted for the recipient's certificate: application/pkcs7-mime (enveloped data, CMS). */
    private static String encrypted(String part, X509Certificate recipient) throws Exception {
        CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
        generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient).setProvider(new BouncyCastleProvider()));
        byte[] enveloped = generator.generate(new CMSProcessableByteArray(part.getBytes(StandardCharsets.US_ASCII)),
                new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES256_CBC).setProvider(new BouncyCastleProvider()).build()).getEncoded();
        return "Content-Type: application/pkcs7-mime; smime-type=enveloped-data; name=smime.p7m\r\nContent-Transfer-Encoding: base64\r\n"
                + "Content-Disposition: attachment; filename=smime.p7m\r\n\r\n" + base64(enveloped) + "\r\n";
    }

    private static String base64(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
}
