/*
 * Dagger factory for CareProviderConverter, which takes no dependencies. create() hands out one
 * shared factory, while each get() still builds a new converter.
 */
package com.ibm.ega.android.datatransfer.models.converter;

import dagger.internal.Factory;

public final class CareProviderConverter_Factory implements Factory<CareProviderConverter> {
  @Override
  public CareProviderConverter get() {
    return newInstance();
  }

  public static CareProviderConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CareProviderConverter newInstance() {
    return new CareProviderConverter();
  }

  /**
   * Lazy holder: INSTANCE is created on the first create() call, and JVM class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final CareProviderConverter_Factory INSTANCE = new CareProviderConverter_Factory();
  }
}
