/*
 * Unchecked exception with no message or cause, thrown without any declaration.
 */
package com.ibm.health.contract

class LoginTimestampNotSetException : RuntimeException()
