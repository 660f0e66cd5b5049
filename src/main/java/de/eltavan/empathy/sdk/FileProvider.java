/*
 * Subclasses the AndroidX FileProvider under this package's own name.
 */
package de.eltavan.empathy.sdk;

public final class FileProvider extends androidx.core.content.FileProvider
{
}
