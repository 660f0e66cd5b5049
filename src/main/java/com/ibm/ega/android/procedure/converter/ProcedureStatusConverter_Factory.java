package com.ibm.ega.android.procedure.converter;

import dagger.internal.Factory;

/**
 * Supplies ProcedureStatusConverter objects for Dagger. The factory has no dependencies and is one
 * shared instance, and each get() builds a new converter.
 */
public final class ProcedureStatusConverter_Factory implements Factory<ProcedureStatusConverter> {
  @Override
  public ProcedureStatusConverter get() {
    return newInstance();
  }

  public static ProcedureStatusConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcedureStatusConverter newInstance() {
    return new ProcedureStatusConverter();
  }

  /**
   * In this holder idiom the JVM creates INSTANCE on its first access from create(), once and
   * without races.
   */
  private static final class InstanceHolder {
    private static final ProcedureStatusConverter_Factory INSTANCE = new ProcedureStatusConverter_Factory();
  }
}
