/*
 * Two states a notification channel can be in: activated, or awaiting activation.
 */
package com.ibm.epa.client.model.notification

enum class NotificationChannelState {

    ACTIVATED,
    ACTIVATION_PENDING
}
