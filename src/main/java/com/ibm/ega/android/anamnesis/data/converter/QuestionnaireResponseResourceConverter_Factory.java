package com.ibm.ega.android.anamnesis.data.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory taking three providers. Each get() resolves all three in order and passes them
 * straight to the constructor.
 */
public final class QuestionnaireResponseResourceConverter_Factory implements Factory<QuestionnaireResponseResourceConverter> {
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<AnswerConverter> answerConverterProvider;

  public QuestionnaireResponseResourceConverter_Factory(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<AnswerConverter> answerConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.answerConverterProvider = answerConverterProvider;
  }

  @Override
  public QuestionnaireResponseResourceConverter get() {
    // The order of arguments must match newInstance: meta, reference, answer. Swapping providers
    // of the same shape would not be caught here.
    return newInstance(metaConverterProvider.get(), referenceConverterProvider.get(), answerConverterProvider.get());
  }

  public static QuestionnaireResponseResourceConverter_Factory create(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<AnswerConverter> answerConverterProvider) {
    return new QuestionnaireResponseResourceConverter_Factory(metaConverterProvider, referenceConverterProvider, answerConverterProvider);
  }

  public static QuestionnaireResponseResourceConverter newInstance(MetaConverter metaConverter,
      ReferenceConverter referenceConverter, AnswerConverter answerConverter) {
    return new QuestionnaireResponseResourceConverter(metaConverter, referenceConverter, answerConverter);
  }
}
