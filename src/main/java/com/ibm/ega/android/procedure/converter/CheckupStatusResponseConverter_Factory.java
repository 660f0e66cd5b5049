/*
 * Builds CheckupStatusResponseConverter objects for Dagger from a CodeableConceptPlainConverter,
 * the same dependency type that CheckupExaminationConverter_Factory takes. get() resolves the
 * provider on every call and hands the value to newInstance, which calls the constructor. create()
 * returns a new factory wrapping the given provider.
 */
package com.ibm.ega.android.procedure.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupStatusResponseConverter_Factory implements Factory<CheckupStatusResponseConverter> {
  private final Provider<CodeableConceptPlainConverter> converterProvider;

  public CheckupStatusResponseConverter_Factory(
      Provider<CodeableConceptPlainConverter> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public CheckupStatusResponseConverter get() {
    return newInstance(converterProvider.get());
  }

  public static CheckupStatusResponseConverter_Factory create(
      Provider<CodeableConceptPlainConverter> converterProvider) {
    return new CheckupStatusResponseConverter_Factory(converterProvider);
  }

  public static CheckupStatusResponseConverter newInstance(
      CodeableConceptPlainConverter converter) {
    return new CheckupStatusResponseConverter(converter);
  }
}
