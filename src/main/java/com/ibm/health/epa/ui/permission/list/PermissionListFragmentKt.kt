/*
 * Wraps the permission list fragment in a fragment-hosting activity navigation target.
 */
package com.ibm.health.epa.ui.permission.list

import com.ibm.health.ui.FragmentWrapperActivityNav

fun PermissionListActivityNav() = FragmentWrapperActivityNav(
    fragmentNav = PermissionListFragmentNav(),
)
