/*
 * Activity that hosts a single fragment destination, taken from its launch arguments, on its own
 * navigator stack.
 */
package com.ibm.health.ui

import android.os.Bundle
import com.ibm.health.common.navigation.android.FragmentDestination
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.common.navigation.android.NavigatorOwner
import com.ibm.health.common.navigation.android.getArgs

/**
 * Simple Activity that shows a single Fragment based on the [FragmentWrapperActivityNav]
 */
public class FragmentWrapperActivity : CommonBaseActivity(), NavigatorOwner {

    override val navigator: Navigator = Navigator(this)

    /**
     * Read lazily from the launch args; the cast throws if the activity was started with another
     * nav type.
     */
    private val fragmentDestination: FragmentDestination by lazy {
        (getArgs() as FragmentWrapperActivityNav).fragmentNav
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pushes only on a fresh start with an empty stack, so a recreated activity does not add
        // the fragment twice.
        if (savedInstanceState == null && navigator.isEmpty) {
            navigator.push(fragmentDestination)
        }
    }
}
