/*
 * Creates PeriodPlainConverter objects without dependencies; create() always returns the same
 * factory, yet get() and newInstance() build a new converter on every call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodPlainConverter_Factory implements Factory<PeriodPlainConverter> {
  @Override
  public PeriodPlainConverter get() {
    return newInstance();
  }

  public static PeriodPlainConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PeriodPlainConverter newInstance() {
    return new PeriodPlainConverter();
  }

  /**
   * Initialised by the JVM on first access, so the shared factory is made lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final PeriodPlainConverter_Factory INSTANCE = new PeriodPlainConverter_Factory();
  }
}
