/*
 * Supplies ReactionConverter instances built around a CodeableConceptConverter from the injected
 * provider. Each get resolves the provider and calls the constructor through newInstance, so every
 * call yields a new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactionConverter_Factory implements Factory<ReactionConverter> {
  /**
   * Names the concrete CodeableConceptConverter type rather than the generic ModelConverter
   * interface used by QualificationCodeConverter_Factory, so the graph needs a binding for this
   * exact type.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  public ReactionConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public ReactionConverter get() {
    return newInstance(codeableConceptConverterProvider.get());
  }

  public static ReactionConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new ReactionConverter_Factory(codeableConceptConverterProvider);
  }

  public static ReactionConverter newInstance(CodeableConceptConverter codeableConceptConverter) {
    return new ReactionConverter(codeableConceptConverter);
  }
}
