/*
 * Bundles address data, communication data, an optional bank list and optional app-only
 * communication settings into one Parcelable record. configureAppCommunicationOnly creates or
 * updates the app-only part from Preferences and returns the same instance, so it can be chained.
 * writeToParcel and createFromParcel must stay in step. Each nullable part is preceded by an int
 * flag, the bank list also by its size, and the nested types write themselves in between.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable
import de.fendevia.serviceapp.data.repository.preferences.Preferences

data class MasterData(
    var appCommunicationOnly: MasterDataAppCommunicationOnly?,
    var addressData: MasterDataAddress,
    var bankData: List<MasterDataBanking>?,
    var communicationData: MasterDataCommunication
) : Parcelable {


    /**
     * Creates the settings object on first use, taking kvnr from addressData. On every call it
     * then overwrites the flag, platform, token and hash, so repeated calls refresh these values.
     * The default argument is read from Preferences at call time.
     */
    fun configureAppCommunicationOnly(isCommunicationAppOnly: Boolean = Preferences.isCommunicationAppOnly): MasterData {

        if (appCommunicationOnly == null) {
            appCommunicationOnly =
                MasterDataAppCommunicationOnly(addressData.kvnr, isCommunicationAppOnly, "", "", "")
        }

        appCommunicationOnly?.appCommunicationOnly = isCommunicationAppOnly
        appCommunicationOnly?.deviceTokenPlatform = "FireBase"
        appCommunicationOnly?.deviceToken = Preferences.firebaseToken
        appCommunicationOnly?.deviceKvHash = Preferences.getDeviceKvHash()
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks the part as absent. createFromParcel reads this flag before deciding whether to
        // parse the nested object.
        if (appCommunicationOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appCommunicationOnly!!.writeToParcel(parcel, flags)
        }
        addressData.writeToParcel(parcel, flags)
        if (bankData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many to read and can
            // presize the list. For example, two accounts write 1, then 2, then two records.
            parcel.writeInt(bankData!!.size)
            bankData!!.forEach { it.writeToParcel(parcel, flags) }
        }

        communicationData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MasterData> {
        override fun createFromParcel(parcel: Parcel): MasterData {
            // Constructor arguments are evaluated left to right, which matches the write order:
            // app-only flag and object, address, bank flag and list, communication.
            return MasterData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MasterDataAppCommunicationOnly.createFromParcel(parcel)
                },
                MasterDataAddress.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<MasterDataBanking>(size).apply {
                        for (i in 0 until size) {
                            add(MasterDataBanking.createFromParcel(parcel))
                        }
                    }
                },
                MasterDataCommunication.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MasterData?> {
            return arrayOfNulls(size)
        }
    }
}
