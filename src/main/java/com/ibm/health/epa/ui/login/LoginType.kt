/*
 * The two login methods the presenter chooses between: ALVI or EGK.
 */
package com.ibm.health.epa.ui.login

enum class LoginType {
    ALVI, EGK
}
