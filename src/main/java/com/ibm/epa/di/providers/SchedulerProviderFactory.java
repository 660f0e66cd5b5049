package com.ibm.epa.di.providers;

import com.ibm.epa.concurrency.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final CoreModule module;

  public SchedulerProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideSchedulerProvider(module);
  }

  /**
   * Static, so it works without a factory instance; returns the module's SchedulerProvider and
   * throws NullPointerException if it is null.
   */
  public static SchedulerProvider provideSchedulerProvider(CoreModule instance) {
    return Preconditions.checkNotNull(instance.schedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
