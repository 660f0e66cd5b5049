/*
 * Wraps one nullable aumioCode string; the empty class body adds nothing.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class AumioCode(val aumioCode: String?){
}
