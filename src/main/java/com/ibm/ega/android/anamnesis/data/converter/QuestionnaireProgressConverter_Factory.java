package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

public final class QuestionnaireProgressConverter_Factory implements Factory<QuestionnaireProgressConverter> {
  @Override
  public QuestionnaireProgressConverter get() {
    return newInstance();
  }

  public static QuestionnaireProgressConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionnaireProgressConverter newInstance() {
    return new QuestionnaireProgressConverter();
  }

  /**
   * Holder idiom. The single stateless factory is created lazily on the first create() and made
   * thread-safe by class initialization.
   */
  private static final class InstanceHolder {
    private static final QuestionnaireProgressConverter_Factory INSTANCE = new QuestionnaireProgressConverter_Factory();
  }
}
