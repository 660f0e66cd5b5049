/*
 * Supplies the CardSource binding by returning the NativeHook instance, so dependency text is read
 * from that object.
 */
package com.ibm.epa.di.product;

import com.ibm.epa.card.session.CardSource;
import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardSourceFactory implements Factory<CardSource> {
  private final ProductModule module;

  private final Provider<NativeHook> nativeHookProvider;

  public CardSourceFactory(ProductModule module, Provider<NativeHook> nativeHookProvider) {
    this.module = module;
    this.nativeHookProvider = nativeHookProvider;
  }

  @Override
  public CardSource get() {
    NativeHook nativeHook = nativeHookProvider.get();
    // A null hook fails here with a NullPointerException carrying this message rather than
    // returning null.
    return Preconditions.checkNotNull(nativeHook, "Cannot return null from a non-@Nullable @Provides method");
  }
}
