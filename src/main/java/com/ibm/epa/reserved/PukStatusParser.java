package com.ibm.epa.reserved;

import com.ibm.epa.card.status.PasswordStatus;
import com.ibm.epa.card.status.ResetRCStatus;

/**
 * Maps the status word of a RESET RETRY COUNTER (PUK) command, given as hex text, to a
 * ResetRCStatus. An unknown status word gives a null state.
 */
public final class PukStatusParser {

    public ResetRCStatus parse(String statusWordHex) {
        String sw = statusWordHex.toUpperCase();
        if (sw.startsWith("63C")) {
            return new ResetRCStatus(PasswordStatus.WRONG_SECRET_WARNING, Integer.parseInt(sw.substring(3), 16));
        }
        switch (sw) {
            case "9000":
                return new ResetRCStatus(PasswordStatus.OK, null);
            case "6983":
                return new ResetRCStatus(PasswordStatus.PASSWORD_BLOCKED, 0);
            case "6982":
                return new ResetRCStatus(PasswordStatus.SECURITY_STATUS_NOT_SATISFIED, null);
            case "6700":
                return new ResetRCStatus(PasswordStatus.INVALID_PASSWORD_LENGTH, null);
            case "6581":
                return new ResetRCStatus(PasswordStatus.MEMORY_FAILURE, null);
            case "6A88":
                return new ResetRCStatus(PasswordStatus.OBJECT_NOT_FOUND, null);
            default:
                return new ResetRCStatus(null, null);
        }
    }
}
