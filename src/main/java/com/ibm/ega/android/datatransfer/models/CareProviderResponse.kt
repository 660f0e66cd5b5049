/*
 * Holds a care-provider response's type, title and hospital chain, and supplies its optional meta
 * by overriding the MetaProvider property.
 */
package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider

data class CareProviderResponse(
        val type: String,
        val title: String,
        val hospitalChain: String,
        override val meta: Meta?
) : MetaProvider
