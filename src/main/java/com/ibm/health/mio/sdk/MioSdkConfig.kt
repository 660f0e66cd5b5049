/*
 * Declares three public string constants, each "1.1.0", one for each of mother pass, immunization
 * and dental bonus.
 */
package com.ibm.health.mio.sdk

public object MioSdkConfig {
    public const val SUPPORTED_FHIR_VERSION_MOTHER_PASS: String = "1.1.0"
    public const val SUPPORTED_FHIR_VERSION_IMMUNIZATION: String = "1.1.0"
    public const val SUPPORTED_FHIR_VERSION_DENTAL_BONUS: String = "1.1.0"
}
