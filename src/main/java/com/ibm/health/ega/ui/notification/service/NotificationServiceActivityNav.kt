/*
 * Parcelable navigation target that starts NotificationServiceActivity through IntentNav.
 */
package com.ibm.health.ega.ui.notification.service

import com.ibm.health.common.navigation.android.IntentNav
import kotlinx.android.parcel.Parcelize

@Parcelize
class NotificationServiceActivityNav : IntentNav(NotificationServiceActivity::class)
