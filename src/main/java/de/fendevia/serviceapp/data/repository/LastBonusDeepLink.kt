/*
 * Process-wide mutable holder for one bonus deep link and a flag that registration is awaited;
 * clear() resets both, and a null link never counts as pending.
 */
package de.fendevia.serviceapp.data.repository

import de.fendevia.serviceapp.data.BonusDeepLink

object LastBonusDeepLink {
    var bonusDeepLink: BonusDeepLink? = null
    var isWaitingForRegistration = false
    val isPendingDeepLink
        get() = bonusDeepLink?.isFilled() ?: false

    fun clear() {
        bonusDeepLink = null
        isWaitingForRegistration = false
    }
}
