package com.ibm.epa.client.model.event

/**
 * Only two outcomes are represented, with no unknown or partial state.
 */
enum class EventOutcomeIndicator {
    /** Represents a success. */
    SUCCESS,
    /** Represents an error. */
    ERROR
}
