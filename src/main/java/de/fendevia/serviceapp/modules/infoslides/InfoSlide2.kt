package de.fendevia.serviceapp.modules.infoslides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.R

/**
 * The info slide before [InfoSlide1]: what the app offers; the user swipes on to the choice.
 */
class InfoSlide2 : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.info_slide_2, container, false)
  }
}
