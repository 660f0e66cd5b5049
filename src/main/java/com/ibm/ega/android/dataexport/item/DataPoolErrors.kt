package com.ibm.ega.android.dataexport.item

import com.ibm.ega.android.common.EgaError

/**
 * Data class for generic errors of data pools.
 *
 * @param dataPoolName name of the data pool for which those errors occurred
 * @param errors list of generic errors for that data pool
 */
data class DataPoolErrors (
        val dataPoolName: String,
        val errors: List<EgaError>
)
