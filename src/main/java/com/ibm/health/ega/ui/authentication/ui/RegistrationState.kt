/*
 * Persisted record of one user's registration; user may be null. The flag marks whether it uses
 * the new registration flow.
 */
package com.ibm.health.ega.ui.authentication.ui

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class RegistrationState(
    val user: String?,
    val isNewRegistrationFlow: Boolean
) : StoreEntity
