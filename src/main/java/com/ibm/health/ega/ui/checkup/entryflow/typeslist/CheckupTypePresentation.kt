package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import com.ibm.ega.android.communication.models.items.ActivityDefinition

/**
 * Catalog element to be used in the prevention types list
 */
data class CheckupTypePresentation(
    val displayText: String?,
    val activity: ActivityDefinition
)
