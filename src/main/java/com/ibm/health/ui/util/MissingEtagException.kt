/*
 * Signals a failed HTTP response by wrapping the Ktor response it carries.
 */
package com.ibm.health.ui.util

import io.ktor.client.features.ResponseException
import io.ktor.client.statement.HttpResponse

class MissingEtagException(response: HttpResponse) : ResponseException(response)
