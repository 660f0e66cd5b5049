/*
 * Returns the non-null display names of the recommended practice setting codes in natural string
 * order.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ibm.epa.client.model.document.PracticeSettingCode

class GetSpecialitiesUseCase {
    fun execute(): List<String> {
        return PracticeSettingCode.recommendedValues.mapNotNull { setting -> setting.displayName }
            .sortedBy { it }
    }
}
