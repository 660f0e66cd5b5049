/*
 * Supplies QuantityPlainConverter instances, which take no dependencies. Each get builds a new
 * converter, while create returns a single shared factory.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class QuantityPlainConverter_Factory implements Factory<QuantityPlainConverter> {
  @Override
  public QuantityPlainConverter get() {
    return newInstance();
  }

  public static QuantityPlainConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuantityPlainConverter newInstance() {
    return new QuantityPlainConverter();
  }

  /**
   * The nested holder is initialized only on first access, so the shared factory is created lazily
   * and only once, under the JVM's class initialization rules.
   */
  private static final class InstanceHolder {
    private static final QuantityPlainConverter_Factory INSTANCE = new QuantityPlainConverter_Factory();
  }
}
