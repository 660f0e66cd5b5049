/*
 * Enumerates five fixed categories: IAM, AUTH, REGISTER, SECURESTORE, UNCAUGHT_EXCEPTION.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

enum class DeviceLogCategory {
    IAM, AUTH, REGISTER, SECURESTORE, UNCAUGHT_EXCEPTION
}
