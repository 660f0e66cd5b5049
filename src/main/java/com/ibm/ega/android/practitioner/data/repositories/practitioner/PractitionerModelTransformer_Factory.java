/*
 * Dagger factory for PractitionerModelTransformer, which needs no dependencies. create returns a
 * single factory object, initialised on first use of InstanceHolder, while get() and newInstance
 * construct a new transformer every time.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner;

import dagger.internal.Factory;

public final class PractitionerModelTransformer_Factory implements Factory<PractitionerModelTransformer> {
  private static final class InstanceHolder {
    private static final PractitionerModelTransformer_Factory INSTANCE = new PractitionerModelTransformer_Factory();
  }

  @Override
  public PractitionerModelTransformer get() {  
    return newInstance();
  }

  public static PractitionerModelTransformer_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static PractitionerModelTransformer newInstance() {
    return new PractitionerModelTransformer();
  }
}
