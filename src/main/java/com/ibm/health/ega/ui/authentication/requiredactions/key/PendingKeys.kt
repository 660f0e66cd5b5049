/*
 * Stores one flag that says whether keys are in a pending state.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class PendingKeys(
    val keysInPendingState: Boolean
) : StoreEntity
