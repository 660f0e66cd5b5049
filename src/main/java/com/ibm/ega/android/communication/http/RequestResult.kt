package com.ibm.ega.android.communication.http

import com.ibm.health.common.annotations.KeepFields

/** The parsed [result] of a request together with the [headers] of its response. */
data class RequestResult<T, H>(val result: T, val headers: H) : KeepFields
