package com.ibm.health.contract

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

/**
 * Navigation class to handle user logout.
 * @param logoutReason to be returned in the activity result.
 */
public class AppResultActivityNav(public val logoutReason: Int?) :
    IntentNav(AppResultActivity::class) {

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing reason, 1 is followed by the reason itself.
        if (logoutReason == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logoutReason)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppResultActivityNav> =
            object : Parcelable.Creator<AppResultActivityNav> {
                // This reads in the order writeToParcel writes: the flag first, then the reason
                // only when the flag is nonzero. For example, reason 5 is written as 1, 5 and null
                // as 0.
                public override fun createFromParcel(source: Parcel): AppResultActivityNav =
                    AppResultActivityNav(
                        if (source.readInt() == 0) null else
                            source.readInt()
                    )

                public override fun newArray(size: Int): Array<AppResultActivityNav?> =
                    arrayOfNulls(size)
            }
    }
}
