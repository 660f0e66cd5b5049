/*
 * Base class of these errors, which keeps debugDescription as its own property, so
 * Exception.message stays null.
 */
package com.ibm.epa.client.model.error

abstract class EpaException(val debugDescription: String? = null) : Exception()
