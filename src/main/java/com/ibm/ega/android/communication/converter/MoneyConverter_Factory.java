/*
 * Creates MoneyConverter objects, which need no dependencies, so create() hands out one shared
 * factory, while get() builds a new converter on every call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class MoneyConverter_Factory implements Factory<MoneyConverter> {
  @Override
  public MoneyConverter get() {
    return newInstance();
  }

  public static MoneyConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MoneyConverter newInstance() {
    return new MoneyConverter();
  }

  /**
   * Initialised by the JVM on first access, so the shared factory is created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final MoneyConverter_Factory INSTANCE = new MoneyConverter_Factory();
  }
}
