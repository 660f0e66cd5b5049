/*
 * Callback through which the presenter hands loaded licenses to its screen.
 */
package com.ibm.health.engine.licenses

import com.ibm.health.contract.components.OpenSourceLibraryEntry

public interface OpenSourceView {
    public fun showOpenSourceLicenses(list: List<OpenSourceLibraryEntry>)
}
