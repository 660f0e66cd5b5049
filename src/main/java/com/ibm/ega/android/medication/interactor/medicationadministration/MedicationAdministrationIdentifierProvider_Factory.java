/*
 * Supplies MedicationAdministrationIdentifierProvider instances, which take no dependencies. The
 * factory holds no state, so create() returns a single shared factory, while get() constructs a
 * new provider on each call.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration;

import dagger.internal.Factory;

public final class MedicationAdministrationIdentifierProvider_Factory implements Factory<MedicationAdministrationIdentifierProvider> {
  @Override
  public MedicationAdministrationIdentifierProvider get() {
    return newInstance();
  }

  public static MedicationAdministrationIdentifierProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link MedicationAdministrationIdentifierProvider#MedicationAdministrationIdentifierProvider}. */
  public static MedicationAdministrationIdentifierProvider newInstance() {
    return new MedicationAdministrationIdentifierProvider();
  }

  /**
   * Lazy holder: INSTANCE is built on first access to this class, and JVM class initialization
   * guarantees it is created once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final MedicationAdministrationIdentifierProvider_Factory INSTANCE = new MedicationAdministrationIdentifierProvider_Factory();
  }
}
