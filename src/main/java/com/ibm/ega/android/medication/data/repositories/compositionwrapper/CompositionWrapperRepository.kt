/*
 * Wires the composition wrapper cache, network data source and model transformer into the generic
 * StandardRepository, with String keys and EgaError failures. The class adds no members, so all
 * its behavior comes from StandardRepository. Being a singleton, one instance is shared across
 * injections.
 */
package com.ibm.ega.android.medication.data.repositories.compositionwrapper

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionWrapperRepository @Inject constructor(
    cache: Cache<in String, CompositionWrapper>,
    network: CompositionWrapperNetworkDataSource,
    modelTransformer: CompositionWrapperModelTransformer
) : StandardRepository<String, CompositionWrapper, EgaError>(
    cache,
    network,
    modelTransformer
)
