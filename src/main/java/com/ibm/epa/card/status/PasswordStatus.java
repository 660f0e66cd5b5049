/*
 * Enumerates password operation results: OK plus six distinct non-OK outcomes.
 */
package com.ibm.epa.card.status;

public enum PasswordStatus {
    OK,
    INVALID_PASSWORD_LENGTH,
    SECURITY_STATUS_NOT_SATISFIED,
    MEMORY_FAILURE,
    WRONG_SECRET_WARNING,
    OBJECT_NOT_FOUND,
    PASSWORD_BLOCKED
}
