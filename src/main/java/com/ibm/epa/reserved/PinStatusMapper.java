/*
 * Turns a VERIFY status word into a VerifyStatus that pairs a result with an optional retry count.
 * 63Cx gives the retries left and 6983 gives zero. Every other listed code, and the default,
 * carries null retries.
 */
package com.ibm.epa.reserved;

import com.ibm.epa.card.status.VerificationStatus;
import com.ibm.epa.card.status.VerifyStatus;

/**
 * Maps the status word of a VERIFY (PIN) command, given as hex text, to a VerifyStatus. 63Cx
 * carries the remaining retries in x.
 */
public final class PinStatusMapper {

    public VerifyStatus parse(String statusWordHex) {
        String sw = statusWordHex.toUpperCase();
        // The digits after 63C are read as hex, so 63C2 gives 2 and 63CA gives 10. A bare 63C
        // leaves an empty remainder, and parseInt then throws NumberFormatException.
        if (sw.startsWith("63C")) {
            return new VerifyStatus(VerificationStatus.WRONG_SECRET_WARNING, Integer.parseInt(sw.substring(3), 16));
        }
        // Matching is exact on the upper-cased text, so a word with a 0x prefix or spaces falls to
        // UNKNOWN.
        switch (sw) {
            case "9000":
                return new VerifyStatus(VerificationStatus.OK, null);
            case "6983":
                return new VerifyStatus(VerificationStatus.PASSWORD_BLOCKED, 0);
            case "6985":
                return new VerifyStatus(VerificationStatus.PASSWORD_PROTECTED, null);
            case "6982":
                return new VerifyStatus(VerificationStatus.SECURITY_STATUS_NOT_SATISFIED, null);
            case "6581":
                return new VerifyStatus(VerificationStatus.MEMORY_FAILURE, null);
            case "6A88":
                return new VerifyStatus(VerificationStatus.OBJECT_NOT_FOUND, null);
            default:
                return new VerifyStatus(VerificationStatus.UNKNOWN, null);
        }
    }
}
