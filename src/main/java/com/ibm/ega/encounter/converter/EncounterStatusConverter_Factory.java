/*
 * Supplies EncounterStatusConverter, which needs no dependencies. create returns one shared
 * factory, built lazily by the holder class, while get and newInstance build a new converter on
 * each call.
 */
package com.ibm.ega.encounter.converter;

import dagger.internal.Factory;

public final class EncounterStatusConverter_Factory implements Factory<EncounterStatusConverter> {
  @Override
  public EncounterStatusConverter get() {
    return newInstance();
  }

  public static EncounterStatusConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EncounterStatusConverter newInstance() {
    return new EncounterStatusConverter();
  }

  private static final class InstanceHolder {
    private static final EncounterStatusConverter_Factory INSTANCE = new EncounterStatusConverter_Factory();
  }
}
