/*
 * Exposes banner text as Spanned, so it can carry formatting spans.
 */
package com.ibm.health.contract

import android.text.Spanned

interface RepresentativeBannerProvider {

	val representativeBannerInfo: Spanned
}
