/*
 * Supplies AmbulantDiagnosesConverter objects, which need no dependencies, so one shared factory
 * is enough while get() still builds a new converter on each call.
 */
package com.ibm.ega.android.claim.converter;

import dagger.internal.Factory;

public final class AmbulantDiagnosesConverter_Factory implements Factory<AmbulantDiagnosesConverter> {
  @Override
  public AmbulantDiagnosesConverter get() {
    return newInstance();
  }

  public static AmbulantDiagnosesConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmbulantDiagnosesConverter newInstance() {
    return new AmbulantDiagnosesConverter();
  }

  /**
   * The JVM creates INSTANCE once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final AmbulantDiagnosesConverter_Factory INSTANCE = new AmbulantDiagnosesConverter_Factory();
  }
}
