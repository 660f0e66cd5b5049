/*
 * Builds ProcedureConverter objects for Dagger from five converter dependencies, one of them the
 * ProcedureStatusConverter type that ProcedureStatusConverter_Factory produces. Each get()
 * resolves all five providers again and passes the values by position through newInstance to the
 * constructor. The argument order in get(), create(), the constructor and newInstance must stay
 * aligned.
 */
package com.ibm.ega.android.procedure.converter;

import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureConverter_Factory implements Factory<ProcedureConverter> {
  private final Provider<ProcedureStatusConverter> procedureStatusConverterProvider;

  private final Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * The meta converter is requested by its full generic type ModelConverter<MetaDTO, Meta>, and
   * Dagger matches bindings on the exact type key. A binding for a subtype or for a raw
   * ModelConverter would not satisfy this request.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public ProcedureConverter_Factory(
      Provider<ProcedureStatusConverter> procedureStatusConverterProvider,
      Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.procedureStatusConverterProvider = procedureStatusConverterProvider;
    this.activityDefinitionConverterProvider = activityDefinitionConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ProcedureConverter get() {
    // Providers are queried left to right in field order. Nothing is cached, so each call gives a
    // new ProcedureConverter built from dependencies resolved again.
    return newInstance(procedureStatusConverterProvider.get(), activityDefinitionConverterProvider.get(), codeableConceptConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get());
  }

  public static ProcedureConverter_Factory create(
      Provider<ProcedureStatusConverter> procedureStatusConverterProvider,
      Provider<ActivityDefinitionConverter> activityDefinitionConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ProcedureConverter_Factory(procedureStatusConverterProvider, activityDefinitionConverterProvider, codeableConceptConverterProvider, metaConverterProvider, referenceConverterProvider);
  }

  /**
   * Builds a converter directly from ready instances without using the providers. get() also goes
   * through this method, so both paths share one constructor call.
   */
  public static ProcedureConverter newInstance(
      ProcedureStatusConverter procedureStatusConverter,
      ActivityDefinitionConverter activityDefinitionConverter,
      CodeableConceptConverter codeableConceptConverter,
      ModelConverter<MetaDTO, Meta> metaConverter, ReferenceConverter referenceConverter) {
    return new ProcedureConverter(procedureStatusConverter, activityDefinitionConverter, codeableConceptConverter, metaConverter, referenceConverter);
  }
}
