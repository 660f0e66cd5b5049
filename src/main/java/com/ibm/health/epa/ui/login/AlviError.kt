/*
 * Enumerates the error kinds the ALVI login can report.
 */
package com.ibm.health.epa.ui.login

enum class AlviError {
	NotProcessedYet,
	TokenNotProvided,
	LoginError,
	CreateError,
	AlviConfigurationAuth
}
