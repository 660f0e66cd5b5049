/*
 * Deprecated alias that passes the optional content layout ID straight to CommonBaseActivity; zero
 * is the default.
 */
package com.ibm.health.epa.ui.common.base

import com.ibm.health.ui.CommonBaseActivity

@Deprecated(
    message = "Use CommonBaseActivity",
    replaceWith = ReplaceWith(
        "CommonBaseActivity",
        "com.ibm.health.ui.CommonBaseActivity"
    )
)
abstract class BaseActivity(contentLayoutId: Int = 0) :
    CommonBaseActivity(contentLayoutId)
