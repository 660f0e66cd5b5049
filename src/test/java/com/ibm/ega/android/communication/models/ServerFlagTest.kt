/*
 * Walks ServerFlag through its state changes with fixed timestamps and revision strings. A Synced
 * flag can't go straight to Deleted and must pass through PendingDelete, which keeps its times and
 * revision. A new item starts editing at revision "0" without a creation time, and both the new
 * item and an edited one heading for upload are ready for upload. A ServerError reports the
 * revision of the state it wraps, also when nested, and null when it wraps nothing.
 */
package com.ibm.ega.android.communication.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZonedDateTime

/** The server-state machine every synced EGA item goes through. */
class ServerFlagTest {

    /**
     * Fixed values let the Deleted flag be compared by equality with the times and revision it
     * should keep.
     */
    private val created = ZonedDateTime.parse("2026-01-02T10:00:00Z")
    private val updated = ZonedDateTime.parse("2026-02-03T11:00:00Z")

    @Test
    fun aSyncedItemIsDeletedOnlyThroughPendingDelete() {
        val synced = ServerFlag.Synced(created, updated, "7")

        // Going from Synced straight to Deleted throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { synced.toDeleted() }
        val pending = synced.toPendingDelete()
        assertTrue(pending.isReadyToDelete())
        // The Deleted flag keeps the created time, updated time and revision "7" of the Synced
        // flag.
        assertEquals(ServerFlag.Deleted(created, updated, "7"), pending.toDeleted())
        assertTrue(!pending.isNotDeleted())
    }

    @Test
    fun aNewItemStartsEditingAtRevisionZeroWithoutCreationTime() {
        val editing = ServerFlag.PendingCreate.toEditing()

        assertTrue(editing.isEditing())
        // The revision is the string "0", not a number.
        assertEquals("0", editing.revisionId())
        assertNull(editing.created())
        assertTrue(ServerFlag.PendingCreate.isReadyForUpload())
        assertTrue(editing.toPendingUpload().isReadyForUpload())
    }

    @Test
    fun anErrorReportsTheRevisionOfTheStateItWraps() {
        // The error is built from Synced "4" but wraps PendingUpload "5", and that wrapped state
        // gives the revision.
        val error = ServerFlag.Synced(created, updated, "4")
            .toError(IllegalStateException("offline"), Action.Upload, ServerFlag.PendingUpload(created, updated, "5"))
        // An error that wraps an error passes the inner wrapped state's revision through.
        val nested = ServerFlag.ServerError(IllegalStateException("again"), Action.Upload, error)

        assertEquals("5", error.revisionId())
        assertEquals("5", nested.revisionId())
        // No creation time is reported, although the wrapped state has one.
        assertNull(error.created())
        // An error with no wrapped state has no revision.
        assertNull(ServerFlag.ServerError(IllegalStateException(), Action.Upload).revisionId())
    }
}
