/*
 * Hands out MedicationAbdaConverter objects that need no dependencies. create returns a lazily
 * built shared factory, and each get() or newInstance call constructs a new converter.
 */
package com.ibm.ega.android.medication.converter;

import dagger.internal.Factory;

public final class MedicationAbdaConverter_Factory implements Factory<MedicationAbdaConverter> {
  @Override
  public MedicationAbdaConverter get() {
    return newInstance();
  }

  public static MedicationAbdaConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MedicationAbdaConverter newInstance() {
    return new MedicationAbdaConverter();
  }

  private static final class InstanceHolder {
    private static final MedicationAbdaConverter_Factory INSTANCE = new MedicationAbdaConverter_Factory();
  }
}
