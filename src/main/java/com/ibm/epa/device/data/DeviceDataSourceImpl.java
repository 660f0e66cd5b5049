/*
 * Adapts the blocking DeviceApi to RxJava by wrapping each call in fromCallable, so nothing
 * reaches the API until a subscriber subscribes, and every subscription repeats the call. An
 * EpaException thrown inside a callable reaches the subscriber as an error signal instead of
 * escaping to the code that built the stream. getAll hands the API's string list to JsonConverter
 * to build Device objects, while the other operations send only the device id, plus the name for
 * rename. No scheduler is applied here, so each call runs on whichever thread subscribes.
 */
package com.ibm.epa.device.data;

import com.ibm.epa.client.model.device.Device;
import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.device.api.DeviceApi;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Device data source backed by {@link DeviceApi}; device lists are converted from JSON.
 */

public final class DeviceDataSourceImpl implements DeviceDataSource {

  private final DeviceApi api;
  private final JsonConverter converter;

  @Inject
  public DeviceDataSourceImpl(DeviceApi api, JsonConverter converter) {
    this.api = api;
    this.converter = converter;
  }


  @Override
  public Single<List<Device>> getAll() {
    return Single.fromCallable(new Callable<List<Device>>() {
      @Override
      public List<Device> call() throws EpaException {
        // Parsing runs inside the callable, so a conversion failure also becomes an error signal.
        return converter.fromJsonList(api.getAll(), Device.class);
      }
    });
  }

  @Override
  public Completable rename(Device device) {
    return Completable.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws EpaException {
        api.rename(device.getDeviceId(), device.getName());
        // Completable.fromCallable discards the returned value; Unit.INSTANCE only satisfies the
        // Callable type.
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  public Completable lock(Device device) {
    return Completable.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws EpaException {
        api.lock(device.getDeviceId());
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  public Completable unlock(Device device) {
    return Completable.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws EpaException {
        api.unlock(device.getDeviceId());
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  public Completable remove(Device device) {
    return Completable.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws EpaException {
        api.remove(device.getDeviceId());
        return Unit.INSTANCE;
      }
    });
  }
}
