/*
 * Wires the composition cache, network data source and model transformer into a StandardRepository
 * keyed by String identifiers with EgaError as its error type. All repository behaviour comes from
 * that base class.
 */
package com.ibm.ega.android.medication.data.repositories.composition

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.Composition
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionRepository @Inject constructor(cache: Cache<in String, Composition>,
                                                network: CompositionNetworkDataSource,
                                                modelTransformer: CompositionModelTransformer)
    : StandardRepository<String, Composition, EgaError>(cache, network, modelTransformer)
