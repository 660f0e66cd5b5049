/*
 * Creates HumanNameConverter objects, which need no dependencies, so create() returns one shared
 * factory, while get() builds a new converter on every call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class HumanNameConverter_Factory implements Factory<HumanNameConverter> {
  @Override
  public HumanNameConverter get() {
    return newInstance();
  }

  public static HumanNameConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HumanNameConverter newInstance() {
    return new HumanNameConverter();
  }

  /**
   * The JVM initialises this holder class on first access, so the shared factory is made lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final HumanNameConverter_Factory INSTANCE = new HumanNameConverter_Factory();
  }
}
