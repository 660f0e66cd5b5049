/*
 * Supplies MedicationForMedicationPlanIdentifierProvider instances to Dagger through the
 * no-argument constructor, so each get() builds a fresh provider, while create() returns one
 * shared factory.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan;

import dagger.internal.Factory;

public final class MedicationForMedicationPlanIdentifierProvider_Factory implements Factory<MedicationForMedicationPlanIdentifierProvider> {
  @Override
  public MedicationForMedicationPlanIdentifierProvider get() {
    return newInstance();
  }

  public static MedicationForMedicationPlanIdentifierProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MedicationForMedicationPlanIdentifierProvider newInstance() {
    return new MedicationForMedicationPlanIdentifierProvider();
  }

  /**
   * The JVM loads this holder on first access from create(), so the shared factory is built once,
   * lazily, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final MedicationForMedicationPlanIdentifierProvider_Factory INSTANCE = new MedicationForMedicationPlanIdentifierProvider_Factory();
  }
}
