package com.ibm.health.epa.ui.config

import androidx.core.content.FileProvider

/**
 * The SDK's own FileProvider subclass.
 */
class EpaFileProvider : FileProvider()
