package com.ibm.ega.android.medication.data.repositories.abda

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.abda.AbdaMedication

/**
 * No transformation is necessary since [AbdaMedication] items display data from the server.
 */
class AbdaModelTransformer : ModelTransformer<String, AbdaMedication> {
    /**
     * Every identifier is accepted
     */
    override fun isValidId(id: String): Boolean = true

    /**
     * Medications are not created locally
     */
    override fun isLocalId(id: String): Boolean = false
}
