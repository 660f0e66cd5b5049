/*
 * Gives composition wrappers the generic StandardInteractor behaviour with String keys and
 * EgaError failures. The base class holds all logic and receives the repository and
 * CompositionWrapperIdentifierProvider, so wrappers are keyed by localIdentifier.
 */
package com.ibm.ega.android.medication.interactor.composition

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperRepository
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionWrapperInteractor @Inject constructor(
    repository: CompositionWrapperRepository,
    identifierProvider: CompositionWrapperIdentifierProvider
) : StandardInteractor<String, CompositionWrapper, EgaError>(repository, identifierProvider)
