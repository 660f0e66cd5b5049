/*
 * Produces SectionConverter objects from two dependencies, a CodeableConceptConverter and a
 * ReferenceConverter, each reached through its own provider. The providers are kept as fields from
 * construction onward. They are read only when get() runs, so building the factory costs nothing
 * and resolving the dependencies is deferred until a converter is actually needed.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionConverter_Factory implements Factory<SectionConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public SectionConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public SectionConverter get() {
    // Java evaluates the arguments left to right, so the CodeableConceptConverter provider is
    // resolved before the ReferenceConverter provider. Both results go straight into a new
    // SectionConverter, so two get() calls yield two distinct converters.
    return newInstance(
        codeableConceptConverterProvider.get(), referenceConverterProvider.get());
  }

  public static SectionConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new SectionConverter_Factory(
        codeableConceptConverterProvider, referenceConverterProvider);
  }

  public static SectionConverter newInstance(
      CodeableConceptConverter codeableConceptConverter, ReferenceConverter referenceConverter) {
    return new SectionConverter(codeableConceptConverter, referenceConverter);
  }
}
