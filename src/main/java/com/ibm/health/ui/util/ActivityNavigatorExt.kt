/*
 * Picks a navigation path while screens move to fragments: inside the fragment wrapper activity,
 * the destination is pushed on the given navigator.
 */
package com.ibm.health.ui.util

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.FragmentDestination
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.ui.FragmentWrapperActivity
import com.ibm.health.ui.FragmentWrapperActivityNav

@Deprecated("Use this method only until the fragment-based navigation transition is complete.",
ReplaceWith("push(fragmentNav)", "com.ibm.health.ui.util.Navigator.push"))
fun <N : Navigator> ActivityNavigator.startOrPush(navigator: N, fragmentNav: FragmentDestination) {
    // Any other current activity gets a new wrapper activity that hosts the destination.
    if (current.cls == FragmentWrapperActivity::class) navigator.push(fragmentNav)
    else startActivity(FragmentWrapperActivityNav(fragmentNav))
}
