/*
 * Unchecked exception type that only carries a message, as an IllegalStateException.
 */
package com.ibm.ega.document.error

class FileTooLargeException(msg: String) : IllegalStateException(msg)
