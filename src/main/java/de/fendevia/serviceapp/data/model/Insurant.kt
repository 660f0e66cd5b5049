package de.fendevia.serviceapp.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.fendevia.serviceapp.R
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This class contains the insurant (subscriber, payer) data.
 *
 *
 * Fields:
 * - id - primary key, -1 until it is set
 * - insurantNumber - the insurant number
 * - firstName - first name of the insurant
 * - lastName - last name of the insurant
 * - dateOfBirth - date of birth of the insurant
 */
open class Insurant : RealmObject(), Parcelable {

    @PrimaryKey
    var id: Long = -1L
    var insurantNumber: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var dateOfBirth: Date? = null
    var isPrimaryInsurant: Boolean = false
    // Basic to smart migration data
    var isBasicToSmartMigrationData: Boolean? = false

    /**
     * Joins the given first and last name with a space in between. Falls back to the insurant number
     * and then to the formatted date of birth if no name is set.
     *
     * @return Composed Insurant name
     */
    fun createTitleString(): String {
        var result = ""

        if (!firstName.isNullOrBlank()) {
            result += firstName
        }

        if (!lastName.isNullOrBlank()) {
            // A space is added only after a first name, so a lone last name has no leading space.
            if (result != "")
                result += " "
            result += lastName
        }

        // Fallbacks apply only when neither name gave any text; an empty insurant number is
        // skipped too.
        if (result == "" && !insurantNumber.isNullOrEmpty()) {
            result += insurantNumber
        }

        if (result == "" && dateOfBirth != null) {
            result += createFormattedDateOfBirth()
        }

        return result
    }

    /**
     * Format the dateOfBirth with the pattern "dd.MM.yyyy"
     * @return - formatted date. Null, if [dateOfBirth] was previously not set.
     */
    fun createFormattedDateOfBirth(): String? {
        if (dateOfBirth == null) return null
        // For example, 5 March 1990 becomes "05.03.1990".
        val formatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return formatter.format(dateOfBirth)
    }

    /**
     * Unlike createTitleString, only null is checked here, so blank parts add whitespace that the
     * final trim removes.
     */
    fun createChatName(context: Context): String {
        var result = ""

        if (firstName != null) {
            result += " $firstName"
        }

        if (lastName != null) {
            result += " $lastName"
        }

        if (insurantNumber != null) {
            result += " $insurantNumber"
        }

        // Trimming every char up to ' ' also strips control characters. If nothing else remains,
        // the localized unknown text is used.
        if (result.trim { it <= ' ' }.isEmpty()) {
            result = context.getString(R.string.generic_unknown)
        }

        return result.trim { it <= ' ' }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; the insurant data itself is not parceled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        const val RESERVED_INVALID_ID = "Z000000000"
        const val RESERVED_VALID_ID = "A000000000"
        const val RESERVED_VALID_ID2 = "A000000004"

        @JvmField
        val CREATOR: Parcelable.Creator<Insurant> = object : Parcelable.Creator<Insurant> {
            override fun createFromParcel(parcel: Parcel): Insurant {
                // Reads the marker so the parcel position stays aligned. The result is always a
                // new Insurant with id -1 and no data.
                parcel.readInt()
                return Insurant()
            }

            override fun newArray(size: Int): Array<Insurant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
