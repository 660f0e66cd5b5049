/*
 * Creates CompositionTrackingEntryConverter objects, which take no dependencies. create returns
 * one shared factory, while get and newInstance each construct a new converter.
 */
package com.ibm.ega.android.medication.converter;

import dagger.internal.Factory;

public final class CompositionTrackingEntryConverter_Factory implements Factory<CompositionTrackingEntryConverter> {
  @Override
  public CompositionTrackingEntryConverter get() {
    return newInstance();
  }

  public static CompositionTrackingEntryConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompositionTrackingEntryConverter newInstance() {
    return new CompositionTrackingEntryConverter();
  }

  /**
   * The shared factory is built once, on the first use of create, and the JVM's
   * class-initialization guarantee keeps it to one instance even across threads.
   */
  private static final class InstanceHolder {
    private static final CompositionTrackingEntryConverter_Factory INSTANCE = new CompositionTrackingEntryConverter_Factory();
  }
}
