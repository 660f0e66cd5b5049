/*
 * Holds non-null text and also forwards it as the base debugDescription.
 */
package com.ibm.epa.client.model.error

class InvalidSecurityTokenException(val text: String) : EpaException(text)
