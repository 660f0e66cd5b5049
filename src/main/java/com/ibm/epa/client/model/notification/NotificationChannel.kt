/*
 * Serializable value pairing a channel's nullable state with its nullable email address.
 */
package com.ibm.epa.client.model.notification

import java.io.Serializable

data class NotificationChannel(val state: NotificationChannelState?, val emailAddress: String?): Serializable
