/*
 * Pass states; only AVAILABLE lets isValid return true.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

enum class DigitalerVersicherungsausweisState {
	REQUESTED, DENIED, AVAILABLE
}
