package com.ibm.health.engine

import com.ibm.health.engine.databinding.EngineMainTabActivityLayoutBinding

/**
 * The main screen with the tabs of the embedded modules.
 */
interface MainTabView {
    val binding: EngineMainTabActivityLayoutBinding

    fun showToast(message: String)
}
