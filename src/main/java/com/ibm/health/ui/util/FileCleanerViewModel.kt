package com.ibm.health.ui.util

import androidx.lifecycle.ViewModel

/**
 * A ViewModel that triggers a background cleanup via the global [fileCleaner] when it is cleared.
 */
class FileCleanerViewModel : ViewModel() {
    override fun onCleared() {
        // Runs once the owning scope is gone for good, not on configuration changes.
        fileCleaner.cleanFilesInBackground()
        super.onCleared()
    }
}
