/*
 * Hands out PractitionerIdentifierProvider objects for Dagger. The factory itself is one shared
 * instance, while each get() builds a new provider.
 */
package com.ibm.ega.android.practitioner.interactor;

import dagger.internal.Factory;

public final class PractitionerIdentifierProvider_Factory implements Factory<PractitionerIdentifierProvider> {
  @Override
  public PractitionerIdentifierProvider get() {
    return newInstance();
  }

  public static PractitionerIdentifierProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PractitionerIdentifierProvider newInstance() {
    return new PractitionerIdentifierProvider();
  }

  /**
   * This holder class is first touched in create(), so the JVM initializes INSTANCE lazily and
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final PractitionerIdentifierProvider_Factory INSTANCE = new PractitionerIdentifierProvider_Factory();
  }
}
