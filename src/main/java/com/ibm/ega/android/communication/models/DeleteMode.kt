package com.ibm.ega.android.communication.models

/** Which items a delete request removes; the name is sent as the filter value. */
enum class DeleteMode {
    ALL, PROVIDER_GENERATED
}
