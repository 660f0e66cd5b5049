/*
 * Builds CheckupExaminationConverter objects for Dagger from a CodeableConceptPlainConverter.
 * get() resolves the provider on each call and passes the result to newInstance, which calls the
 * constructor. create() wraps the given provider in a new factory each time it is called.
 */
package com.ibm.ega.android.procedure.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationConverter_Factory implements Factory<CheckupExaminationConverter> {
  private final Provider<CodeableConceptPlainConverter> converterProvider;

  public CheckupExaminationConverter_Factory(
      Provider<CodeableConceptPlainConverter> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public CheckupExaminationConverter get() {
    return newInstance(converterProvider.get());
  }

  public static CheckupExaminationConverter_Factory create(
      Provider<CodeableConceptPlainConverter> converterProvider) {
    return new CheckupExaminationConverter_Factory(converterProvider);
  }

  public static CheckupExaminationConverter newInstance(
      CodeableConceptPlainConverter converter) {
    return new CheckupExaminationConverter(converter);
  }
}
