/*
 * Joins the event, legal-link and bottom sheet contracts that the hint fragment implements.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.links.CommonLinksView

interface AnamnesisHintView : BaseEvents, CommonLinksView, BottomSheetDelegate
