/*
 * A fixed set of four hook constants, each named after an app event.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

enum class DeviceMessageHook {
	DEVICE_MESSAGE_REGISTRATION_SUCCEEDED,
	DEVICE_MESSAGE_LOGIN_SUCCEEDED,
	DEVICE_MESSAGE_SECURE_AREA_ENTERED,
	DEVICE_MESSAGE_OPEN_AREA_ENTERED
}
