/*
 * Wraps one nullable flag, so an unset value (null) stays distinct from false.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SmartHealthActivation(
    val smartHealthV2Active: Boolean?
)
