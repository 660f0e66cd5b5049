/*
 * Gives callers the EgaAPI instance held by the shared egaDeps container.
 */
package com.ibm.health.ega.ui.config.api

import com.ibm.health.ega.ui.di.egaDeps

object EgaAPIProvider {

    fun provideEgaApi(): EgaAPI = egaDeps.egaApi()
}
