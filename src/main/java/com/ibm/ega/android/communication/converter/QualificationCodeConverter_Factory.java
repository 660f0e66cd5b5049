/*
 * Supplies QualificationCodeConverter instances to Dagger from one provider of a
 * CodeableConceptDTO-to-CodeableConcept model converter. Each get resolves that provider and hands
 * the result to newInstance, which constructs a new QualificationCodeConverter every time.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualificationCodeConverter_Factory implements Factory<QualificationCodeConverter> {
  /**
   * Typed by the generic ModelConverter interface, so any converter bound in the graph for that
   * DTO and model pair can be injected here.
   */
  private final Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider;

  public QualificationCodeConverter_Factory(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public QualificationCodeConverter get() {
    return newInstance(codeableConceptConverterProvider.get());
  }

  public static QualificationCodeConverter_Factory create(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    return new QualificationCodeConverter_Factory(codeableConceptConverterProvider);
  }

  /**
   * Direct construction path for callers that already hold the codeable concept converter.
   */
  public static QualificationCodeConverter newInstance(
      ModelConverter<CodeableConceptDTO, CodeableConcept> codeableConceptConverter) {
    return new QualificationCodeConverter(codeableConceptConverter);
  }
}
