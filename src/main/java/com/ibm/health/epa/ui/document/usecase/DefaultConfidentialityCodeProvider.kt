/*
 * Supplies the confidentiality code for documents: the user configuration's default when one is
 * set, otherwise the code "PAT".
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.health.epa.ui.internalEpaUiConfig

@Deprecated("Obsolete as of ePA 2.0")
internal object DefaultConfidentialityCodeProvider {
    fun getDefault(): ConfidentialityCode = internalEpaUiConfig.userConfiguration?.defaultConfidentialityCode ?: ConfidentialityCode("PAT")
}
