/*
 * Fetches the SessionInteractor from egaDeps.profile on each call; EgaModule wraps it in lazy, so
 * it resolves once.
 */
package com.ibm.health.ega.ui

import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.health.ega.ui.di.egaDeps

internal object SessionInteractorProvider : () -> SessionInteractor {
    override fun invoke(): SessionInteractor = egaDeps.profile.sessionInteractor()
}
