package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormConverter_Factory implements Factory<FormConverter> {
  private final Provider<QuestionConverter> questionConverterProvider;

  public FormConverter_Factory(Provider<QuestionConverter> questionConverterProvider) {
    this.questionConverterProvider = questionConverterProvider;
  }

  @Override
  public FormConverter get() {
    return newInstance(questionConverterProvider.get());
  }

  public static FormConverter_Factory create(Provider<QuestionConverter> questionConverterProvider) {
    return new FormConverter_Factory(questionConverterProvider);
  }

  /**
   * Lets callers build a FormConverter directly from an already resolved QuestionConverter,
   * without going through a provider.
   */
  public static FormConverter newInstance(QuestionConverter questionConverter) {
    return new FormConverter(questionConverter);
  }
}
