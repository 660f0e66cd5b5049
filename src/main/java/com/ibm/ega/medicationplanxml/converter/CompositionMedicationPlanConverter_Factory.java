/*
 * Dagger factory for CompositionMedicationPlanConverter, which takes no dependencies, so get() and
 * newInstance() build a new converter on every call.
 */
package com.ibm.ega.medicationplanxml.converter;

import dagger.internal.Factory;

public final class CompositionMedicationPlanConverter_Factory implements Factory<CompositionMedicationPlanConverter> {
  @Override
  public CompositionMedicationPlanConverter get() {
    return newInstance();
  }

  public static CompositionMedicationPlanConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompositionMedicationPlanConverter newInstance() {
    return new CompositionMedicationPlanConverter();
  }

  /**
   * The holder defers creating the one shared factory until create() first touches it, and class
   * initialisation runs that step once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final CompositionMedicationPlanConverter_Factory INSTANCE = new CompositionMedicationPlanConverter_Factory();
  }
}
