/*
 * Provides CoreModule's HexUtil to Dagger. The factory caches nothing, so each get call reaches
 * module.hexUtil, and a null result is rejected.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.apdu.HexUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HexUtilFactory implements Factory<HexUtil> {
  private final CoreModule module;

  public HexUtilFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public HexUtil get() {
    return Preconditions.checkNotNull(module.hexUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
