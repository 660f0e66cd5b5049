/*
 * Supplies QuantityConverter instances, which take no dependencies. Each get returns a new
 * converter, while create returns one shared factory.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class QuantityConverter_Factory implements Factory<QuantityConverter> {
  @Override
  public QuantityConverter get() {
    return newInstance();
  }

  public static QuantityConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuantityConverter newInstance() {
    return new QuantityConverter();
  }

  /**
   * The holder defers building the shared factory until create first reads INSTANCE, and the JVM's
   * class initialization rules ensure it is built only once.
   */
  private static final class InstanceHolder {
    private static final QuantityConverter_Factory INSTANCE = new QuantityConverter_Factory();
  }
}
