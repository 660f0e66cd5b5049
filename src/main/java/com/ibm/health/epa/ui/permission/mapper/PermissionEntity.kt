/*
 * Holds a deprecated permission record as Parcelable: subject, specializations, expiry, policy
 * sets, members, warning and address fields. writeToParcel and createFromParcel share one fixed
 * field order. Strings and the string list are written directly, and the date and policy set are
 * written as Serializable. The member set is written with a count prefix.
 */
package com.ibm.health.epa.ui.permission.mapper

import android.os.Parcel
import android.os.Parcelable
import com.ibm.epa.client.model.permission.PolicySet
import org.threeten.bp.ZonedDateTime
import java.util.EnumSet

@Deprecated("Obsolete as of ePA 2.0 - use HCPOPermissionEntity")
data class PermissionEntity(
    val id: String,
    val subjectName: String,
    val specializations: List<String>,
    var validTo: ZonedDateTime,
    var policySets: EnumSet<PolicySet>,
    var permissionMembers: Set<String>,
    var warning: String,
    val fullAddress: String,
    val streetAddress: String,
    val postalCode: String,
    val localityName: String
) : Parcelable {

    /**
     * Derived from the first specialization, or "" when the list is empty. It sits outside the
     * constructor, so it is never parceled, is recomputed after unparceling, and is left out of
     * equals, hashCode and copy.
     */
    val specialization: String = specializations.firstOrNull().orEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(subjectName)
        parcel.writeStringList(specializations)
        // Both values travel as Java Serializable and are cast back to their types when read.
        parcel.writeSerializable(validTo)
        parcel.writeSerializable(policySets)
        // The size goes first so the reader knows how many member strings follow.
        parcel.writeInt(permissionMembers.size)
        permissionMembers.forEach {
            parcel.writeString(it)
        }
        parcel.writeString(warning)
        parcel.writeString(fullAddress)
        parcel.writeString(streetAddress)
        parcel.writeString(postalCode)
        parcel.writeString(localityName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PermissionEntity> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PermissionEntity = PermissionEntity(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readSerializable() as ZonedDateTime,
            parcel.readSerializable() as EnumSet<PolicySet>,
                mutableSetOf<String?>()
            .apply {
                // Reads exactly the counted number of strings into a set, so duplicates collapse.
                // For example, a count of 3 with values "a", "a", "b" gives {"a","b"}.
                repeat(parcel.readInt()) {
                    add(parcel.readString())
                }
            } as Set<String>,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PermissionEntity?> = arrayOfNulls(size)
    }
}
