/*
 * Supplies a Kotlin Function1 that maps a Throwable to an EgaError, taken from
 * CommonModule.provideErrorTypeConverter.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.common.EgaError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function1;

public final class CommonModule_ProvideErrorTypeConverterFactory implements Factory<Function1<Throwable, EgaError>> {
  private final CommonModule module;

  public CommonModule_ProvideErrorTypeConverterFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Function1<Throwable, EgaError> get() {
    // The module needs no inputs, so this factory holds no providers and calls the module on every
    // request.
    return provideErrorTypeConverter(module);
  }

  public static CommonModule_ProvideErrorTypeConverterFactory create(CommonModule module) {
    return new CommonModule_ProvideErrorTypeConverterFactory(module);
  }

  public static Function1<Throwable, EgaError> provideErrorTypeConverter(CommonModule instance) {
    // A null function from the module is rejected with a NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorTypeConverter());
  }
}
