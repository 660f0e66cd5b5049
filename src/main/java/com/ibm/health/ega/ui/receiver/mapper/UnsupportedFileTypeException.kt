/*
 * Exception subclass whose message defaults to null when none is given.
 */
package com.ibm.health.ega.ui.receiver.mapper

public class UnsupportedFileTypeException(message: String? = null) : Exception(message)
