/*
 * Its type alone marks the case, and the description is optional.
 */
package com.ibm.epa.client.model.error

class UserCancelledException(debugDescription: String? = null) : EpaException(debugDescription)
