/*
 * Implements SchedulerProvider with RxJava's io and computation schedulers and the Android
 * main-thread scheduler. All three are fetched once in the constructor, so each accessor returns
 * the same object every time.
 */
package com.ibm.epa.concurrency;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DefaultSchedulerProvider implements SchedulerProvider {
  private final Scheduler ioScheduler;
  private final Scheduler mainScheduler;
  private final Scheduler computationScheduler;

  @Override
  public Scheduler io() {
    return this.ioScheduler;
  }

  @Override
  public Scheduler computation() {
    return this.computationScheduler;
  }

  @Override
  public Scheduler mainThread() {
    return this.mainScheduler;
  }

  /**
   * Package-private; code outside the package gets an instance through
   * SchedulerProvider.FACTORY.create().
   */
  DefaultSchedulerProvider() {
    this.ioScheduler = Schedulers.io();
    this.mainScheduler = AndroidSchedulers.mainThread();
    this.computationScheduler = Schedulers.computation();
    Schedulers.single();
  }
}
