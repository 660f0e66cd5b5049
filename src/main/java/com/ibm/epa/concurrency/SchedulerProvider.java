/*
 * Abstraction over the RxJava schedulers used for io, computation and main-thread work; FACTORY
 * supplies the default implementation.
 */
package com.ibm.epa.concurrency;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
  SchedulerProviderFactory FACTORY = SchedulerProviderFactory.INSTANCE;

  public Scheduler computation();

  public Scheduler mainThread();

  public Scheduler io();

  final class SchedulerProviderFactory {
    static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();

    /**
     * Returns a new DefaultSchedulerProvider on every call.
     */
    public final SchedulerProvider create() {
      return new DefaultSchedulerProvider();
    }

    private SchedulerProviderFactory() {
    }
  }
}
