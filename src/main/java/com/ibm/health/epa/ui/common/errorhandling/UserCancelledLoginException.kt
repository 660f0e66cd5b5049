/*
 * Wraps a UserCancelledException so a cancelled login gets its own dialog.
 */
package com.ibm.health.epa.ui.common.errorhandling

import com.ibm.epa.client.model.error.UserCancelledException

class UserCancelledLoginException(throwable: UserCancelledException) : Throwable(throwable)
