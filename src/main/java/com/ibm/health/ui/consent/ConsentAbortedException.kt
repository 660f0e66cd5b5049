package com.ibm.health.ui.consent

/**
 * If a user chooses not to accept consent, this exception should be thrown.
 */
public class ConsentAbortedException : RuntimeException("Consent was aborted")
