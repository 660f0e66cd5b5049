/*
 * Builds ImmunizationConverter objects for Dagger's dependency graph by taking one instance from
 * each of four stored providers and passing them to the converter's constructor. The providers are
 * stored at construction and read again on every get() call, so each call yields a newly
 * constructed converter. Whether its dependencies are shared depends on how those providers are
 * scoped. create() is a static way to build this factory, and newInstance() skips the providers so
 * callers can pass the converters in directly.
 */
package com.ibm.ega.immunization.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationConverter_Factory implements Factory<ImmunizationConverter> {
  /**
   * Providers are held here rather than resolved, so nothing is fetched until get() runs. A null
   * provider is only noticed there, as a NullPointerException.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  public ImmunizationConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public ImmunizationConverter get() {
    // Arguments follow newInstance's parameter order: codeable concept, practitioner, reference,
    // then meta.
    return newInstance(codeableConceptConverterProvider.get(), practitionerConverterProvider.get(), referenceConverterProvider.get(), metaConverterProvider.get());
  }

  public static ImmunizationConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    return new ImmunizationConverter_Factory(codeableConceptConverterProvider, practitionerConverterProvider, referenceConverterProvider, metaConverterProvider);
  }

  public static ImmunizationConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      PractitionerConverter practitionerConverter, ReferenceConverter referenceConverter,
      MetaConverter metaConverter) {
    return new ImmunizationConverter(codeableConceptConverter, practitionerConverter, referenceConverter, metaConverter);
  }
}
