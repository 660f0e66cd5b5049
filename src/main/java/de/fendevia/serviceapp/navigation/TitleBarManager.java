/*
 * Drives an animated title bar that mirrors the current fragment. The owner calls
 * setFragmentStateToTitleBar with each fragment, which slides the bar in or out and then refreshes
 * the left button, the right action, the icons and the title from the fragment's getters, fading
 * icons and title with short YoYo animations. The stored YoYo handles let each update stop a fade
 * that is still running before starting the next one. updateTransparency can be called on scroll
 * to blend the background color in.
 */
package de.fendevia.serviceapp.navigation;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import de.fendevia.serviceapp.R;
import de.fendevia.serviceapp.generic.BaseActivity;
import de.fendevia.serviceapp.generic.BaseFragment;
import de.fendevia.serviceapp.generic.SafeOnClickListener;
import de.fendevia.serviceapp.generic.animations.DropDownAnimation;
import de.fendevia.serviceapp.generic.views.HEKTextView;

public class TitleBarManager {

    /**
     * A resource id of 0 from the fragment means it sets no custom text for that side.
     */
    public static final int NO_CUSTOM_LEFT_ACTION = 0;
    public static final int NO_CUSTOM_RIGHT_ACTION = 0;
    /**
     * RGB channels of the background color. The array is static, so every instance shares it: each
     * constructor overwrites it, and updateTransparency reuses it with a varying alpha.
     */
    private static final int[] BACKGROUND_RGB = new int[3];

    private BaseActivity activity;
    private ViewHolder holder;

    /**
     * Tracks whether the bar has been slid in, so the show and hide animations run only when that
     * state changes.
     */
    private boolean isVisible = false;

    private Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Handles of the last fade on each element, kept so the next update can stop it first; each is
     * null until that fade first runs.
     */
    private YoYo.YoYoString leftActionIn;
    private YoYo.YoYoString leftActionOut;
    private YoYo.YoYoString rightActionIn;
    private YoYo.YoYoString rightActionOut;
    private YoYo.YoYoString titleIn;
    private YoYo.YoYoString titleOut;

    public TitleBarManager(BaseActivity activity, View titleBarView) {
        this.activity = activity;
        this.holder = new ViewHolder(titleBarView);
        // Zero height keeps the bar hidden, and isVisible false, until the first fragment that
        // wants it triggers the drop-down animation.
        this.holder.root.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        initBackNavigation();
        initBackgroundColor(activity);
    }

    private void initBackgroundColor(Context context) {
        int backgroundColor = ContextCompat.getColor(context, R.color.white);
        BACKGROUND_RGB[0] = Color.red(backgroundColor);
        BACKGROUND_RGB[1] = Color.green(backgroundColor);
        BACKGROUND_RGB[2] = Color.blue(backgroundColor);
    }

    private void initBackNavigation() {
        // Default left action: go back through the activity. updateLeftText calls this again to
        // restore it after a fragment's custom listener has replaced it.
        holder.leftActionButton.setOnClickListener(new SafeOnClickListener(activity) {
            @Override
            public void safeOnClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Applies a fragment's title bar settings. When the bar is wanted, it shows the bar if hidden,
     * resets the background, then updates left, right and title in that order. When it is not
     * wanted, it only hides the bar and leaves the old contents in place for the next show.
     */
    public void setFragmentStateToTitleBar(final BaseFragment fragment) {
        if (fragment.isTitleBarVisible()) {
            if (!isVisible) {
                // The size passed is the title bar height plus the status bar height, each cut to
                // whole pixels before adding; the last argument selects showing (true) or hiding
                // (false).
                holder.root.startAnimation(new DropDownAnimation(holder.root,
                        (int) fragment.getResources().getDimension(R.dimen.title_bar_height) +
                                (int) fragment.getResources().getDimension(R.dimen.transparent_status_bar_height), true));
                isVisible = true;
            }
            initTransparency(fragment);
            // While the left button is hidden, its icon and text are not updated, so they keep the
            // previous fragment's state until it shows again.
            if (!fragment.isLeftActionButtonVisible()) {
                holder.leftActionButton.setVisibility(View.GONE);
            } else {
                holder.leftActionButton.setVisibility(View.VISIBLE);
                updateLeftIcon(fragment);
                updateLeftText(fragment);
            }

            updateRightIcon(fragment);
            updateRightText(fragment);
            updateTitle(fragment);
        } else {
            if (isVisible) {
                holder.root.startAnimation(new DropDownAnimation(holder.root,
                        (int) fragment.getResources().getDimension(R.dimen.title_bar_height) +
                                (int) fragment.getResources().getDimension(R.dimen.transparent_status_bar_height), false));
                isVisible = false;
            }
        }
    }

    private void initTransparency(BaseFragment fragment) {
        holder.root.setBackgroundResource(R.color.white);
    }

    /**
     * Blends the background from transparent to the full color as scrollDiff grows towards
     * animValue, eased with a decelerate curve. For example, scrollDiff 50 and animValue 100 give
     * percent 0.5, eased to 1 - (1 - 0.5)^2 = 0.75, so alpha is (int) 191.25 = 191. Any scrollDiff
     * at or above animValue gives 255.
     */
    public void updateTransparency(int scrollDiff, int animValue) {

        int alpha;

        if (scrollDiff < animValue) {
            float percent = (float) scrollDiff / animValue;
            alpha = (int) (interpolator.getInterpolation(percent) * 255);
        } else {
            alpha = 255;
        }

        holder.root.setBackgroundColor(Color.argb(alpha, BACKGROUND_RGB[0], BACKGROUND_RGB[1], BACKGROUND_RGB[2]));
    }

    private void updateRightText(final BaseFragment fragment) {
        // The right button gets a click listener only while a right action text is set; otherwise
        // its listener is cleared, though the right icon keeps its own listener from
        // updateRightIcon.
        if (fragment.getRightActionTextResource() != NO_CUSTOM_RIGHT_ACTION) {

            holder.rightActionText.setVisibility(View.VISIBLE);

            holder.rightText.setText(fragment.getRightActionTextResource());
            holder.rightActionText.invalidate();
            holder.rightActionButton.setOnClickListener(new SafeOnClickListener(fragment) {
                @Override
                public void safeOnClick(View v) {
                    fragment.onRightActionClick();
                }
            });
        } else {
            holder.rightActionText.setVisibility(View.GONE);
            holder.rightActionButton.setOnClickListener(null);
        }
    }

    private void updateLeftText(final BaseFragment fragment) {
        // A custom left text also routes the left button to the fragment's own handler; without
        // one, the label falls back to the generic back text and the click goes back to the
        // activity.
        if (fragment.getLeftActionTextResource() != NO_CUSTOM_LEFT_ACTION) {
            holder.leftText.setText(fragment.getLeftActionTextResource());
            holder.leftActionText.invalidate();
            holder.leftActionButton.setOnClickListener(new SafeOnClickListener(fragment) {
                @Override
                public void safeOnClick(View v) {
                    fragment.onLeftActionClick();
                }
            });
        } else {
            holder.leftText.setText(R.string.generic_back);
            holder.leftActionText.invalidate();
            initBackNavigation();
        }
    }

    private void updateLeftIcon(BaseFragment fragment) {
        stopAnimationIfRunnung(leftActionOut);
        stopAnimationIfRunnung(leftActionIn);

        int visibility = fragment.isBackNavigationVisible() ?
                View.VISIBLE : View.GONE;

        // Animates only when the visibility actually changes. The fade-out leaves the icon VISIBLE
        // while it plays and sets GONE only in its end callback.
        if (holder.leftActionIcon.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                holder.leftActionIcon.setVisibility(View.INVISIBLE);
                holder.leftActionIcon.invalidate();

                holder.leftActionIcon.setVisibility(View.VISIBLE);

                leftActionIn = YoYo.with(Techniques.FadeIn).duration(150).
                        playOn(holder.leftActionIcon);
            } else {
                leftActionOut = YoYo.with(Techniques.FadeOut).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.leftActionIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).duration(150).playOn(holder.leftActionIcon);
            }
        }
    }

    /**
     * Mirrors updateLeftIcon for the forward icon, and also attaches the fragment's right action
     * to the icon when it shows, removing it before the icon fades out.
     */
    private void updateRightIcon(final BaseFragment fragment) {
        stopAnimationIfRunnung(rightActionOut);
        stopAnimationIfRunnung(rightActionIn);

        final int visibility = fragment.isForwardNavigationVisible() ?
                View.VISIBLE : View.GONE;

        if (holder.rightActionIcon.getVisibility() != visibility) {
            if (visibility == View.VISIBLE) {
                holder.rightActionIcon.setVisibility(View.INVISIBLE);
                holder.rightActionIcon.invalidate();
                holder.rightActionIcon.setVisibility(View.VISIBLE);
                holder.rightActionIcon.setOnClickListener(new SafeOnClickListener(fragment) {
                    @Override
                    public void safeOnClick(View v) {
                        fragment.onRightActionClick();
                    }
                });
                rightActionIn = YoYo.with(Techniques.FadeIn).duration(150).
                        playOn(holder.rightActionIcon);
            } else {
                holder.rightActionIcon.setOnClickListener(null);
                rightActionOut = YoYo.with(Techniques.FadeOut).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.rightActionIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).duration(150).playOn(holder.rightActionIcon);
            }
        }
    }

    private void updateTitle(BaseFragment fragment) {
        stopAnimationIfRunnung(titleIn);
        stopAnimationIfRunnung(titleOut);

        // Title priority: a direct string from the fragment, then a nonzero string resource, else
        // empty text.
        String currentTitle = holder.title.getText().toString();
        String newTitle;

        if (fragment.getTitle() != null) {
            newTitle = fragment.getTitle();
        } else if (fragment.getTitleResource() != 0) {
            newTitle = fragment.getString(fragment.getTitleResource());
        } else {
            newTitle = "";
        }
        final String newTitleFinal = newTitle;
        // Margins are measured now, from the icons' current sizes, and captured for the end
        // callback.
        final int margins = measureRequiredTitleMargins(fragment);

        // Unchanged text skips the whole swap, so margins are reapplied only when the title text
        // changes.
        if (!newTitle.equals(currentTitle)) {
            try {
                titleOut = YoYo.with(Techniques.FadeOut).duration(150).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // The new margins and text are set only after the fade-out ends, so the old
                    // title fades out unchanged; any leftover fade-in is stopped before the new
                    // one starts.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
                        params.setMargins(margins, 0, margins, 0);
                        holder.title.setLayoutParams(params);
                        holder.title.setText(newTitleFinal);

                        stopAnimationIfRunnung(titleIn);
                        titleIn = YoYo.with(Techniques.FadeIn).duration(150).
                                playOn(holder.title);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(holder.title);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one margin for both sides so the title stays centered: the larger of the two sides,
     * each side being the half margin plus the measured width of its icon when shown. With an 8 px
     * margin and a 48 px back icon but no forward icon, left is 56 and right is 8, so both sides
     * get 56.
     */
    private int measureRequiredTitleMargins(BaseFragment fragment) {
        int margins = (int) fragment.getResources().getDimension(R.dimen.generic_margin_half);
        int leftSpace = margins + (fragment.isBackNavigationVisible() ? holder.leftActionIcon.getMeasuredWidth() : 0);
        int rightSpace = margins + (fragment.isForwardNavigationVisible() ? holder.rightActionIcon.getMeasuredWidth() : 0);
        if (leftSpace > rightSpace) {
            return leftSpace;
        } else {
            return rightSpace;
        }
    }

    private void stopAnimationIfRunnung(YoYo.YoYoString yoYoString) {
        if (yoYoString != null && yoYoString.isRunning()) {
            yoYoString.stop();
            Log.d("Stopped", "Stopped");
        }
    }

    /**
     * Holds the title bar's views. ButterKnife fills the annotated fields, and root is the whole
     * bar view passed in, whose height and background the manager changes.
     */
    static class ViewHolder {

        View root;

        @BindView(butterknife.R.id.title)
        HEKTextView title;

        @BindView(R.id.leftActionButton)
        View leftActionButton;
        @BindView(R.id.leftActionIcon)
        RelativeLayout leftActionIcon;
        @BindView(R.id.leftActionText)
        RelativeLayout leftActionText;
        @BindView(R.id.leftText)
        HEKTextView leftText;

        @BindView(R.id.rightActionButton)
        View rightActionButton;
        @BindView(R.id.rightActionIcon)
        RelativeLayout rightActionIcon;
        @BindView(R.id.rightActionText)
        RelativeLayout rightActionText;
        @BindView(R.id.rightText)
        HEKTextView rightText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            root = view;
        }
    }
}
