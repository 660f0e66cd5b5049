/*
 * Supplies CompositionWrapperConverter objects that take no constructor arguments. Because the
 * factory holds no state, one lazily held instance serves every caller.
 */
package com.ibm.ega.android.medication.converter;

import dagger.internal.Factory;

public final class CompositionWrapperConverter_Factory implements Factory<CompositionWrapperConverter> {
  @Override
  public CompositionWrapperConverter get() {
    // A new converter is constructed on each call; only the factory itself is shared.
    return newInstance();
  }

  public static CompositionWrapperConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompositionWrapperConverter newInstance() {
    return new CompositionWrapperConverter();
  }

  private static final class InstanceHolder {
    private static final CompositionWrapperConverter_Factory INSTANCE = new CompositionWrapperConverter_Factory();
  }
}
