/*
 * Provides CoreModule's ResettableCountDownTimer; get delegates to the static
 * provideResettableCountDownTimer, which other code can call with just a module.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.concurrency.ResettableCountDownTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResettableCountDownTimerFactory implements Factory<ResettableCountDownTimer> {
  private final CoreModule module;

  public ResettableCountDownTimerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ResettableCountDownTimer get() {
    return provideResettableCountDownTimer(module);
  }

  /**
   * Throws NullPointerException if the module returns null. It calls the module anew each time, so
   * whether timers are shared depends on CoreModule.
   */
  public static ResettableCountDownTimer provideResettableCountDownTimer(CoreModule instance) {
    return Preconditions.checkNotNull(instance.resettableCountDownTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
