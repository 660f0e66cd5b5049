/*
 * Starts ProfileActivityNav from the given activity; EgaModule uses it as the profile setting
 * entry's action.
 */
package com.ibm.health.ega.ui

import androidx.fragment.app.FragmentActivity
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.ega.ui.settings.profile.ProfileActivityNav

internal object ProfileNavigator : (FragmentActivity) -> Unit {
    override fun invoke(from: FragmentActivity) = from.startActivity(ProfileActivityNav())
}
