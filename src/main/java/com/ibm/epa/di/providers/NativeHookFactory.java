/*
 * Returns CoreModule's NativeHook on each get call and rejects null with NullPointerException.
 * AppComponentImpl instead calls module.nativeHook itself and repeats the same check.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.nativeC.NativeHook;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NativeHookFactory implements Factory<NativeHook> {
  private final CoreModule module;

  public NativeHookFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NativeHook get() {
    return Preconditions.checkNotNull(module.nativeHook(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
