/*
 * Declares a FileProvider subclass with no behaviour of its own.
 */
package de.fendevia.serviceapp.generic.tools

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
