/*
 * Wraps a UserProfile unchanged as the value GetProfileUseCase emits.
 */
package com.ibm.health.ega.ui.settings.profile.presentation

import com.ibm.ega.android.profile.model.item.userprofile.UserProfile

data class ProfilePresentation(val info: UserProfile)
