/*
 * Data passed to the repository when a contract termination is requested.
 */
package com.ibm.health.epa.ui.contract.service.models

import com.ibm.health.common.annotations.KeepFields

data class TerminationEntity(
    internal val type: String,
    internal val created: String
) : KeepFields
