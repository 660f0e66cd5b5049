/*
 * Signals that the version read from a FHIR model is one the parser does not support.
 */
package com.ibm.health.mio.sdk.utils

class FhirModelVersionNotSupportedException(version: String) : Exception("The version $version specified in the passed FHIR model is currently not supported (max. 1.1.0)")
