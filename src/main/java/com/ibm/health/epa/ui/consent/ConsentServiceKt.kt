/*
 * Builds the ConsentService implementation from a Ktor client and fqdn.
 */
@file:JvmName("ConsentServiceKt")

package com.ibm.health.epa.ui.consent

import io.ktor.client.HttpClient

fun ConsentService(httpClient: HttpClient, fqdn: String): ConsentService =
    ConsentServiceImpl(httpClient, fqdn)
