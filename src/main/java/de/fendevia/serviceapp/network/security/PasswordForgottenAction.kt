/*
 * Enumerates three actions after a forgotten password: reset registration, cancel login or retry
 * login.
 */
package de.fendevia.serviceapp.network.security

enum class PasswordForgottenAction {
    RESET_REGISTRATION,
    CANCEL_LOGIN,
    RETRY_LOGIN
}
