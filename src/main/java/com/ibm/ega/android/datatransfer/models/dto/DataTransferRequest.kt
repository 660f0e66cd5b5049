/*
 * Carries the data pools and an optional external access token for one transfer request.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.annotations.KeepFields

data class DataTransferRequest(
    val dataPools: List<DataPool> = emptyList(),
    val externalAccessToken: String? = null
) : KeepFields
