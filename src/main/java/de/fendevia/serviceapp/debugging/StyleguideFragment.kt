/*
 * Inflates a layout of styled buttons and attaches the same click behaviour to each of them, so
 * every button starts its own progress state when tapped. The layout is created in onCreateView,
 * and onViewCreated then looks up each button id and wires it through one shared helper.
 */
package de.fendevia.serviceapp.debugging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.Progressable

class StyleguideFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.styleguide_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each id is looked up twice, once as a plain View for the click listener and once cast to
        // Progressable. A missing id or a view that does not implement Progressable makes the cast
        // throw while the view is being created, so every id listed here must exist in the layout
        // with a Progressable view type.
        setButtonTestClickListener(requireView().findViewById(R.id.buttonOne), requireView().findViewById<View>(R.id.buttonOne) as Progressable)
        setButtonTestClickListener(requireView().findViewById(R.id.buttonTwo), requireView().findViewById<View>(R.id.buttonTwo) as Progressable)
        setButtonTestClickListener(requireView().findViewById(R.id.buttonThree), requireView().findViewById<View>(R.id.buttonThree) as Progressable)
        setButtonTestClickListener(requireView().findViewById(R.id.buttonFor), requireView().findViewById<View>(R.id.buttonFor) as Progressable)

        // The card buttons are wired the same way, so the same cast rule applies to them.
        setButtonTestClickListener(requireView().findViewById(R.id.cardButtonOne), requireView().findViewById<View>(R.id.cardButtonOne) as Progressable)
        setButtonTestClickListener(requireView().findViewById(R.id.cardButtonTwo), requireView().findViewById<View>(R.id.cardButtonTwo) as Progressable)
        setButtonTestClickListener(requireView().findViewById(R.id.cardButtonThree), requireView().findViewById<View>(R.id.cardButtonThree) as Progressable)

        setButtonTestClickListener(requireView().findViewById(R.id.naviButtonOne), requireView().findViewById<View>(R.id.naviButtonOne) as Progressable)
        setButtonTestClickListener(requireView().findViewById(R.id.naviButtonTwo), requireView().findViewById<View>(R.id.naviButtonTwo) as Progressable)
    }

    /**
     * Only starts progress; nothing in this class stops it, so a button stays in its progress
     * state after the first tap.
     */
    private fun setButtonTestClickListener(button: View, progressable: Progressable) {
        button.setOnClickListener {
            progressable.startProgress()
        }
    }
}
