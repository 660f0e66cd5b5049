/*
 * Supplies CodingPlainConverter instances to Dagger. create() hands out one shared factory, and
 * get() delegates to newInstance(), which builds a new converter on each call.
 */
package com.ibm.ega.android.communication.converter.coding;

import dagger.internal.Factory;

public final class CodingPlainConverter_Factory implements Factory<CodingPlainConverter> {
  @Override
  public CodingPlainConverter get() {
    return newInstance();
  }

  public static CodingPlainConverter_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static CodingPlainConverter newInstance() {
    return new CodingPlainConverter();
  }

  /**
   * Created when create() is first called; JVM class initialization guarantees there is a single
   * instance.
   */
  private static final class SingletonHolder {
    private static final CodingPlainConverter_Factory INSTANCE = new CodingPlainConverter_Factory();
  }
}
