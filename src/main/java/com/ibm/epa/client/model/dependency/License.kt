package com.ibm.epa.client.model.dependency

import java.io.Serializable

/**
 * Model class for license information for [Dependency].
 */
data class License(
        val license: String? = null,
        val licenseUrl: String? = null
) : Serializable
