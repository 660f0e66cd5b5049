package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AnswerConverter from whatever the provider yields, so
 * sharing depends only on that provider.
 */
public final class AnswerConverter_Factory implements Factory<AnswerConverter> {
  private final Provider<AnswerValueConverter> answerValueConverterProvider;

  public AnswerConverter_Factory(
      Provider<AnswerValueConverter> answerValueConverterProvider) {
    this.answerValueConverterProvider = answerValueConverterProvider;
  }

  @Override
  public AnswerConverter get() {
    return newInstance(answerValueConverterProvider.get());
  }

  public static AnswerConverter_Factory create(
      Provider<AnswerValueConverter> answerValueConverterProvider) {
    return new AnswerConverter_Factory(answerValueConverterProvider);
  }

  public static AnswerConverter newInstance(AnswerValueConverter answerValueConverter) {
    return new AnswerConverter(answerValueConverter);
  }
}
