/*
 * Carries the EventDataEntity to ProtocolDetailFragment as its navigation args and makes them
 * Parcelable. Writing and reading are both delegated to EventDataEntity's own parcel code.
 */
package com.ibm.health.epa.ui.protocol.detail

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity

/**
 * Fragment description class (see [FragmentNav]) for [ProtocolDetailFragment].
 *
 * @property eventDataEntity See: [EventDataEntity] Required param to show correct protocol event.
 */
internal data class ProtocolDetailFragmentNav(
    var eventDataEntity: EventDataEntity
) : FragmentNav(ProtocolDetailFragment::class), Parcelable {
    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the entity is written. createFromParcel reads it back with EventDataEntity.CREATOR,
        // so any added field must be written and read on both sides in the same order.
        eventDataEntity.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ProtocolDetailFragmentNav> {
        override fun createFromParcel(parcel: Parcel): ProtocolDetailFragmentNav {
            return ProtocolDetailFragmentNav(
                EventDataEntity.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<ProtocolDetailFragmentNav?> {
            return arrayOfNulls(size)
        }
    }
}
