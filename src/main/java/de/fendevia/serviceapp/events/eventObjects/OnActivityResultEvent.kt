package de.fendevia.serviceapp.events.eventObjects

import android.content.Intent

/**
 * An activity result handed on to the screens that wait for it.
 */
class OnActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
