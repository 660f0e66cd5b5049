/*
 * Dagger factory that exposes the native hook as the CardSession binding.
 */
package com.ibm.epa.b.a.di;

import com.ibm.epa.auth.CardSession;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideHookFactory implements Factory<CardSession> {
  private final AppModule module;

  private final Provider<NativeHook> nativeHookProvider;

  public ProvideHookFactory(AppModule module, Provider<NativeHook> nativeHookProvider) {
    this.module = module;
    this.nativeHookProvider = nativeHookProvider;
  }

  @Override
  public CardSession get() {
    // Returns the NativeHook unchanged, so the card session and the hook are one object; a null
    // hook raises NullPointerException here.
    return Preconditions.checkNotNull(nativeHookProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
