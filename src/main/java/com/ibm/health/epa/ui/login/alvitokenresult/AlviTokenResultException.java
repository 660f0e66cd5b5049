package com.ibm.health.epa.ui.login.alvitokenresult;

/**
 * Internal exception for the alvi token processing.
 */
final class AlviTokenResultException extends RuntimeException {

    /**
     * Instantiates a new Alvi token result exception.
     */
    public AlviTokenResultException() {
        // no action needed
    }
}
