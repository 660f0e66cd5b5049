/*
 * Creates a new EgaConfigurationConverter on each get through its no-argument constructor, while
 * the factory itself is one shared instance.
 */
package com.ibm.ega.android.communication.models.mapper;

import dagger.internal.Factory;

public final class EgaConfigurationConverter_Factory implements Factory<EgaConfigurationConverter> {
  @Override
  public EgaConfigurationConverter get() {
    return newInstance();
  }

  public static EgaConfigurationConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EgaConfigurationConverter newInstance() {
    return new EgaConfigurationConverter();
  }

  /**
   * The holder defers building the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final EgaConfigurationConverter_Factory INSTANCE = new EgaConfigurationConverter_Factory();
  }
}
