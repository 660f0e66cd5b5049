/*
 * Persisted as a single store entity holding every RegistrationState. The list defaults to empty.
 */
package com.ibm.health.ega.ui.authentication.ui

import com.ibm.health.ega.ui.common.persistence.StoreEntity

data class RegistrationStates(
    val statesList: List<RegistrationState> = listOf()
) : StoreEntity
