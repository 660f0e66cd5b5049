/*
 * Describes one setting entry by title and icon resource IDs plus an action run against a
 * FragmentActivity; as a data class, its equality also compares the action lambda.
 */
package com.ibm.health.contract

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

data class EmbeddedSettingEntry(
    @StringRes val stringId: Int,
    @DrawableRes val iconResId: Int,
    val action: (FragmentActivity) -> Unit
) {
    companion object {
        /**
         * Wraps creator in a new lambda on each call, so two entries built from the same creator
         * compare unequal.
         */
        fun createIntentEntry(
            @StringRes stringId: Int,
            @DrawableRes iconResId: Int,
            creator: (FragmentActivity) -> Unit
        ): EmbeddedSettingEntry =
            EmbeddedSettingEntry(
                stringId,
                iconResId,
                { activity -> creator(activity) }
            )
    }
}
