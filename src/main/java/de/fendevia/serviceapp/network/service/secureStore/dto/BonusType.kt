/*
 * Lists the bonus kinds, each paired with a drawable resource id in keyvisual.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import de.fendevia.serviceapp.R

enum class BonusType (var keyvisual: Int) {
    VORSORGE_PLUS(R.drawable.keyvisual_bonusbereich),
    ZAHN_PLUS(R.drawable.keyvisual_prof_zahnreinigung);
}
