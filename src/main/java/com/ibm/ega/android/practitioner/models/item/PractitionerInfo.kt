/*
 * Read-only view over organization, practitioner, four code strings and sortDate.
 */
package com.ibm.ega.android.practitioner.models.item

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import org.threeten.bp.ZonedDateTime

interface PractitionerInfo {
    /**
     * Null means absent; otherwise Either holds an EgaError on the left or the Organization on the
     * right.
     */
    val organization: Either<EgaError, Organization>?
    val practitioner: Either<EgaError, Practitioner>?
    val bsnr: String?
    val zanr: String?
    val lanr: String?
    val kzv: String?
    val sortDate: ZonedDateTime?
}
