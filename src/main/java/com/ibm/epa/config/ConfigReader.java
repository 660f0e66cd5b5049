/*
 * Read-only lookup contract keyed by strings. Every method can throw EpaException, and each
 * returns either a list of strings or a single string. AppComponentImpl supplies the native hook
 * as its implementation.
 */
package com.ibm.epa.config;

import com.ibm.epa.client.model.error.EpaException;

import java.util.List;

public interface ConfigReader {
    List<String> listValues(String key) throws EpaException;

    List<String> recommendedFormatCodesForMimeType(String key) throws EpaException;

    String metadataForStructuredUpload(String key, String secret, String credential) throws EpaException;

    String fetchValue(String key, String secret) throws EpaException;

    String metadataForDocumentUpload(String key, String credential) throws EpaException;

    List<String> recommendedValues(String key) throws EpaException;
}
