package com.ibm.health.ui.errorhandling

/**
 * An exception notifying the developer that an attempt to open a file couldn't find a proper viewer.
 */
class NoFileViewerInstalledException : RuntimeException()
