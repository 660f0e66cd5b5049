/*
 * Joins BaseEvents and LifecycleOwner, giving handleRegistrationTimeout onError and
 * lifecycleScope.
 */
package com.ibm.health.contract

import androidx.lifecycle.LifecycleOwner
import com.ibm.health.common.android.utils.BaseEvents

interface RegistrationTimeoutHandler : BaseEvents, LifecycleOwner
