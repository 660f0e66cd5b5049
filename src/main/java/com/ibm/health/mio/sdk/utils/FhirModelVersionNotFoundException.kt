/*
 * Signals that a FHIR model handed to the parser carried no version at all.
 */
package com.ibm.health.mio.sdk.utils

class FhirModelVersionNotFoundException : Exception("There was no version found in the FHIR model passed into the parser")
