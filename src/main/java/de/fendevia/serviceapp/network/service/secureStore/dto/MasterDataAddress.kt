/*
 * Holds the address and personal part of the master data as nullable strings and adds derived
 * values for display. It implements Parcelable by hand so it can travel in a Bundle or Intent.
 * writeToParcel and createFromParcel move the fields as one flat sequence of strings, which works
 * only while both keep the same order. The derived properties read the current var fields on each
 * access, so changes made after construction show up in them.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The insurant's address and personal data as the secure store keeps them (master data, address
 * part). The birthdate is in seconds since the epoch.
 */
data class MasterDataAddress(
    var kvnr: String?,
    var gpnr: String?,
    var coName: String?,
    var city: String?,
    var district: String?,
    var postCod1: String?,
    var postCod2: String?,
    var street: String?,
    var houseNo: String?,
    var houseNo2: String?,
    var building: String?,
    var floor: String?,
    var roomNo: String?,
    var strSuppl1: String?,
    var strSuppl2: String?,
    var strSuppl3: String?,
    var location: String?,
    var country: String?,
    var anrede: String?,
    var firstname: String?,
    var lastname: String?,
    var birthname: String?,
    var birthdate: String?,
    var birthplace: String?,
    var sex: String?,
    var nationality: String?,
    var fullname: String?,
    var prefx1: String?,
    var prefx2: String?,
    var ttleAca1: String?,
    var ttleAca2: String?,
    var ttleSppl: String?,
    var poBox: String?,
    var poBoxCit: String?,
    var poBoxCtry: String?,
    var postCod3: String?,
    var steuerid: String?,
) : Parcelable {

    /**
     * birthdate holds seconds as text; it is parsed to Long and multiplied by 1000 for the
     * millisecond Date, so "1000" gives Date(1000000). Null, blank, non-numeric or out-of-range
     * text yields null rather than an exception.
     */
    val birthDateAsDate: Date?
        get() = birthdate?.toLongOrNull()?.let { Date(it * 1000L) }

    /**
     * First name, then the name suffix and prefixes, then the last name, each when present.
     */
    val formattedFullName: String?
        get() = listOf(firstname, ttleSppl, prefx1, prefx2, lastname)
            .filter { !it.isNullOrBlank() }
            .joinToString(" ")
            .ifEmpty { null }

    /**
     * Street and house number are joined by one space, skipping null or blank parts: "Main" with
     * "5" gives "Main 5", the street alone gives "Main", and two empty parts give null rather than
     * "". houseNo2 is not included. formattedFullName filters the same way, so firstname "A",
     * prefx1 "von", lastname "B" and the rest null give "A von B".
     */
    val formattedFullStreetAndRoadNo: String?
        get() = listOf(street, houseNo).filter { !it.isNullOrBlank() }.joinToString(" ").ifEmpty { null }

    /**
     * The companion is named CREATOR, the name the Android Parcelable contract requires for the
     * object that rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<MasterDataAddress> {
        /**
         * Strings are read in the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel): MasterDataAddress =
            MasterDataAddress(
                kvnr = parcel.readString(),
                gpnr = parcel.readString(),
                coName = parcel.readString(),
                city = parcel.readString(),
                district = parcel.readString(),
                postCod1 = parcel.readString(),
                postCod2 = parcel.readString(),
                street = parcel.readString(),
                houseNo = parcel.readString(),
                houseNo2 = parcel.readString(),
                building = parcel.readString(),
                floor = parcel.readString(),
                roomNo = parcel.readString(),
                strSuppl1 = parcel.readString(),
                strSuppl2 = parcel.readString(),
                strSuppl3 = parcel.readString(),
                location = parcel.readString(),
                country = parcel.readString(),
                anrede = parcel.readString(),
                firstname = parcel.readString(),
                lastname = parcel.readString(),
                birthname = parcel.readString(),
                birthdate = parcel.readString(),
                birthplace = parcel.readString(),
                sex = parcel.readString(),
                nationality = parcel.readString(),
                fullname = parcel.readString(),
                prefx1 = parcel.readString(),
                prefx2 = parcel.readString(),
                ttleAca1 = parcel.readString(),
                ttleAca2 = parcel.readString(),
                ttleSppl = parcel.readString(),
                poBox = parcel.readString(),
                poBoxCit = parcel.readString(),
                poBoxCtry = parcel.readString(),
                postCod3 = parcel.readString(),
                steuerid = parcel.readString(),
            )

        /**
         * Returns an array of the requested size filled with nulls, for the parcel code to fill.
         */
        override fun newArray(size: Int): Array<MasterDataAddress?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors; every field is a plain string.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all 37 fields as strings, nulls included. A field added to the class must be written
     * here and read in createFromParcel at the same position, or every later field is read shifted
     * by one. The derived properties are not written; they are recomputed from the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kvnr)
        parcel.writeString(gpnr)
        parcel.writeString(coName)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(postCod1)
        parcel.writeString(postCod2)
        parcel.writeString(street)
        parcel.writeString(houseNo)
        parcel.writeString(houseNo2)
        parcel.writeString(building)
        parcel.writeString(floor)
        parcel.writeString(roomNo)
        parcel.writeString(strSuppl1)
        parcel.writeString(strSuppl2)
        parcel.writeString(strSuppl3)
        parcel.writeString(location)
        parcel.writeString(country)
        parcel.writeString(anrede)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(birthname)
        parcel.writeString(birthdate)
        parcel.writeString(birthplace)
        parcel.writeString(sex)
        parcel.writeString(nationality)
        parcel.writeString(fullname)
        parcel.writeString(prefx1)
        parcel.writeString(prefx2)
        parcel.writeString(ttleAca1)
        parcel.writeString(ttleAca2)
        parcel.writeString(ttleSppl)
        parcel.writeString(poBox)
        parcel.writeString(poBoxCit)
        parcel.writeString(poBoxCtry)
        parcel.writeString(postCod3)
        parcel.writeString(steuerid)
    }
}
