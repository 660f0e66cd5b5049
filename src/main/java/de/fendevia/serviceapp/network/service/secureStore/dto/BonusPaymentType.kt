/*
 * Names the two bonus kinds BonusPayment.bonusPaymentType maps raw strings onto.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

enum class BonusPaymentType {
    VORSORGEPLUS, ZAHNPLUS
}
