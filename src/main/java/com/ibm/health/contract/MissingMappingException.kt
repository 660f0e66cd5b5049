/*
 * Exception that carries only a message; Kotlin never forces callers to catch it.
 */
package com.ibm.health.contract

class MissingMappingException(message: String) : Exception(message)
