/*
 * Carries a nullable kvnr and password together as one immutable value.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class AuthIamBody(val kvnr: String?, val password: String?)
