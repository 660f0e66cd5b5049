/*
 * Exception type that carries an HTTP response through Ktor's ResponseException hierarchy.
 */
package com.ibm.health.epa.ui.consent

import io.ktor.client.features.ResponseException
import io.ktor.client.statement.HttpResponse

internal class BadConsentResponseException(response: HttpResponse) : ResponseException(response)
