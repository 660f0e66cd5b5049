/*
 * Constructs IngredientConverter objects that combine a CodeableConceptConverter with a
 * RatioConverter from this package. get() resolves both Providers per call, and newInstance
 * forwards them unchanged.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IngredientConverter_Factory implements Factory<IngredientConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * RatioConverter is the dependency from this converter package; the graph must be able to supply
   * it for this factory to work.
   */
  private final Provider<RatioConverter> ratioConverterProvider;

  public IngredientConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RatioConverter> ratioConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.ratioConverterProvider = ratioConverterProvider;
  }

  @Override
  public IngredientConverter get() {
    // Calling get() twice yields two separate IngredientConverter instances, each wired with
    // whatever the Providers return at that moment.
    return newInstance(codeableConceptConverterProvider.get(), ratioConverterProvider.get());
  }

  public static IngredientConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RatioConverter> ratioConverterProvider) {
    return new IngredientConverter_Factory(codeableConceptConverterProvider, ratioConverterProvider);
  }

  public static IngredientConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      RatioConverter ratioConverter) {
    return new IngredientConverter(codeableConceptConverter, ratioConverter);
  }
}
