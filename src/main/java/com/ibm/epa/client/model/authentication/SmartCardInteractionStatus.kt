package com.ibm.epa.client.model.authentication

/**
 * Status of the communication with the smart card.
 */
enum class SmartCardInteractionStatus {
    /**
     * Reported through both updateSmartCardInteractionStatus and the setNfcConnection
     * interactionCallback.
     */
    STARTED,

    WAITING_FOR_CARD,

    COMMUNICATING_WITH_CARD,

    REPOSITION_CARD,

    FINISHED,
}
