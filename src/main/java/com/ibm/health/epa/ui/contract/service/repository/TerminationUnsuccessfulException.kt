/*
 * Exception wrapping an optional cause, which is null by default.
 */
package com.ibm.health.epa.ui.contract.service.repository

class TerminationUnsuccessfulException(cause: Throwable? = null) : Exception(cause)
