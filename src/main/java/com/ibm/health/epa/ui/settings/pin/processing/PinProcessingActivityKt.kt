/*
 * Passes secrets from the nav to the activity in memory; taking them clears the holder, so a
 * second take gets null.
 */
package com.ibm.health.epa.ui.settings.pin.processing

internal var pendingSecretArgs: SecretArgs? = null

internal fun takePendingSecretArgs() = pendingSecretArgs.also { pendingSecretArgs = null }
