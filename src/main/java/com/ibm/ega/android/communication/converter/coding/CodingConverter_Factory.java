/*
 * Supplies CodingConverter instances to Dagger. The factory itself is shared, but each get()
 * builds a new converter.
 */
package com.ibm.ega.android.communication.converter.coding;

import dagger.internal.Factory;

public final class CodingConverter_Factory implements Factory<CodingConverter> {
  public static CodingConverter_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static CodingConverter newInstance() {
    return new CodingConverter();
  }

  @Override
  public CodingConverter get() {
    return newInstance();
  }

  /**
   * The holder delays creating the shared factory until create() first reads INSTANCE. JVM class
   * initialization makes that creation thread-safe.
   */
  private static final class SingletonHolder {
    private static final CodingConverter_Factory INSTANCE = new CodingConverter_Factory();
  }
}
