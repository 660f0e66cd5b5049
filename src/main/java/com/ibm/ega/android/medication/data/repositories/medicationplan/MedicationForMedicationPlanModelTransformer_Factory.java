/*
 * Builds MedicationForMedicationPlanModelTransformer objects with the no-argument constructor,
 * through get() or newInstance(), and keeps a single factory instance in a nested holder class for
 * create().
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan;

import dagger.internal.Factory;

public final class MedicationForMedicationPlanModelTransformer_Factory implements Factory<MedicationForMedicationPlanModelTransformer> {
  @Override
  public MedicationForMedicationPlanModelTransformer get() {
    // No caching: every get() call returns a separate transformer object.
    return new MedicationForMedicationPlanModelTransformer();
  }

  public static MedicationForMedicationPlanModelTransformer_Factory create() {
    return MedicationForMedicationPlanModelTransformerHolder.INSTANCE;
  }

  public static MedicationForMedicationPlanModelTransformer newInstance() {
    return new MedicationForMedicationPlanModelTransformer();
  }

  private static final class MedicationForMedicationPlanModelTransformerHolder {
    /**
     * The JVM initializes this once, on first access to the holder class.
     */
    private static final MedicationForMedicationPlanModelTransformer_Factory INSTANCE = new MedicationForMedicationPlanModelTransformer_Factory();
  }
}
