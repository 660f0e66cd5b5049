/*
 * Checks a license by verifying a SHA1withRSA signature over text built from the name, backend and
 * tenant hash. The public key is read from a raw resource on each call: 4 exponent bytes and 128
 * modulus bytes after a 28-byte offset. Any exception makes validate() return false, so a missing
 * resource, bad Base64 or wrong key all read as an invalid license.
 */
package de.eltavan.empathy.sdk;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

final class LicenseValidator {

  //region Private fields
  private final static Logger logger = new Logger().withLogLevel(LogLevel.DEBUG);

  private String name;
  private String tenantHash;
  private String backend;
  private String signature;

  private Context context;
  //endregion Private fields

  //region Constructing
  public LicenseValidator(
    String name, String backend, String tenantHash, String signature, Context context) {
    this.name = name;
    this.tenantHash = tenantHash;
    this.backend = backend;
    this.signature = signature;
    this.context = context;
  }
  //endregion Constructing

  //region Public methods

  public boolean validate() {
    // Logs every input, the signature included, at debug level, which this class's own logger
    // enables.
    logger.debug("LicenseValidator", "Validating license for" +
      "\nName       : " + name +
      "\nTenanthash : " + tenantHash +
      "\nBackend    : " + backend +
      "\nSignature  : " + signature);
    try {
      byte[] expAr = new byte[4];
      // One byte larger than the modulus, so index 0 stays free; the read below fills indices 1 to
      // 128.
      byte[] modAr = new byte[129];
      InputStream is =
        context.getResources().openRawResource(R.raw.pkey);
      long skipped = is.skip(28);
      logger.warn("LicenseValidator", skipped != 28 ? "Skipped " + skipped + " bytes instead of 28" : null);
      int read = is.read(expAr, 0, 4);
      logger.warn("LicenseValidator", read != 4 ? "Skipped " + read + " bytes instead of 4" : null);
      read = is.read(modAr, 1, 128);
      logger.warn("LicenseValidator", read != 128 ? "Skipped " + read + " bytes instead of 128" : null);
      // key bytes are stored little-endian; reverse them for BigInteger
      byte[] modArsigned = new byte[modAr.length];
      // Maps modAr[128] to modArsigned[1] and modAr[1] to modArsigned[128], leaving index 0 as a
      // leading byte.
      for (int n = 128; n >= 1; n--) modArsigned[modAr.length - n] = modAr[n];
      byte[] expArsigned = new byte[expAr.length];
      for (int n = 3; n >= 0; n--) expArsigned[expAr.length - 1 - n] = expAr[n];
      // A zero leading byte makes BigInteger read the 128-byte modulus as positive even when its
      // top bit is set.
      modArsigned[0] = 0;
      RSAPublicKeySpec keySpec =
        new RSAPublicKeySpec(
          new BigInteger(modArsigned),
          new BigInteger(expArsigned));
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      PublicKey publicKey = keyFactory.generatePublic(keySpec);
      Signature signatureVerify = Signature.getInstance("SHA1withRSA");
      signatureVerify.initVerify(publicKey);
      signatureVerify.update(getMessage().getBytes("UTF-8"));
      byte[] sigBytes = signature.getBytes("UTF-8");
      // The signature string is Base64 text; its decoded bytes are what get verified.
      return signatureVerify.verify(Base64.decode(sigBytes, Base64.DEFAULT));
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
  //endregion Public methods

  //region Helper methods
  private String getMessage() {
    // Example: name N, backend B, hash T gives "N\r\nBackend=B\r\nTenantHash=T\r\n"; the bytes
    // must match exactly what was signed.
    return name +
      "\r\nBackend=" + backend +
      "\r\nTenantHash=" + tenantHash + "\r\n";
  }

  //endregion Helper methods
}
