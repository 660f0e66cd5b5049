/*
 * The three values a Device's state field can hold.
 */
package com.ibm.epa.client.model.device

enum class DeviceState {
    ACTIVATION_PENDING,
    ACTIVATED,
    LOCKED
}
