package com.ibm.health.common.android.utils

import com.ensody.reactivestate.ErrorEvents

/** The events every health screen handles; errors at least. */
interface BaseEvents : ErrorEvents
