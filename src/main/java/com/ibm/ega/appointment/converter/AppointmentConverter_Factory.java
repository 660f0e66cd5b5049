/*
 * Provides AppointmentConverter instances assembled from four collaborators: a codeable concept
 * converter, a participant converter, a generic meta converter typed from MetaDTO to Meta, and a
 * reference converter. The factory stores one provider per collaborator and does nothing else at
 * construction. On get() it resolves the four providers in that order and forwards the results to
 * newInstance, the only code here that calls the AppointmentConverter constructor.
 */
package com.ibm.ega.appointment.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ParticipantConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentConverter_Factory implements Factory<AppointmentConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;
  private final Provider<ParticipantConverter> participantConverterProvider;
  /**
   * The generic type pins this provider to converters from MetaDTO to Meta, matching the parameter
   * newInstance expects.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;
  public AppointmentConverter_Factory(
    Provider<CodeableConceptConverter> codeableConceptConverterProvider, 
    Provider<ParticipantConverter> participantConverterProvider, 
    Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider, 
    Provider<ReferenceConverter> referenceConverterProvider
  ) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.participantConverterProvider = participantConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override public AppointmentConverter get() {
    // Each call resolves all four providers afresh and builds a new converter, and this factory
    // never caches the result.
    return newInstance(codeableConceptConverterProvider.get(), participantConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get());
  }

  public static AppointmentConverter_Factory create(
    Provider<CodeableConceptConverter> codeableConceptConverterProvider,
    Provider<ParticipantConverter> participantConverterProvider,
    Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
    Provider<ReferenceConverter> referenceConverterProvider
  ) {
    return new AppointmentConverter_Factory(codeableConceptConverterProvider, participantConverterProvider, metaConverterProvider, referenceConverterProvider);
  }

  /**
   * Usable directly when the four converters are already at hand, bypassing the providers.
   */
  public static AppointmentConverter newInstance(
    CodeableConceptConverter codeableConceptConverter, ParticipantConverter participantConverter,
      ModelConverter<MetaDTO, Meta> metaConverter, ReferenceConverter referenceConverter) {
    return new AppointmentConverter(codeableConceptConverter, participantConverter, metaConverter, referenceConverter);
  }
}
