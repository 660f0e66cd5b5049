/*
 * Adds no members or behavior of its own beyond BaseFragment.
 */
package de.fendevia.serviceapp.generic

abstract class SecureBaseFragment : BaseFragment()
