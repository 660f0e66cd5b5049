/*
 * Dagger factory for MedicationPlanCompositionConverter; with no dependencies, get() and
 * newInstance() return a newly constructed converter each time.
 */
package com.ibm.ega.medicationplanxml.converter;

import dagger.internal.Factory;

public final class MedicationPlanCompositionConverter_Factory implements Factory<MedicationPlanCompositionConverter> {
  @Override
  public MedicationPlanCompositionConverter get() {
    return newInstance();
  }

  public static MedicationPlanCompositionConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MedicationPlanCompositionConverter newInstance() {
    return new MedicationPlanCompositionConverter();
  }

  /**
   * Lazily initialised holder: the single factory instance is created on the first create() call
   * and then reused for every later one.
   */
  private static final class InstanceHolder {
    private static final MedicationPlanCompositionConverter_Factory INSTANCE = new MedicationPlanCompositionConverter_Factory();
  }
}
