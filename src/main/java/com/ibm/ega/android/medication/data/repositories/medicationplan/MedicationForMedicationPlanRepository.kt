/*
 * Creates the repository for MedicationForMedicationPlan items. It hands a cache, a network data
 * source and a model transformer to the generic StandardRepository, keyed by String, with EgaError
 * as the error type.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope gives one instance per component, so every user of this repository shares the
 * same injected cache.
 */
@Singleton
class MedicationForMedicationPlanRepository @Inject constructor(
    cache: Cache<in String, MedicationForMedicationPlan>,
    network: MedicationForMedicationPlanNetworkDataSource,
    modelTransformer: MedicationForMedicationPlanModelTransformer
) : StandardRepository<String, MedicationForMedicationPlan, EgaError>(
    cache,
    network,
    modelTransformer
)
