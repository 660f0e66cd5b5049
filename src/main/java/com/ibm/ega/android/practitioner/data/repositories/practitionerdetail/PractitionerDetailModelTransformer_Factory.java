/*
 * Dagger factory for PractitionerDetailModelTransformer, which takes no constructor arguments.
 * create hands out one factory instance held by InstanceHolder and loaded on first access, and
 * every get() returns a newly constructed transformer.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import dagger.internal.Factory;

public final class PractitionerDetailModelTransformer_Factory implements Factory<PractitionerDetailModelTransformer> {
  private static final class InstanceHolder {
    private static final PractitionerDetailModelTransformer_Factory INSTANCE = new PractitionerDetailModelTransformer_Factory();
  }

  @Override
  public PractitionerDetailModelTransformer get() {  
    return newInstance();
  }

  public static PractitionerDetailModelTransformer_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static PractitionerDetailModelTransformer newInstance() {
    return new PractitionerDetailModelTransformer();
  }
}
