/*
 * Dagger factory for the dependency-free SurgeryDayConverter: create always returns one shared
 * factory held in a lazily loaded holder class, but each get() builds a new converter.
 */
package com.ibm.ega.android.practitioner.converter;

import dagger.internal.Factory;

public final class SurgeryDayConverter_Factory implements Factory<SurgeryDayConverter> {
  private static final class InstanceHolder {
    private static final SurgeryDayConverter_Factory INSTANCE = new SurgeryDayConverter_Factory();
  }

  @Override
  public SurgeryDayConverter get() {  
    return newInstance();
  }

  public static SurgeryDayConverter_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static SurgeryDayConverter newInstance() {
    return new SurgeryDayConverter();
  }
}
