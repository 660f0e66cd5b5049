package com.ibm.ega.android.communication.models

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * This class holds the state of an object on the server.
 * It can be empty, already synced (all OK), pending upload (needs update server), pending delete, and has a modified state (for UIs)
 *
 * It is a sealed class for State machine management
 */
sealed class ServerFlag : Serializable, KeepFields {

    /**
     * Represents an error reported by the server
     *
     * @property reason is the [Throwable] which initiated the error
     * @property action is the [Action] used at the time of the error
     * @property serverFlag is the [ServerFlag] held before the error, if any
     */
    data class ServerError(val reason: Throwable, val action: Action, val serverFlag: ServerFlag? = null) : ServerFlag()

    /** Synced is the favorite state. Server and local are synced. */
    data class Synced(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    /** If an item is preparing */
    object Preparing : ServerFlag()

    /** When an item is new and must be created in the server. */
    object PendingCreate : ServerFlag()

    /** When an item is being modified locally. */
    data class Editing(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    /** Local changes must be uploaded to the server. */
    data class PendingUpload(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    /** Pending deletion on the server. */
    data class PendingDelete(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    /** Deleted on server. */
    data class Deleted(
        val created: ZonedDateTime? = ZonedDateTime.now(),
        val updated: ZonedDateTime? = ZonedDateTime.now(),
        val revision: String
    ) : ServerFlag()

    /** Empty state. */
    object Empty : ServerFlag()

    /** Convenience function which returns true if this instance is a [ServerFlag.Synced]. */
    fun isSynched() = this is Synced

    /** Convenience function which returns true if this instance is a [ServerFlag.PendingCreate]. */
    fun isNew() = this is PendingCreate

    /** Convenience function which returns true if this instance is neither a [ServerFlag.Deleted] nor a [ServerFlag.PendingDelete]. */
    fun isNotDeleted() = !isDeleted() && !isReadyToDelete()

    fun isDeleted() = this is Deleted

    fun isError() = this is ServerError

    fun isReadyToDelete() = this is PendingDelete

    fun isEditing() = this is Editing

    /**
     * Both new items and locally changed ones still need a server call.
     */
    fun isReadyForUpload() = this is PendingCreate || this is PendingUpload

    /**
     * Only the states with timestamps answer. A ServerError returns null here even when it wraps a
     * timestamped flag, unlike revisionId.
     */
    fun created() = when (this) {
        is Synced -> created
        is PendingUpload -> created
        is PendingDelete -> created
        is Deleted -> created
        is Editing -> created
        else -> null
    }

    fun lastUpdated(): ZonedDateTime? {
        return when (this) {
            is Synced -> updated
            is PendingUpload -> updated
            is PendingDelete -> updated
            is Deleted -> updated
            is Editing -> updated
            else -> null
        }
    }

    fun revisionId(): String? {
        // A ServerError reports the revision of the flag it wraps, recursing through nested
        // errors. It returns null when it wraps none.
        return when (this) {
            is Synced -> revision
            is PendingUpload -> revision
            is PendingDelete -> revision
            is Deleted -> revision
            is ServerError -> serverFlag?.revisionId()
            is Editing -> revision
            else -> null
        }
    }

    fun error(): ServerError? = this as? ServerError

    fun toEditing(): ServerFlag = editing(this)

    fun toPendingUpload(): ServerFlag = pendingUpload(this)

    fun toPendingDelete(): ServerFlag = pendingDelete(this)

    fun toDeleted(): ServerFlag {
        return when {
            this is Deleted -> this
            // Carries created, updated and revision over unchanged. Every other state throws
            // IllegalStateException, so a flag must go through toPendingDelete before it can
            // become Deleted.
            this is PendingDelete -> Deleted(created, updated, revision)
            else -> throw IllegalStateException("Only Deleted and Pending delete can be converted to Deleted state")
        }
    }

    /**
     * The receiver itself is not kept; only the given serverFlag is stored as the earlier state.
     */
    fun toError(exception: Throwable, action: Action, serverFlag: ServerFlag?): ServerFlag = ServerError(exception, action, serverFlag)

    companion object {
        // Creation time is copied as it is and may stay null. A missing update time becomes now
        // and a missing revision becomes "0", so converting PendingCreate or Empty gives revision
        // "0" with created null.
        fun editing(serverFlag: ServerFlag): ServerFlag = Editing(
            serverFlag.created(),
            serverFlag.lastUpdated() ?: ZonedDateTime.now(),
            serverFlag.revisionId() ?: "0"
        )

        // Uses the same carry-over and fallbacks as editing.
        fun pendingUpload(serverFlag: ServerFlag): ServerFlag = PendingUpload(
            serverFlag.created(),
            serverFlag.lastUpdated() ?: ZonedDateTime.now(),
            serverFlag.revisionId() ?: "0"
        )

        fun pendingDelete(serverFlag: ServerFlag): ServerFlag = PendingDelete(
            serverFlag.created(),
            serverFlag.lastUpdated() ?: ZonedDateTime.now(),
            serverFlag.revisionId() ?: "0"
        )
    }

}
