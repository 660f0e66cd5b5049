/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.ega.document.file;

public class CursorFileInfo_$$ExternalSynthetic0 {
}
