/*
 * Forwards the stored emitter to one of two entropy sources and calls its start. setEmitter, or a
 * direct write to emitter, must happen first; otherwise the source receives null.
 */
package com.ibm.epa.sensor.stream;

import com.ibm.epa.entropy.accelerometer.AccelerometerEntropy;
import com.ibm.epa.entropy.microphone.MicrophoneEntropy;

import io.reactivex.ObservableEmitter;

public final class SensorControllerImpl implements SensorController {

  private final MicrophoneEntropy processor;
  private final AccelerometerEntropy sensor;

  public SensorControllerImpl(MicrophoneEntropy processor, AccelerometerEntropy sensor) {
    this.processor = processor;
    this.sensor = sensor;
  }

  @Override
  public void setEmitter(ObservableEmitter<Double> emitter) {
    this.emitter = emitter;
  }

  @Override
  public void stopSensor() {
    // Assigns the emitter to the MicrophoneEntropy and calls its start.
    processor.results = emitter;
    processor.start();
  }

  @Override
  public void startSensor() {
    sensor.results = emitter;
    sensor.start();
  }

  /**
   * Read on each start call, so a later setEmitter affects only sources started afterwards.
   */
  public ObservableEmitter<Double> emitter;
}
