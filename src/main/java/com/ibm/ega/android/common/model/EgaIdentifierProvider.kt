package com.ibm.ega.android.common.model

interface EgaIdentifierProvider : IdentifierProvider<String> {
    /**
     * Returns the [identifier], or the [localIdentifier] if the identifier is "NONE".
     */
    fun provideIdentifier(): String {
        return if (identifier != "NONE") {
            identifier
        } else localIdentifier
    }
}
