/*
 * Supplies ImmunizationGroupCodeDataSourceTransformer objects to Dagger, each built around an
 * ImmunizationGroupConverter taken from the single stored provider. get() resolves that provider
 * and hands the result to newInstance(), which constructs a new transformer. Calling newInstance()
 * directly lets a caller pass in its own converter without a provider.
 */
package com.ibm.ega.immunization.data.repositories.groupcode;

import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupCodeDataSourceTransformer_Factory implements Factory<ImmunizationGroupCodeDataSourceTransformer> {
  private final Provider<ImmunizationGroupConverter> immunizationGroupConverterProvider;

  public ImmunizationGroupCodeDataSourceTransformer_Factory(
      Provider<ImmunizationGroupConverter> immunizationGroupConverterProvider) {
    this.immunizationGroupConverterProvider = immunizationGroupConverterProvider;
  }

  @Override
  public ImmunizationGroupCodeDataSourceTransformer get() {
    // A new transformer is created on every call, and this factory caches no instance.
    return newInstance(immunizationGroupConverterProvider.get());
  }

  public static ImmunizationGroupCodeDataSourceTransformer_Factory create(
      Provider<ImmunizationGroupConverter> immunizationGroupConverterProvider) {
    return new ImmunizationGroupCodeDataSourceTransformer_Factory(immunizationGroupConverterProvider);
  }

  public static ImmunizationGroupCodeDataSourceTransformer newInstance(
      ImmunizationGroupConverter immunizationGroupConverter) {
    return new ImmunizationGroupCodeDataSourceTransformer(immunizationGroupConverter);
  }
}
