/*
 * Builds a ServerFlag.Synced from optional server metadata and an optional string; only the to
 * direction is supported.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ServerFlagConverter @Inject constructor() :
    ModelConverter<Pair<MetaDTO?, String?>, ServerFlag> {
    override fun from(objOf: ServerFlag): Pair<MetaDTO?, String?> {
        throw UnsupportedOperationException()
    }

    override fun to(objFrom: Pair<MetaDTO?, String?>): ServerFlag {
        val created = objFrom.first?.created?.toZonedDateTime()
        val lastUpdate = objFrom.first?.lastUpdate?.toZonedDateTime()

        // Without metadata both timestamps are null, and a missing second value falls back to "0".
        return ServerFlag.Synced(created, lastUpdate, objFrom.second ?: "0")
    }
}
