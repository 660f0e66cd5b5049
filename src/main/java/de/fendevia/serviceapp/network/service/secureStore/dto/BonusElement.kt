/*
 * Models a bonus program entry with nullable fields and makes it Parcelable, so it can be passed
 * between Android components. writeToParcel and createFromParcel must keep the same field order:
 * three strings, then four booleans. Each boolean is written as a presence int and, only if
 * present, a value int. getMetadata maps category onto a BonusElementMetadata constant.
 * getDocumentType builds an upload DocumentType under the fixed group
 * EXTERNAL_GROUP_BONUS_EVIDENCE_UPLOADS. fullfilled is the only var, so it can change after
 * construction.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentFormat
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentUploadSize
import de.fendevia.serviceapp.modules.settings.bonusProgram.BonusElementMetadata

data class BonusElement(
        val category: String?,
        val title: String?,
        val description: String?,
        val hasUpload: Boolean?,
        val hasStempelDoc: Boolean?,
        val pdfUpload: Boolean?,
        var fullfilled: Boolean?
) : Parcelable {

    /**
     * Returns null instead of throwing when category is null (the !! throws) or when no
     * BonusElementMetadata constant has exactly that name.
     */
    fun getMetadata(): BonusElementMetadata? {
        return try {
            BonusElementMetadata.valueOf(category!!)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Throws if title is null. The label is the bonus_document string, a space, then title. With a
     * null context the prefix becomes the literal text "null".
     */
    fun getDocumentType(context: Context?): DocumentType {
        return DocumentType("EXTERNAL_GROUP_BONUS_EVIDENCE_UPLOADS", title!!, context?.getString(R.string.bonus_document) + " " + title, DocumentFormat.UNKNOWN_FORMAT, false, Int.MAX_VALUE, DocumentUploadSize.SMALL, true)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(title)
        parcel.writeString(description)
        // A 0 marks null and nothing more is written. Otherwise 1 is followed by 1 or 0 for the
        // value, so false writes 1 then 0.
        if(hasUpload == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(hasUpload) 1 else 0)

        }
        if(hasStempelDoc == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(hasStempelDoc) 1 else 0)
        }
        if(pdfUpload == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(pdfUpload) 1 else 0)
        }
        // Copied into a local because a var property can't be smart-cast to Boolean after the null
        // check.
        val fullfilled = this.fullfilled
        if(fullfilled == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(fullfilled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BonusElement> {
        override fun createFromParcel(parcel: Parcel): BonusElement {
            // Each nullable boolean is a presence flag followed by the value
            return BonusElement(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )
        }

        /**
         * Supplies an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<BonusElement?> {
            return arrayOfNulls(size)
        }
    }
}
