/*
 * Turns a hex response into a PaymentCardStatus. The status words 6285 and 6283 decide first, and
 * any other ending but 9000 gives UNKNOWN. Only a 9000 response has its 8A01 value byte read and
 * sorted into ranges.
 */
package com.ibm.epa.reserved;

import com.ibm.epa.card.data.status.PaymentCardStatus;

/**
 * Reads the life cycle status from the hex of a select response: the FCP entry 8A and the
 * trailing status word.
 */
public final class CardTypeDetector {

    public PaymentCardStatus detect(String responseHex) {
        // Upper-casing makes the matching case-insensitive.
        String hex = responseHex.toUpperCase();
        if (hex.endsWith("6285")) {
            return PaymentCardStatus.TERMINATED;
        }
        if (hex.endsWith("6283")) {
            return PaymentCardStatus.DEACTIVATED;
        }
        if (!hex.endsWith("9000")) {
            return PaymentCardStatus.UNKNOWN;
        }
        int index = hex.indexOf("8A01");
        // The first 8A01 must sit at an even index, on a byte boundary, with two more hex digits
        // after it. For example, 8A0105…9000 yields 0x05, which is ACTIVATED.
        if (index < 0 || index % 2 != 0 || hex.length() < index + 6) {
            return PaymentCardStatus.UNKNOWN;
        }
        int lifeCycle = Integer.parseInt(hex.substring(index + 4, index + 6), 16);
        if (lifeCycle == 0x05 || lifeCycle == 0x07) {
            return PaymentCardStatus.ACTIVATED;
        }
        if (lifeCycle == 0x04 || lifeCycle == 0x06) {
            return PaymentCardStatus.DEACTIVATED;
        }
        if (lifeCycle >= 0x0C && lifeCycle <= 0x0F) {
            return PaymentCardStatus.TERMINATED;
        }
        return PaymentCardStatus.UNKNOWN;
    }
}
