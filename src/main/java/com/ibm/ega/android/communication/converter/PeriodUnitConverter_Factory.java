/*
 * Creates PeriodUnitConverter objects, which take no dependencies, so create() hands back one
 * shared factory, while get() builds a new converter on every call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodUnitConverter_Factory implements Factory<PeriodUnitConverter> {
  @Override
  public PeriodUnitConverter get() {
    return newInstance();
  }

  public static PeriodUnitConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PeriodUnitConverter newInstance() {
    return new PeriodUnitConverter();
  }

  /**
   * The JVM initialises this holder class on first access, so the single factory is created lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final PeriodUnitConverter_Factory INSTANCE = new PeriodUnitConverter_Factory();
  }
}
