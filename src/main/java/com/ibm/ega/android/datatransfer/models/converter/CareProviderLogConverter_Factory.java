/*
 * Dependency-free Dagger factory for CareProviderLogConverter. create() returns the one lazily
 * created factory from InstanceHolder, and get() constructs a new converter on each call.
 */
package com.ibm.ega.android.datatransfer.models.converter;

import dagger.internal.Factory;

public final class CareProviderLogConverter_Factory implements Factory<CareProviderLogConverter> {
  @Override
  public CareProviderLogConverter get() {
    return newInstance();
  }

  public static CareProviderLogConverter_Factory create() {
    // The factory holds no state, so one shared instance serves every binding and no factory is
    // allocated per use.
    return InstanceHolder.INSTANCE;
  }

  public static CareProviderLogConverter newInstance() {
    return new CareProviderLogConverter();
  }

  private static final class InstanceHolder {
    private static final CareProviderLogConverter_Factory INSTANCE = new CareProviderLogConverter_Factory();
  }
}
