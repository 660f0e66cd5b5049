package com.ibm.ega.android.medication.interactor.interaction

import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions

import io.reactivex.Maybe

/**
 * Interactions between the user's medications (by PZN) and other drugs, foods and genes.
 */
interface EgaMedicationInteractionInteractor {
    fun getInteractions(pzn: Set<String>, forceUpdate: Boolean): Maybe<MedicationInteractions>
    fun disable()
}
