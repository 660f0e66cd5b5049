/*
 * Outcome of a login: Success, or Failure carrying the thrown error.
 */
package com.ibm.health.ega.ui

internal sealed class EgaLoginResult {
    object Success : EgaLoginResult()
    class Failure(val error: Throwable) : EgaLoginResult()
}
