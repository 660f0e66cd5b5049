/*
 * Gives a navigation target that wraps DataExportFragment in a fragment wrapper activity.
 */
@file:JvmName("DataExportFragmentKt")

package com.ibm.health.engine.settings.dataexport

import com.ibm.health.ui.FragmentWrapperActivityNav

fun DataExportActivityNav() = FragmentWrapperActivityNav(DataExportFragmentNav())
