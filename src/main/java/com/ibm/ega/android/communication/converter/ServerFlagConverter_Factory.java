/*
 * Supplies ServerFlagConverter instances, which take no dependencies. Each get builds a new
 * converter, while create returns a shared factory.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ServerFlagConverter_Factory implements Factory<ServerFlagConverter> {
  @Override
  public ServerFlagConverter get() {
    return newInstance();
  }

  public static ServerFlagConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServerFlagConverter newInstance() {
    return new ServerFlagConverter();
  }

  /**
   * The lazy holder creates the shared factory on the first read of INSTANCE, and only once,
   * through class initialization.
   */
  private static final class InstanceHolder {
    private static final ServerFlagConverter_Factory INSTANCE = new ServerFlagConverter_Factory();
  }
}
