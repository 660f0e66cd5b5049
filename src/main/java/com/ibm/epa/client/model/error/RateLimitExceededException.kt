/*
 * Extends Exception directly, so handlers that catch only EpaException will not catch it.
 */
package com.ibm.epa.client.model.error

class RateLimitExceededException : Exception()
