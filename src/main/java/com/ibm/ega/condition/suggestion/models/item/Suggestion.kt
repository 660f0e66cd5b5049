/*
 * Domain model of a suggestion. It holds a list of processed start dates plus the identifier,
 * server flag and meta fields that the shared provider interfaces require.
 */
package com.ibm.ega.condition.suggestion.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

import org.threeten.bp.ZonedDateTime

data class Suggestion(
    val processedStartDates: List<ZonedDateTime>,
    override val localIdentifier: String = "NONE",
    override val identifier: String = "NONE",
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider {
    companion object {
        /**
         * Builds a new local suggestion from the given local id. The identifier stays "NONE", meta
         * stays null, and the flag is Preparing instead of Empty.
         */
        fun create(localId: String, processedStartDates: List<ZonedDateTime>) = Suggestion(
            processedStartDates = processedStartDates,
            localIdentifier = localId,
            serverFlag = ServerFlag.Preparing
        )
    }
}
