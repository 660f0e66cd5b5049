/*
 * The constructor takes a required but nullable description and gives it no default value.
 */
package com.ibm.epa.client.model.error

class TimeSynchronizationException(debugDescription: String?) : EpaException(debugDescription)
