package com.ibm.health.contract

import androidx.fragment.app.Fragment

/**
 * Wrapper which provides a data request fragment.
 */
public interface DataRequestFragmentProvider {

    /**
     * Provides a fragment to handle the data request.
     */
    public fun provideDataRequestFragment(): Fragment
}
