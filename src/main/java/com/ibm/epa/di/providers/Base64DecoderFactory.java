/*
 * Dagger factory that returns CoreModule's Base64Decoder on each get call. It throws
 * NullPointerException with the given message if the module returns null.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.util.Base64Decoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Base64DecoderFactory implements Factory<Base64Decoder> {
  private final CoreModule module;

  public Base64DecoderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Base64Decoder get() {
    return Preconditions.checkNotNull(module.base64Decoder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
