/*
 * Carries a cause together with an AlviError for callers to inspect.
 */
package com.ibm.health.epa.ui.common.errorhandling

import com.ibm.health.epa.ui.login.AlviError

class AlviAuthenticationException(
    cause: Throwable,
    val alviError: AlviError
) : Exception(cause)
