/*
 * Creates PractitionerDetailDataSourceTransformer objects for Dagger around a
 * PractitionerDetailConverter. The provider given to create or to the constructor is kept
 * unresolved. Each get() fetches a converter from it and builds a new transformer through
 * newInstance, which callers may also use directly with a converter they already have.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerDetailDataSourceTransformer_Factory implements Factory<PractitionerDetailDataSourceTransformer> {
  private final Provider<PractitionerDetailConverter> converterProvider;

  public PractitionerDetailDataSourceTransformer_Factory(Provider<PractitionerDetailConverter> converterProvider) {  
    this.converterProvider = converterProvider;
  }

  @Override
  public PractitionerDetailDataSourceTransformer get() {  
    return newInstance(converterProvider.get());
  }

  public static PractitionerDetailDataSourceTransformer_Factory create(Provider<PractitionerDetailConverter> converterProvider) {  
    return new PractitionerDetailDataSourceTransformer_Factory(converterProvider);
  }

  public static PractitionerDetailDataSourceTransformer newInstance(PractitionerDetailConverter converter) {
    return new PractitionerDetailDataSourceTransformer(converter);
  }
}
