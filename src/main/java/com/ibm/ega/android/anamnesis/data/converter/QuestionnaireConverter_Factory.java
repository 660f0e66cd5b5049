package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireConverter_Factory implements Factory<QuestionnaireConverter> {
  private final Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider;

  public QuestionnaireConverter_Factory(
      Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider) {
    this.questionnaireSectionConverterProvider = questionnaireSectionConverterProvider;
  }

  /**
   * A new QuestionnaireConverter is built per call. The section converter is fetched from its
   * provider each time rather than cached in this factory.
   */
  @Override
  public QuestionnaireConverter get() {
    return newInstance(questionnaireSectionConverterProvider.get());
  }

  public static QuestionnaireConverter_Factory create(
      Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider) {
    return new QuestionnaireConverter_Factory(questionnaireSectionConverterProvider);
  }

  public static QuestionnaireConverter newInstance(
      QuestionnaireSectionConverter questionnaireSectionConverter) {
    return new QuestionnaireConverter(questionnaireSectionConverter);
  }
}
