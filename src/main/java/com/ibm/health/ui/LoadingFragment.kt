package com.ibm.health.ui

import androidx.fragment.app.Fragment

/**
 * Used to show a loading indicator
 */
class LoadingFragment : Fragment(R.layout.ega_login_progress)
