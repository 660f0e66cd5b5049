/*
 * Enumerates verification results: OK, six specific non-OK outcomes, and a final UNKNOWN.
 */
package com.ibm.epa.card.status;

public enum VerificationStatus {
    OK,
    PASSWORD_BLOCKED,
    PASSWORD_PROTECTED,
    SECURITY_STATUS_NOT_SATISFIED,
    MEMORY_FAILURE,
    WRONG_SECRET_WARNING,
    OBJECT_NOT_FOUND,
    UNKNOWN
}
