/*
 * Declares how an entropy sensor is given a Double emitter and started or stopped.
 */
package com.ibm.epa.sensor.stream;

import io.reactivex.ObservableEmitter;

public interface SensorController {

    void setEmitter(ObservableEmitter<Double> emitter);

    void stopSensor();

    void startSensor();

}
