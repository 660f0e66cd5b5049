package de.fendevia.serviceapp.generic.views

/**
 * Interface for all Views that can start an show a progress
 */
interface Progressable {

    /**
     * Starts showing the progress of the loading
     */
    fun startProgress()

    /**
     * Stops showing the progress of the loading
     */
    fun stopProgress()

    /**
     * Returns whether the progress is currently showing.
     *
     * @return Is excecuting
     */
    fun isProgressShowing(): Boolean
}
