/*
 * Names the build variants and exposes the one set in BuildConfig, with helpers that test for a
 * debug build or run code only in one.
 */
package de.fendevia.serviceapp.build

import de.fendevia.serviceapp.BuildConfig

enum class BuildType {
    RELEASE,
    DEBUG,
    ALPHA;

    companion object {
        val currentBuildType: BuildType get() = BuildConfig.BUILD

        fun onDebug(call: () -> Unit) {
            if (isDebug()) {
                call.invoke()
            }
        }

        fun isDebug(): Boolean {
            return currentBuildType == DEBUG
        }
    }
}
