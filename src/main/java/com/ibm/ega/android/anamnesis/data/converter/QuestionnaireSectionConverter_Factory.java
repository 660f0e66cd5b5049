package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() yields a new QuestionnaireSectionConverter wrapping whatever
 * FormConverter the provider returns at that moment.
 */
public final class QuestionnaireSectionConverter_Factory implements Factory<QuestionnaireSectionConverter> {
  private final Provider<FormConverter> formConverterProvider;

  public QuestionnaireSectionConverter_Factory(Provider<FormConverter> formConverterProvider) {
    this.formConverterProvider = formConverterProvider;
  }

  @Override
  public QuestionnaireSectionConverter get() {
    return newInstance(formConverterProvider.get());
  }

  public static QuestionnaireSectionConverter_Factory create(
      Provider<FormConverter> formConverterProvider) {
    return new QuestionnaireSectionConverter_Factory(formConverterProvider);
  }

  public static QuestionnaireSectionConverter newInstance(FormConverter formConverter) {
    return new QuestionnaireSectionConverter(formConverter);
  }
}
