/*
 * Enumerates card type values, ending with the separate UNKNOWN and INVALID constants.
 */
package com.ibm.epa.card.status;

public enum CardType {
    EGK,
    HBA,
    SMC_B,
    GSMC_K,
    GSMC_KT,
    UNKNOWN,
    INVALID
}
