/*
 * Supplies SecurityModelConverter instances, which take no dependencies. get builds a new
 * converter each time, while create returns one shared factory.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class SecurityModelConverter_Factory implements Factory<SecurityModelConverter> {
  @Override
  public SecurityModelConverter get() {
    return newInstance();
  }

  public static SecurityModelConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecurityModelConverter newInstance() {
    return new SecurityModelConverter();
  }

  /**
   * The holder delays creating the shared factory until create first reads INSTANCE, and class
   * initialization ensures it is created once.
   */
  private static final class InstanceHolder {
    private static final SecurityModelConverter_Factory INSTANCE = new SecurityModelConverter_Factory();
  }
}
