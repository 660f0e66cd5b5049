/*
 * Supplies a Composition's localIdentifier as its key, injected into CompositionInteractor as that
 * class's identifier provider.
 */
package com.ibm.ega.android.medication.interactor.composition

import com.ibm.ega.android.medication.models.medication.item.Composition

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionIdentifierProvider @Inject constructor() : (Composition) -> (String) {

    override fun invoke(composition: Composition): String = composition.localIdentifier
}
