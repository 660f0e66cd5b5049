/*
 * Lists the two sensors that Configuration.collectEntropy can draw entropy from.
 */
package com.ibm.epa.client.model.configuration.entropy

enum class EntropySource {
    MICROPHONE,
    ACCELEROMETER
}
