/*
 * Lists the info kinds that TextRepository.getExternalInfoUrl turns into URLs.
 */
package com.ibm.health.contract

import com.ibm.health.common.annotations.KeepFields

enum class InfoContent : KeepFields
{

	ALVI_LOGIN_INFO,
	CARD_LOGIN_INFO,
	KEY_SAVE,
	KEY_RECOVERY,
	PERSONAL_INFO,
	FAQ,
	VENDOR
}
