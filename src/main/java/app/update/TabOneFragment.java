package app.update;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obradex.allandroidupdates.R;

import java.util.List;

/**
 * Three cards, each with a small icon. Tapping an icon zooms an enlarged copy over the parent
 * layout, and tapping the copy zooms it back. The button opens the system update settings.
 */
public class TabOneFragment extends Fragment  {


    private CardView settingsCard, systemCard, updatesCard;
    private ImageView settingsIcon, systemIcon, updatesIcon;
    private ImageView settingsExpandedIcon, systemExpandedIcon, updatesExpandedIcon;
    private Animator currentAnimator;
    private int duration;
    private RelativeLayout parentLayout;
    /**
     * The Context of this fragment's activity, set in onCreate. The click handlers and
     * onCreateView read it from here.
     */
    public Context activity;


    private Button updateButton;


    public TabOneFragment(){
        //empty constructor required
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate always runs before onCreateView, which reads it for the
        // animation duration.
        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabs_fragment_one, container, false);

        settingsCard = (CardView) view.findViewById(R.id.card_view_settings_f1);
        settingsIcon = (ImageView) view.findViewById(R.id.imageview_settings_f1);
        settingsExpandedIcon = (ImageView) view.findViewById(R.id.exp_imageview_settings_f1);

        systemCard = (CardView) view.findViewById(R.id.card_view_sistema_f1);
        systemIcon = (ImageView) view.findViewById(R.id.imageview_sistema_f1);
        systemExpandedIcon = (ImageView) view.findViewById(R.id.exp_imageview_sistema_f1);

        updatesCard = (CardView) view.findViewById(R.id.card_view_updates_f1);
        updatesIcon = (ImageView) view.findViewById(R.id.imageview_updates_f1);
        updatesExpandedIcon = (ImageView) view.findViewById(R.id.exp_imageview_updates_f1);

        parentLayout = (RelativeLayout) view.findViewById(R.id.driver_parent_layout);

        updateButton = (Button) view.findViewById(R.id.buttoUPDATE);

        settingsIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateExpand(parentLayout, activity, settingsCard, settingsExpandedIcon, settingsIcon, R.mipmap.settings, R.id.exp_imageview_settings_f1);
            }
        });

        systemIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateExpand(parentLayout, activity, systemCard, systemExpandedIcon, systemIcon, R.mipmap.sistema, R.id.exp_imageview_sistema_f1);
            }
        });

        updatesIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animateExpand(parentLayout, activity, updatesCard, updatesExpandedIcon, updatesIcon, R.mipmap.update, R.id.exp_imageview_updates_f1);
            }
        });

        //=========================================================
        //  LANZAR ACTUALIZACION DE SISTEMA
        //=========================================================
        updateButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                String action = Settings.ACTION_SYSTEM_UPDATE_SETTINGS;
                openSettings(activity, action);
            }
        });

        // Retrieve and cache the system's default "short" animation time.
        duration =activity.getResources().getInteger(android.R.integer.config_shortAnimTime);



        return view;
    }


    /**
     * Cancels any running animation and tints the card that matches expandedImageId. Then zooms
     * expandedImageView from the bounds of clickedImageView to those of parentLayout, and installs
     * a tap handler that zooms it back.
     */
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
            // Must come first: cancelling a shrink runs its cancel listener, which shows the
            // thumbnail and hides the expanded view. The steps below then hide and show them again
            // for this expand.
            currentAnimator.cancel();
        }

        final CardView auxselectedCardView;

        if(expandedImageId==R.id.exp_imageview_settings_f1) {

            // findViewById also matches the view itself, so this returns clickedCardView when its
            // id matches, otherwise a descendant with that id or null.
            auxselectedCardView =  clickedCardView.findViewById(R.id.card_view_settings_f1);
            auxselectedCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_400_trans));

        }else if(expandedImageId==R.id.exp_imageview_sistema_f1) {

            auxselectedCardView = clickedCardView.findViewById(R.id.card_view_sistema_f1);
            auxselectedCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_400_trans));

        }else if(expandedImageId==R.id.exp_imageview_updates_f1) {

            auxselectedCardView = clickedCardView.findViewById(R.id.card_view_updates_f1);
            auxselectedCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_400_trans));

        }else{
            // Any other id leaves the clicked card untinted, but it still gets the white reset on
            // shrink.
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
        // offset receives the parent's global top-left. Subtracting it from both rects puts them
        // in the parent's coordinates.
        parentLayout.getGlobalVisibleRect(expandRect, offset);

        clickedRect.offset(-offset.x, -offset.y);
        expandRect.offset(-offset.x, -offset.y);


        // Both rects need nonzero width and height, since a zero size makes the ratios below
        // infinite or NaN.
        final float startScale;

        // Scale the image to fill the expanded layout.
        if ((float) expandRect.width() / expandRect.height()
                > (float) clickedRect.width() / clickedRect.height()) {
            // Extend start bounds horizontally
            startScale = (float) clickedRect.height() / (float) expandRect.height();
            // Example: parent 1000x500 (ratio 2), icon 100x100 (ratio 1). startScale is 100/500 =
            // 0.2, startWidth 200, deltaWidth 50, so the start rect widens to 200x100, matching
            // the parent's shape. The compound assignments truncate the float deltas to int.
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
        // Stored after start() so the next expand or the shrink tap can cancel it. The listeners
        // clear it once it ends or is cancelled.
        currentAnimator = expandAnimatorSet;


        // Upon clicking the zoomed-in image, it should zoom back down
        // to the original bounds and show the thumbnail instead of
        // the expanded image.
        final float startScaleFinal = startScale;

        // Replaced on every expand, so the shrink returns to the bounds and scale measured for the
        // latest expand.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }

                // Animate the four positioning/sizing properties in parallel,
                // back to their original values.
                AnimatorSet shrinkAnimatorSet = new AnimatorSet();
                // Only end values are given, so each animator starts from the current property
                // value. A shrink tapped mid-expand continues from wherever the view is.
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

                // Runs at tap time, not when the shrink finishes, so the card turns white even if
                // the shrink is later cancelled.
                auxselectedCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blanc));



            }
        });



    }

    public Boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, the ones startActivity
        // can pick for an implicit intent.
        return activities != null && activities.size() > 0;
    }

    public void openSettings(Context context, String action) {
        Intent intent = new Intent(action, null);
        // Falls back to the main settings screen when no activity handles the requested action.
        if (!isIntentResolvable(context, intent)) {
            //No hay ninguna app para ver los settings
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        // Lets startActivity run from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
