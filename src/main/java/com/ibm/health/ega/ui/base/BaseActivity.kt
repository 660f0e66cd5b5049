/*
 * App-wide activity base that forwards an optional layout id to CommonBaseActivity.
 */
package com.ibm.health.ega.ui.base

import com.ibm.health.ui.CommonBaseActivity

abstract class BaseActivity(contentLayoutId: Int = 0) : CommonBaseActivity(contentLayoutId)
