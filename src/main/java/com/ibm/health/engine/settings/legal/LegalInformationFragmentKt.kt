/*
 * Offers a wrapper-activity route that hosts the legal-information fragment through its nav
 * object.
 */
@file:JvmName("LegalInformationFragmentKt")

package com.ibm.health.engine.settings.legal

import com.ibm.health.ui.FragmentWrapperActivityNav

fun LegalInformationActivityNav() = FragmentWrapperActivityNav(LegalInformationFragmentNav())
