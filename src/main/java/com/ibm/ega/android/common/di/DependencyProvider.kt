package com.ibm.ega.android.common.di

/**
 * Marker Interface for Dependency Providers.
 *
 * It should provide a single implementation based on a configuration.
 */
interface DependencyProvider {

    abstract class Factory<in C, out I> {

        private val cache = mutableMapOf<C, I>()

        /**
         * Gives access to the created (or cached) implementation.
         */
        fun get(configuration: C): I =
            cache.getOrPut(configuration) { create(configuration) }

        /**
         * Creates the implementation for the given configuration. It is called the first time a configuration
         * is requested; following calls use the cached instance.
         */
        protected abstract fun create(configuration: C): I
    }
}
