/*
 * Android countdown that ignores ticks and runs onFinished when time runs out; the running flag
 * makes repeated starts or stops no-ops.
 */
package com.ibm.epa.concurrency;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResettableCountDownTimer extends CountDownTimer {
  private boolean running;
  public Function0<Unit> onFinished;

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    // onFinished must be set before the timer expires; if it throws, running stays true and later
    // startCountdown calls are ignored.
    this.onFinished.invoke();
    this.running = false;
  }

  /**
   * Calling this while running does not reset the time; call stopCountdown first to restart from
   * the full duration.
   */
  public final void startCountdown() {
    if (!this.running) {
      this.running = true;
      this.start();
    }

  }

  public final void stopCountdown() {
    if (this.running) {
      this.running = false;
      this.cancel();
    }

  }

  public ResettableCountDownTimer(long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }
}
