/*
 * Batch storage operations on byte-array documents addressed by string keys, plus key listing by
 * namespace and by parent key; each operation may throw EpaException.
 */
package com.ibm.epa.storage;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

public interface DocumentStore {
    List<byte[]> download(List<String> keys) throws EpaException;
    void upload(List<String> keys, List<byte[]> values) throws EpaException;
    void delete(List<String> keys) throws EpaException;
    List<String> listKeys(String namespace) throws EpaException;
    List<String> listChildren(String keys) throws EpaException;
}
