/*
 * Supplies CoreModule's NfcCardChannel whenever Dagger asks, with no caching here. A null from
 * module.nfcCardChannel raises NullPointerException with the standard Dagger message.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.auth.NfcCardChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NfcCardChannelFactory implements Factory<NfcCardChannel> {
  private final CoreModule module;

  public NfcCardChannelFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NfcCardChannel get() {
    return Preconditions.checkNotNull(module.nfcCardChannel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
