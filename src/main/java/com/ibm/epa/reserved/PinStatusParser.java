/*
 * Turns a PIN-change status word into a ChangePinStatus with the same scheme as PinStatusMapper.
 * It adds 6700 as WRONG_LENGTH and 6285 as CARD_TERMINATED. Only the 63Cx and 6983 results carry a
 * retry count.
 */
package com.ibm.epa.reserved;

import com.ibm.epa.card.status.ChangePinStatus;
import com.ibm.epa.card.status.ResultCode;

/**
 * Maps the status word of a CHANGE REFERENCE DATA (PIN change) command, given as hex text, to a
 * ChangePinStatus.
 */
public final class PinStatusParser {

    public ChangePinStatus parse(String statusWordHex) {
        String sw = statusWordHex.toUpperCase();
        if (sw.startsWith("63C")) {
            // The remainder is parsed as hex, so 63C0 yields 0 retries yet stays
            // WRONG_SECRET_WARNING. Only 6983 reports PASSWORD_BLOCKED. An empty remainder throws
            // NumberFormatException.
            return new ChangePinStatus(ResultCode.WRONG_SECRET_WARNING, Integer.parseInt(sw.substring(3), 16));
        }
        // Matching is exact, so a word with a 0x prefix, spaces or extra bytes falls to UNKNOWN.
        switch (sw) {
            case "9000":
                return new ChangePinStatus(ResultCode.OK, null);
            case "6983":
                return new ChangePinStatus(ResultCode.PASSWORD_BLOCKED, 0);
            case "6985":
                return new ChangePinStatus(ResultCode.PASSWORD_PROTECTED, null);
            case "6982":
                return new ChangePinStatus(ResultCode.SECURITY_STATUS_NOT_SATISFIED, null);
            case "6700":
                return new ChangePinStatus(ResultCode.WRONG_LENGTH, null);
            case "6581":
                return new ChangePinStatus(ResultCode.MEMORY_FAILURE, null);
            case "6A88":
                return new ChangePinStatus(ResultCode.OBJECT_NOT_FOUND, null);
            case "6285":
                return new ChangePinStatus(ResultCode.CARD_TERMINATED, null);
            default:
                return new ChangePinStatus(ResultCode.UNKNOWN, null);
        }
    }
}
