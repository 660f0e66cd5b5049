/*
 * Supplies PractitionerDetailIdentifierProvider objects. The factory itself is one lazily created
 * shared instance, while every get() builds a new provider; the component gets sharing only by
 * wrapping this factory in DoubleCheck.
 */
package com.ibm.ega.android.practitioner.di;

import dagger.internal.Factory;

public final class PractitionerDetailIdentifierProvider_Factory implements Factory<PractitionerDetailIdentifierProvider> {
  @Override
  public PractitionerDetailIdentifierProvider get() {
    return newInstance();
  }

  public static PractitionerDetailIdentifierProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PractitionerDetailIdentifierProvider newInstance() {
    return new PractitionerDetailIdentifierProvider();
  }

  private static final class InstanceHolder {
    private static final PractitionerDetailIdentifierProvider_Factory INSTANCE = new PractitionerDetailIdentifierProvider_Factory();
  }
}
