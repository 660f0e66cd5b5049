/*
 * Supplies ReferenceConverter instances, which take no dependencies. get builds a new converter on
 * every call, while create always returns one shared factory.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ReferenceConverter_Factory implements Factory<ReferenceConverter> {
  @Override
  public ReferenceConverter get() {
    return newInstance();
  }

  public static ReferenceConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReferenceConverter newInstance() {
    return new ReferenceConverter();
  }

  /**
   * The holder class defers creating the shared factory until create first touches INSTANCE, and
   * class initialization runs that only once.
   */
  private static final class InstanceHolder {
    private static final ReferenceConverter_Factory INSTANCE = new ReferenceConverter_Factory();
  }
}
