/*
 * A serializable product descriptor with a default vendor, code and version; dependencies has no
 * default and is skipped by Jackson.
 */
package com.ibm.epa.client.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.ibm.epa.client.model.dependency.Dependency
import java.io.Serializable

data class ProductInformation @JvmOverloads constructor(
    val productVendorId: String? = "DEIBM",
    val productCode: String? = "epa-fdv",
    val productVersion: String? = "1.0.11-6",
    @field:JsonIgnore
    val dependencies: List<Dependency>?
) : Serializable
