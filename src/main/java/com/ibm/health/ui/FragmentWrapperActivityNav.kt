package com.ibm.health.ui

import com.ibm.health.common.navigation.android.FragmentDestination
import com.ibm.health.common.navigation.android.IntentNav
import kotlinx.parcelize.Parcelize

/**
 * Nav class to define a intent to show the [FragmentWrapperActivity]
 */
@Parcelize
public data class FragmentWrapperActivityNav(public val fragmentNav: FragmentDestination) :
    IntentNav(FragmentWrapperActivity::class)
