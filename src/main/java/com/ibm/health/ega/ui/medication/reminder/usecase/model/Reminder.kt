package com.ibm.health.ega.ui.medication.reminder.usecase.model

import com.ibm.health.ega.ui.common.persistence.StoreEntity

/**
 * Wraps active state for medication reminder
 */
data class Reminder(val active: Boolean) : StoreEntity
