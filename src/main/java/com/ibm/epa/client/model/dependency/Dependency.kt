package com.ibm.epa.client.model.dependency

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Model class for dependency information of EPA application.
 *
 * [_title] as unparsed title field from parsed .json.
 * [title] computed based on presence of [_title].
 */
data class Dependency(
        @JsonProperty("title") internal val _title: String? = null,
        val version: String? = null,
        var license: String? = null,
        internal val project: String? = null,
        internal val licenses: List<License>? = null,
        internal val developers: List<String>? = null
) : Serializable {

    /**
     * Falls back to project when the JSON has no title; null only if both title and project are
     * missing.
     */
    val title: String?
        get() = _title ?: project

}
