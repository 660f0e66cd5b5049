/*
 * An IllegalStateException subtype with no message or extra state.
 */
package com.ibm.health.epa.ui.login

class MissingDecisionException : IllegalStateException()
