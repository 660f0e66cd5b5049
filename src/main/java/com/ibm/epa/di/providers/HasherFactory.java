/*
 * get asks CoreModule for its Hasher each time it is called, and fails with NullPointerException
 * rather than passing a null Hasher on.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.b.a.hashing.Hasher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HasherFactory implements Factory<Hasher> {
  private final CoreModule module;

  public HasherFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Hasher get() {
    return Preconditions.checkNotNull(module.hasher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
