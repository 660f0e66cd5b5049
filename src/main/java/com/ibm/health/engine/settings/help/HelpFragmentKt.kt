/*
 * Builds navigation that opens the help fragment inside a wrapper activity.
 */
@file:JvmName("HelpFragmentKt")

package com.ibm.health.engine.settings.help

import com.ibm.health.ui.FragmentWrapperActivityNav

internal fun HelpActivityNav() = FragmentWrapperActivityNav(HelpFragmentNav())
