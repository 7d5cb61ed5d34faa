package app.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obradex.allandroidupdates.R;

/**
 * Single-card version of the zoom in TabOneFragment. Tapping the phone icon enlarges a copy over
 * the parent layout, and tapping the copy shrinks it back.
 */
public class TabTwoFragment extends Fragment {

    private CardView phoneCard;
    private ImageView phoneIcon;
    private ImageView phoneExpandedIcon;
    private Animator currentAnimator;
    /** The Context of this fragment's activity, set in onCreate. */
    public Context activity;
    private RelativeLayout parentLayout;
    private int duration;

    public TabTwoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, which reads this for the animation duration.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabs_fragment_two, container, false);

        phoneCard = (CardView) view.findViewById(R.id.card_view_telf_f2);
        phoneIcon = (ImageView) view.findViewById(R.id.imageview_phone_f2);
        phoneExpandedIcon = (ImageView) view.findViewById(R.id.exp_imageview_phone_f2);
        parentLayout = (RelativeLayout) view.findViewById(R.id.driver_parent_layout);


        phoneIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateExpand(parentLayout, activity, phoneCard, phoneExpandedIcon, phoneIcon, R.mipmap.update4_cortado_en_marcado, R.id.exp_imageview_phone_f2);
            }
        });


        // Retrieve and cache the system's default "short" animation time.
        duration =activity.getResources().getInteger(android.R.integer.config_shortAnimTime);

        return view;
    }



    private void animateExpand(
            final RelativeLayout parentLayout,
            final Context context,
            CardView clickedCardView,
            final ImageView expandedImageView,
            final ImageView clickedImageView,
            final int mipmapDrawableIconId,
            int expandedImageId) {

        // If there's an animation in progress, cancel it
        // immediately and proceed with this one.
        if (currentAnimator != null) {
            // Runs first so a cancelled shrink's listener restores the views before this expand
            // hides the thumbnail and shows the expanded copy.
            currentAnimator.cancel();
        }

        final CardView auxselectedCardView;

        if(expandedImageId==R.id.exp_imageview_phone_f2) {

            // findViewById also checks the view itself, so this is clickedCardView when its id
            // matches, otherwise a descendant with that id or null.
            auxselectedCardView = clickedCardView.findViewById(R.id.card_view_telf_f2);
            auxselectedCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_400_trans));

        }else{
            // Any other id leaves the card untinted, though the shrink still sets it white.
            auxselectedCardView = clickedCardView;
        }


        expandedImageView.setImageResource(mipmapDrawableIconId);


        // Calculate the starting and ending bounds for the expanded
        // view. When the animation begins, the expanded view will be
        // positioned (with appropriate scaling) so that it
        // exactly overlays the clickedImageView. From that position,
        // the animation proceeds by scaling and moving the expanded
        // view to its final actual size and position.
        final Rect clickedRect = new Rect();
        final Rect expandRect = new Rect();

        Point offset = new Point();

        clickedImageView.getGlobalVisibleRect(clickedRect);
        parentLayout.getGlobalVisibleRect(expandRect, offset);

        clickedRect.offset(-offset.x, -offset.y);
        // Both rects are now relative to the parent's top-left, which was reported in offset.
        expandRect.offset(-offset.x, -offset.y);


        // Both rects need nonzero width and height, or the ratios below become infinite or NaN.
        final float startScale;

        // Scale the image to fill the expanded layout.
        if ((float) expandRect.width() / expandRect.height()
                > (float) clickedRect.width() / clickedRect.height()) {
            // Extend start bounds horizontally
            startScale = (float) clickedRect.height() / (float) expandRect.height();
            // Example: parent 800x400, icon 80x80. startScale is 80/400 = 0.2, startWidth 160,
            // deltaWidth 40, so the start rect becomes 160x80, the parent's 2:1 shape. The deltas
            // are truncated to int on assignment.
            float startWidth = startScale * expandRect.width();
            float deltaWidth = (startWidth - clickedRect.width()) / 2;
            clickedRect.left -= deltaWidth;
            clickedRect.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScale = (float) clickedRect.width() / (float) expandRect.width();
            float startHeight = startScale * expandRect.height();
            float deltaHeight = (startHeight - clickedRect.height()) / 2;
            clickedRect.top -= deltaHeight;
            clickedRect.bottom += deltaHeight;
        }

        // Hide the thumbnail
        clickedImageView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations
        // to just above the top-left corner of the expanded image.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(-20f);

        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet expandAnimatorSet = new AnimatorSet();
        expandAnimatorSet.play(
                ObjectAnimator.ofFloat(expandedImageView, View.X,
                        clickedRect.left, expandRect.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        clickedRect.top, expandRect.top))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f));
        expandAnimatorSet.setDuration(duration);
        expandAnimatorSet.setInterpolator(new DecelerateInterpolator());
        expandAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                currentAnimator = null;
            }
        });
        expandAnimatorSet.start();
        // Kept so the next expand or the shrink tap can cancel it. The listeners clear it on end
        // or cancel.
        currentAnimator = expandAnimatorSet;


        // Upon clicking the zoomed-in image, it should zoom back down
        // to the original bounds and show the thumbnail instead of
        // the expanded image.
        final float startScaleFinal = startScale;

        // Rebound on every expand, capturing this call's start rect and scale.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }

                // Animate the four positioning/sizing properties in parallel,
                // back to their original values.
                AnimatorSet shrinkAnimatorSet = new AnimatorSet();
                // Only end values are given, so the shrink starts from wherever the expand
                // currently is.
                shrinkAnimatorSet.play(ObjectAnimator
                        .ofFloat(expandedImageView, View.X, clickedRect.left))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView, View.Y, clickedRect.top))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView, View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal));
                shrinkAnimatorSet.setDuration(duration);
                shrinkAnimatorSet.setInterpolator(new DecelerateInterpolator());
                shrinkAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        clickedImageView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                        currentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        clickedImageView.setAlpha(1f);
                        expandedImageView.setVisibility(View.GONE);
                        currentAnimator = null;
                    }
                });
                shrinkAnimatorSet.start();
                currentAnimator = shrinkAnimatorSet;

                // Set at tap time, so the card turns white even if this shrink is then cancelled.
                auxselectedCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blanc));



            }
        });



    }



}
