package com.ibm.epa.card.data.status;

/**
 * Life cycle status of the card, as the card reports it when its root is selected. Only an
 * ACTIVATED card can be used.
 */
public enum PaymentCardStatus {
    ACTIVATED,
    DEACTIVATED,
    TERMINATED,
    UNKNOWN
}
