/*
 * An abstract activity base that adds nothing to CommonBaseActivity and gives engine screens a
 * shared supertype.
 */
package com.ibm.health.engine

import com.ibm.health.ui.CommonBaseActivity

abstract class BaseEngineActivity : CommonBaseActivity()
