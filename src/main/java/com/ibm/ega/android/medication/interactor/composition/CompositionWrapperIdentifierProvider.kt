/*
 * Supplies a CompositionWrapper's localIdentifier as its key, injected into
 * CompositionWrapperInteractor as that class's identifier provider.
 */
package com.ibm.ega.android.medication.interactor.composition

import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionWrapperIdentifierProvider @Inject constructor() : (CompositionWrapper) -> (String) {

    override fun invoke(wrapper: CompositionWrapper): String = wrapper.localIdentifier
}
