package iam.mobile.sdk.android.core;

/**
 * The five certificate kinds the SDK keeps a key pair and a certificate for: TLS client, AUTH
 * (signs approvals of auth requests), ENC (decrypts data sent to the device), SIG and SIG_SECURE
 * (PKCS7 signatures without and with a password prompt).
 */
public enum CERTIFICATE_TYPE {
    TLS,
    AUTH,
    ENC,
    SIG,
    SIG_SECURE
}
