/*
 * Carries a consent entry as Parcelable launch arguments for AgreementMedicationPlanActivity. The
 * entry is written as a Serializable by writeToParcel and read back by CREATOR, so both must agree
 * on the single value stored.
 */
package com.ibm.health.engine.consents.history.details.agreement

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav
import com.ibm.health.contract.components.ConsentEntry

internal class AgreementMedicationPlanActivityNav(val consentEntry: ConsentEntry) :
    IntentNav(AgreementMedicationPlanActivity::class) {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<AgreementMedicationPlanActivityNav> {

                override fun createFromParcel(parcel: Parcel) =
                    AgreementMedicationPlanActivityNav(parcel.readSerializable() as ConsentEntry)

                override fun newArray(size: Int) =
                    arrayOfNulls<AgreementMedicationPlanActivityNav>(size)
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flags are ignored; only the entry is stored.
        parcel.writeSerializable(consentEntry)
    }
}
