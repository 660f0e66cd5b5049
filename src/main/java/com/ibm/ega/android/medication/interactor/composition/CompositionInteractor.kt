/*
 * Gives compositions the generic StandardInteractor behaviour with String keys and EgaError
 * failures. All logic lives in the base class, which receives the repository and
 * CompositionIdentifierProvider, so compositions are keyed by localIdentifier.
 */
package com.ibm.ega.android.medication.interactor.composition

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository
import com.ibm.ega.android.medication.models.medication.item.Composition

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionInteractor @Inject constructor(
    repository: CompositionRepository,
    identifierProvider: CompositionIdentifierProvider
) : StandardInteractor<String, Composition, EgaError>(repository, identifierProvider)
