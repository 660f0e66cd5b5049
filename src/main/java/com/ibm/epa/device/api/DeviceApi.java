/*
 * Declares blocking device calls keyed by device id, each able to throw EpaException; getAll
 * returns the devices as JSON strings that DeviceDataSourceImpl parses.
 */
package com.ibm.epa.device.api;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

public interface DeviceApi {

  List<String> getAll() throws EpaException;

  public void rename(String id, String name) throws EpaException;

  public void remove(String id) throws EpaException;

  public void lock(String id) throws EpaException;

  public void unlock(String id) throws EpaException;
}
