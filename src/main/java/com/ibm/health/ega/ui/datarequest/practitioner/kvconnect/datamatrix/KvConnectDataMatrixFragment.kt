/*
 * Shows, inside a bottom sheet, a data-matrix image and the mail text it encodes, with a loading
 * animation while the presenter fetches them. The fragment acts as the presenter's view: onStart
 * binds the presenter and hides the scalable area, and the presenter then calls showLoading,
 * followed by showGeneratedBarcode and hideLoading on success or dismissBottomSheet on failure;
 * onStop unbinds. Tapping the revealed area switches between two layouts, through paired animators
 * built once in setupViews. The bottom bar goes from Cancel to Ok when the image arrives, and the
 * FAB can close the sheet only in the Ok state.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.setViewColor
import com.ibm.health.ui.util.toPx

class KvConnectDataMatrixFragment : BaseFragment(), BottomSheetDelegate,
        KvConnectDataMatrixView {

    /**
     * Built on first use from the shared dependency graph, so the same presenter serves every
     * onStart/onStop cycle of this fragment.
     */
    private val presenter by lazy {
        KvConnectDataMatrixPresenter(
            interactor = egaDeps.kvConnect.interactor(),
            qrCodeUtil = egaDeps.qrCodeUtil,
            schedulerProvider = egaDeps.schedulerProvider
        )
    }

    /**
     * Pixel text size of the mail view as inflated, captured in setupViews; isTextSizeDefault
     * compares against it to pick which animation set runs next.
     */
    private var defaultTextSize: Float = 0F
    /**
     * Assigned in setupViews from onViewCreated, which runs before the view can be clicked, so
     * startAnimations never sees them uninitialised.
     */
    private lateinit var alphaAnimator: ObjectAnimator
    private lateinit var growTextAnimator: ObjectAnimator
    private lateinit var shrinkTextAnimator: ObjectAnimator
    private lateinit var cardShrinkAnimator: ValueAnimator
    private lateinit var cardGrowAnimator: ValueAnimator
    private lateinit var paddingShrinkAnimator: ValueAnimator
    private lateinit var radiusShrinkAnimator: ValueAnimator
    private lateinit var paddingGrowAnimator: ValueAnimator
    private lateinit var radiusGrowAnimator: ValueAnimator

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun hideLoading() {
        requireView()
            .findViewById<View>(R.id.ega_loading_fragment_kvc_datamatrix)
            .visibility = View.GONE
    }

    override fun onBottomSheetBackPressed() {
        fun onBackButtonOnRootPattern() {
            // The sheet closes only when this fragment is the single entry on the sheet's back
            // stack; otherwise nothing happens here.
            bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
                if (fragmentManager.backStackEntryCount == 1) {
                    // this is the last fragment on the stack
                    dismissBottomSheet()
                }
            }
        }
        onBackButtonOnRootPattern()
    }

    override fun onBottomSheetDismissed() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    /**
     * Returning true marks the click as handled. In the Cancel state set by onStart, it returns
     * false and leaves the click to the caller.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean =
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            bottomSheet.dismissBottomSheet(true)
            true
        } else {
            false
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.ega_kvconnect_data_matrix,
            container,
            false
        )
        rootView.findViewById<HuiFsParagraph>(
            R.id.ega_datarequest_doctor_kvconnect_pairing_hint_description
        ).apply {
            // orHealthConnectText picks one of the two string resource ids, and the resolved text
            // is set on the paragraph.
            text = SpannableString.valueOf(
                getString(
                    orHealthConnectText(
                        R.string.ega_datarequest_doctor_kvconnect_pairing_hint_description,
                        R.string.ega_datarequest_doctor_kvconnect_pairing_hint_description_2021
                    )
                )
            )
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Registration is started from the presenter's afterBind, so every return to the started
        // state issues a new register call.
        presenter.bind(this)
        // Initially making the scalable area gone until the KVMail is received
        requireView().findViewById<LinearLayout>(R.id.ega_kvc_scalable_area).visibility = View.GONE
        // WRAP_CONTENT lets the sheet size itself to this layout, and Cancel stays until
        // showGeneratedBarcode switches the bar to Ok.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Cancel
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        tintLoadingAnimation()
    }

    /**
     * Makes the area hidden in onStart visible, so the tap-to-animate listener only becomes
     * reachable once a barcode exists.
     */
    override fun showGeneratedBarcode(barcode: Bitmap, kvmail: String) {
        requireView().findViewById<LinearLayout>(R.id.ega_kvc_scalable_area).visibility = View.VISIBLE
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Ok

        val dataMatrixImageView = requireView().findViewById<AppCompatImageView>(R.id.kvconnect_datamatrix_image)
        dataMatrixImageView.setImageBitmap(barcode)
        dataMatrixImageView.scaleType = ImageView.ScaleType.CENTER_CROP

        val kvmailTextView = requireView().findViewById<TextView>(R.id.ega_text_mail)
        kvmailTextView.text = kvmail

        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Ok
    }

    override fun showLoading() {
        requireView()
            .findViewById<View>(R.id.ega_loading_fragment_kvc_datamatrix).visibility = View.VISIBLE
    }

    /**
     * The alpha fade always runs. If the text is still at its inflated size, it grows the text and
     * shrinks card, padding and radius; otherwise it runs the reverse set, so successive taps
     * alternate.
     */
    private fun startAnimations() {
        alphaAnimator.start()
        if (isTextSizeDefault()) {
            growTextAnimator.start()
            cardShrinkAnimator.start()
            paddingShrinkAnimator.start()
            radiusShrinkAnimator.start()
        } else {
            shrinkTextAnimator.start()
            cardGrowAnimator.start()
            paddingGrowAnimator.start()
            radiusGrowAnimator.start()
        }
    }

    /**
     * Exact float equality with the size captured before any animation ran.
     */
    private fun isTextSizeDefault(): Boolean {
        val kvMailTextView = requireView().findViewById<TextView>(R.id.ega_text_mail)
        return kvMailTextView.textSize == defaultTextSize
    }

    private fun setAnimationDurations(vararg animators: ValueAnimator) {
        animators.forEach { it.duration = ANIMATION_DURATION }
    }

    private fun setupViews() {
        val view = getView ()?.findViewById<TextView>(R.id.ega_text_mail)
        // Read before any animator touches the view, so it holds the layout's own size.
        defaultTextSize = view!!.textSize

        val animatedLinearLayout = requireView().findViewById<LinearLayout>(R.id.ega_kvc_scalable_area)

        animatedLinearLayout.setOnClickListener {
            startAnimations()
        }

        val kvMailTextView = requireView().findViewById<TextView>(R.id.ega_text_mail)

        // The text animators set the view's textSize property between 14 and 24, each over 600 ms.
        growTextAnimator = ObjectAnimator.ofFloat(kvMailTextView, "textSize", DEFAULT_FONT_SIZE, GROWN_TEXT_FONT_SIZE)
        growTextAnimator.duration = ANIMATION_DURATION

        shrinkTextAnimator = ObjectAnimator.ofFloat(kvMailTextView, "textSize", GROWN_TEXT_FONT_SIZE, DEFAULT_FONT_SIZE)
        shrinkTextAnimator.duration = ANIMATION_DURATION

        // Four keyframes: the text fades out over the first third, stays invisible for the middle
        // third and fades back in, so the size change happens mostly while hidden.
        alphaAnimator = ObjectAnimator.ofFloat(kvMailTextView, View.ALPHA, FULLY_VISIBLE, FULLY_TRANSPARENT, FULLY_TRANSPARENT, FULLY_VISIBLE)
        alphaAnimator.duration = ANIMATION_DURATION

        // In the companion's units, the card goes from 200 to 80 and its radius from 100 to 40. At
        // both ends the radius is half the side, so the card stays round when the animation ends.
        cardShrinkAnimator = ValueAnimator.ofInt(DEFAULT_CARD_SPACE_COVERED.toPx(resources), GROWN_CARD_SPACE_COVERED.toPx(resources))
        addCardSizeListener(cardShrinkAnimator)

        cardGrowAnimator = ValueAnimator.ofInt(GROWN_CARD_SPACE_COVERED.toPx(resources), DEFAULT_CARD_SPACE_COVERED.toPx(resources))
        addCardSizeListener(cardGrowAnimator)

        paddingShrinkAnimator = ValueAnimator.ofInt(DEFAULT_PADDING.toPx(resources), GROWN_PADDING.toPx(resources))
        radiusShrinkAnimator = ValueAnimator.ofInt(DEFAULT_RADIUS.toPx(resources), GROWN_RADIUS.toPx(resources))
        addPaddingAndRadiusListeners(paddingShrinkAnimator, radiusShrinkAnimator)

        paddingGrowAnimator = ValueAnimator.ofInt(GROWN_PADDING.toPx(resources), DEFAULT_PADDING.toPx(resources))
        radiusGrowAnimator = ValueAnimator.ofInt(GROWN_RADIUS.toPx(resources), DEFAULT_RADIUS.toPx(resources))
        addPaddingAndRadiusListeners(paddingGrowAnimator, radiusGrowAnimator)

        // The text and alpha animators already got their duration above, so all ten animators end
        // together after 600 ms.
        setAnimationDurations(cardShrinkAnimator, cardGrowAnimator, paddingShrinkAnimator, paddingGrowAnimator, radiusShrinkAnimator, radiusGrowAnimator)
    }

    private fun addCardSizeListener(sizeAnimator: ValueAnimator) {
        sizeAnimator.addUpdateListener { updateCardSize(it) }
    }

    private fun addPaddingAndRadiusListeners(paddingAnimator: ValueAnimator, radiusAnimator: ValueAnimator) {
        paddingAnimator.addUpdateListener { updatePadding(it) }
        radiusAnimator.addUpdateListener { updateCornerRadius(it) }
    }

    /**
     * KeyPath("**") matches every layer of the Lottie composition, so the colour resource is
     * applied to the whole loading animation. Nothing happens if the fragment has no context.
     */
    private fun tintLoadingAnimation() {
        context?.let {
            requireView().findViewById<LottieAnimationView>(R.id.ega_loading_fragment_kvc_datamatrix_animation).setViewColor(
                it,
                KeyPath("**"),
                R.color.ega_hui_infoLight
            )
        }
    }

    /**
     * Writing the same animated value to width and height keeps the card square, and reassigning
     * layoutParams makes the view lay out again with the new size on each frame.
     */
    private fun updateCardSize(animator: ValueAnimator) {
        val cardView = requireView().findViewById<CardView>(R.id.kvconnect_datamatrix_circle)
        val layoutParams = cardView.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = animator.animatedValue as Int
        layoutParams.width = animator.animatedValue as Int
        requireView().findViewById<CardView>(R.id.kvconnect_datamatrix_circle).layoutParams = layoutParams
    }

    /**
     * The same animated value is applied to all four sides, e.g. 48 shrinking to 16 after
     * conversion with toPx.
     */
    private fun updatePadding(animator: ValueAnimator) {
        val roundRelativeLayout = requireView().findViewById<FrameLayout>(R.id.ega_kvc_datamatrix_padding)
        roundRelativeLayout.setPadding(animator.animatedValue as Int,
            animator.animatedValue as Int,
            animator.animatedValue as Int,
            animator.animatedValue as Int)
    }

    private fun updateCornerRadius(animator: ValueAnimator) {
        val cardView = requireView().findViewById<CardView>(R.id.kvconnect_datamatrix_circle)
        // Multiplying by 1.0F turns the Int frame value into the Float that CardView.radius
        // expects.
        cardView.radius = animator.animatedValue as Int * 1.0F
    }

    /**
     * The DEFAULT_ values describe the inflated state and the GROWN_ values the state after the
     * first tap. The card, padding and radius numbers go through toPx before animating, and the
     * font sizes are passed to the textSize property as they are.
     */
    companion object {
        private const val ANIMATION_DURATION: Long = 600
        private const val DEFAULT_FONT_SIZE = 14F
        private const val FULLY_VISIBLE = 1F
        private const val FULLY_TRANSPARENT = 0F
        private const val DEFAULT_CARD_SPACE_COVERED = 200
        private const val DEFAULT_PADDING = 48
        private const val DEFAULT_RADIUS = 100
        private const val GROWN_TEXT_FONT_SIZE = 24F
        private const val GROWN_CARD_SPACE_COVERED = 80
        private const val GROWN_PADDING = 16
        private const val GROWN_RADIUS = 40
    }
}
