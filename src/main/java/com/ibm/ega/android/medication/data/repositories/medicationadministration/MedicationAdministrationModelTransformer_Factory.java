/*
 * Builds MedicationAdministrationModelTransformer objects with the no-argument constructor. The
 * factory itself has no fields, so one instance held by a nested holder class serves every caller.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration;

import dagger.internal.Factory;

public final class MedicationAdministrationModelTransformer_Factory implements Factory<MedicationAdministrationModelTransformer> {
  @Override
  public MedicationAdministrationModelTransformer get() {
    return new MedicationAdministrationModelTransformer();
  }

  public static MedicationAdministrationModelTransformer_Factory create() {
    return MedicationAdministrationModelTransformerHolder.INSTANCE;
  }

  public static MedicationAdministrationModelTransformer newInstance() {
    return new MedicationAdministrationModelTransformer();
  }

  private static final class MedicationAdministrationModelTransformerHolder {
    /**
     * Created when the holder class is first loaded, which happens on the first create() call.
     */
    private static final MedicationAdministrationModelTransformer_Factory INSTANCE = new MedicationAdministrationModelTransformer_Factory();
  }
}
