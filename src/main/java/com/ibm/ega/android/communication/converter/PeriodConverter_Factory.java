/*
 * Creates PeriodConverter objects, which need no dependencies, so create() returns one shared
 * factory, while get() and newInstance() build a new converter on each call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodConverter_Factory implements Factory<PeriodConverter> {
  @Override
  public PeriodConverter get() {
    return newInstance();
  }

  public static PeriodConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PeriodConverter newInstance() {
    return new PeriodConverter();
  }

  /**
   * The JVM initialises this holder on first access, creating the shared factory lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final PeriodConverter_Factory INSTANCE = new PeriodConverter_Factory();
  }
}
