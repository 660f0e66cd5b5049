@file:JvmName("HuiDependenciesKt")

package com.ibm.health.ui.config

/**
 * Holds references to all the dependencies needed to build the Health UI.
 */
private var instance = HuiDependencies()

/**
 * Lightweight way to provide a pluggable dependency object.
 */
var huiDeps: HuiDependencies
    get() = instance
    set(value) {
        // Later reads of huiDeps see the new object; references taken earlier keep the old one.
        instance = value
    }
