/*
 * Creates PeriodUnitPlainConverter objects, which have no dependencies, so create() returns a
 * single shared factory, while get() and newInstance() construct a new converter on every call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodUnitPlainConverter_Factory implements Factory<PeriodUnitPlainConverter> {
  @Override
  public PeriodUnitPlainConverter get() {
    return newInstance();
  }

  public static PeriodUnitPlainConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PeriodUnitPlainConverter newInstance() {
    return new PeriodUnitPlainConverter();
  }

  /**
   * JVM class initialisation runs on first access to this holder, so the shared factory is created
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final PeriodUnitPlainConverter_Factory INSTANCE = new PeriodUnitPlainConverter_Factory();
  }
}
