/*
 * Lists the command cases a CommandApdu can be tagged with, plus INVALID.
 */
package com.ibm.epa.apdu;

public enum ApduCase {
    CASE_1,
    CASE_2E,
    CASE_2S,
    CASE_3E,
    CASE_3S,
    CASE_4E,
    CASE_4S,
    INVALID;
}
