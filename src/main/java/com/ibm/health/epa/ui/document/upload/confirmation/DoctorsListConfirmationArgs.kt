/*
 * Carries the navigation arguments for the confirmation sheet, which are the permission entities,
 * the self-access flag and the owning flow, and writes and reads them through a Parcel by hand.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

internal data class DoctorsListConfirmationArgs(
    val items: List<PermissionEntity> = emptyList(),
    val isSelfAccess: Boolean,
    val flowOwn: FlowOwn
) : FragmentNav(DoctorsListConfirmationBottomSheet::class) {
    override fun describeContents(): Int = 0

    /**
     * The order is fixed and must match createFromParcel: entity count, then each entity, then the
     * flag as 1 or 0, then the enum constant's name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(items.size)
            items.forEach { entity -> entity.writeToParcel(this, flags) }
            writeInt(if (isSelfAccess) 1 else 0)
            writeString(flowOwn.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoctorsListConfirmationArgs> {
            override fun createFromParcel(source: Parcel): DoctorsListConfirmationArgs {
                val results = mutableListOf<PermissionEntity>()
                repeat(source.readInt()) {
                    results.add(
                        PermissionEntity.CREATOR.createFromParcel(source)
                    )
                }
                val selfAccess = source.readInt() != 0
                // valueOf throws for a name with no matching constant, and the !! throws on a null
                // string, so renaming FlowOwn constants breaks previously parceled arguments.
                val flowOwn = FlowOwn.valueOf(source.readString()!!)
                return DoctorsListConfirmationArgs(results, selfAccess, flowOwn)
            }

            override fun newArray(size: Int): Array<DoctorsListConfirmationArgs?> =
                arrayOfNulls(size)
        }
    }
}
