/*
 * Holds the qualifier name linking the identity provider URL binding to its injection points.
 */
package com.ibm.ega.android.profile.di

internal const val KEYCLOAK_URL_QUALIFIER = "keycloakUrl"
