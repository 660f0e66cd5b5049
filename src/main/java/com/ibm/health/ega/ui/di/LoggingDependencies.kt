/*
 * Builds the remote logger from a LoggingProvider whose configuration depends on the environment
 * setting in egaDeps.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.logging.LoggingProvider
import com.ibm.health.ega.ui.config.EgaEnvironment

/**
 * This class contains the dependency injection for the logging feature.
 */
class LoggingDependencies {

    /**
     * Provides the remote logger.
     */
    fun egaLogger() = loggingProvider().provideRemoteLogger()

    /***************************************
     *  PRIVATE
     ***************************************/

    private fun loggingProvider() = LoggingProvider.Factory.get(loggingConfiguration())

    /**
     * appName and apiKey switch on the same environment value, so they stay paired: PROD gives
     * "ega" with the PROD key, and any other environment gives "ega-test" with the test key.
     */
    private fun loggingConfiguration() =
        LoggingProvider.Configuration(
            egaDeps.communication.communicationProviderConfig(),
            appName = when (egaDeps.egaConfigProvider.config.environment) {
                EgaEnvironment.PROD -> "ega"
                else -> "ega-test"
            },
            apiKey = when (egaDeps.egaConfigProvider.config.environment) {
                EgaEnvironment.PROD -> "<PROD_LOGGING_API_KEY>"
                else -> "<TEST_LOGGING_API_KEY>"
            }
        )
}
