package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Severity of a device log entry; [value] is the msgCode sent to the backend.
 */
enum class DeviceLogCode(val value: Int) {
    ERROR(1),
    INFO(2),
    DEBUG(3)
}
