/*
 * Shows installed apps with their current and latest versions in a RecyclerView and routes taps to
 * a details screen or a store page. onBindViewHolder reads one DispositivoUpdateApps entry, fills
 * the card and attaches three listeners. The card and the inner layout both start
 * FiltrarUpdatesSystemAppsDetails with the same extras, while the button opens the app's Google
 * Play page. The icon comes from the entry first and is replaced by the one PackageManager reports
 * when the package is installed. getItemViewType returns the position, so each row gets its own
 * view type and holder.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.version.AdsManager;

import com.obradex.allandroidupdates.DispositivoUpdateApps;
import com.obradex.allandroidupdates.PrincipalesClases.FiltrarUpdateSystemApps;
import com.obradex.allandroidupdates.PrincipalesClases.FiltrarUpdatesSystemAppsDetails;
import com.obradex.allandroidupdates.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    List<DispositivoUpdateApps> apps;
    Context context;
    Activity activity;

    public static String TAG = "updates";


    AdsManager listener = null;
    SharedPreferences preferences = null;
    Boolean enabled = false;


    String packageFilter = "";
    String emptyText = "";
    String lastFilter = "";

    /**
     * Holds the holder bound most recently. The click listeners capture local final values rather
     * than this field, so a later bind does not change what an earlier row's click sends.
     */
    UpdateAppViewHolder currentHolder;

    public UpdateAppsAdapter(List<DispositivoUpdateApps> applist, Context context, Activity activity)
    {
        this.apps = applist;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {

        // A null list counts as empty, so no row is created or bound.
        return (apps == null) ? 0 : apps.size();


    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final DispositivoUpdateApps appup = apps.get(position);
        // The cast holds because onCreateViewHolder builds only UpdateAppViewHolder instances.
        currentHolder = (UpdateAppViewHolder) holder;

        final Drawable iconapp = appup.geticonapp();
        final String nombreapp = appup.getnombreapp();
        final String version_app = String.valueOf(appup.getversioname());
        // Must not be null, since Pattern.matcher throws on a null input a few lines below.
        final String latestvesion_app = appup.getLatestVersion();
        final String packege_app = appup.getPackageName();
        final long lastUpdateTime = appup.getlastUpdateTime();
        final long firstInstallTime = appup.getfirstInstallTime();
        final long size_app = appup.getsize();
        final long versionCode = appup.getversionCode();

        // Matches any text holding at least one ASCII letter. Example: "1.2.3-beta" matches and
        // "1.2.3" does not.
        Pattern p = Pattern.compile(".*[a-zA-Z].*");
        Matcher m = p.matcher(version_app);
        Matcher m2 = p.matcher(latestvesion_app);

        currentHolder.appIcon.setImageDrawable(iconapp);
        currentHolder.nameText.setText(nombreapp);

        // The button gets the trailing " ?" only when both the installed and latest versions
        // contain letters. Otherwise it keeps whatever text it already shows.
        if (m.find() && m2.find())
        {
            currentHolder.updateButton.setText(context.getResources().getString(R.string.update) + " ?");
        }


        currentHolder.versionText.setText(version_app);
        currentHolder.latestVersionText.setText(latestvesion_app);


        try
        {
            // The installed app's own icon replaces the stored one when the package exists.
            // NameNotFoundException leaves the stored icon in place.
            Drawable drawable2 =  context.getPackageManager().getApplicationIcon(packege_app) ;
            currentHolder.appIcon.setImageDrawable(drawable2);
        } catch (PackageManager.NameNotFoundException e1)
        {
        }


        currentHolder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both click targets send identical extras, and the version code goes out twice,
                // under version_app and versionCode_app.
                Intent pedirdetallesallandroid = new Intent(context, FiltrarUpdatesSystemAppsDetails.class);
                pedirdetallesallandroid.putExtra("nombreapp", nombreapp);
                pedirdetallesallandroid.putExtra("version_app", versionCode);
                pedirdetallesallandroid.putExtra("version_name", version_app);
                pedirdetallesallandroid.putExtra("lastest_app", latestvesion_app);
                pedirdetallesallandroid.putExtra("packege_app", packege_app);
                pedirdetallesallandroid.putExtra("lastUpdateTime_app", lastUpdateTime);
                pedirdetallesallandroid.putExtra("firstInstallTime_app", firstInstallTime);
                pedirdetallesallandroid.putExtra("size_app", size_app);
                pedirdetallesallandroid.putExtra("versionCode_app",versionCode);
                // NEW_TASK lets the start succeed even when the stored context is not an Activity.
                pedirdetallesallandroid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pedirdetallesallandroid);
                Log.d(TAG, "PUBLICIDAD  FiltrarSystemAppDetails -------------------------- ");
                // An interstitial follows only when the adapter's activity is a
                // FiltrarUpdateSystemApps, and only after the details activity has been asked to
                // start.
                if (activity instanceof FiltrarUpdateSystemApps) FiltrarUpdateSystemApps.displayInterstitial();

            }
        });


        currentHolder.itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                Intent pedirdetallesallandroid = new Intent(context, FiltrarUpdatesSystemAppsDetails.class);
                pedirdetallesallandroid.putExtra("nombreapp", nombreapp);
                pedirdetallesallandroid.putExtra("version_app", versionCode);
                pedirdetallesallandroid.putExtra("version_name", version_app);
                pedirdetallesallandroid.putExtra("lastest_app", latestvesion_app);
                pedirdetallesallandroid.putExtra("packege_app", packege_app);
                pedirdetallesallandroid.putExtra("lastUpdateTime_app", lastUpdateTime);
                pedirdetallesallandroid.putExtra("firstInstallTime_app", firstInstallTime);
                pedirdetallesallandroid.putExtra("size_app", size_app);
                pedirdetallesallandroid.putExtra("versionCode_app", versionCode);
                pedirdetallesallandroid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pedirdetallesallandroid);
                if (activity instanceof FiltrarUpdateSystemApps) FiltrarUpdateSystemApps.displayInterstitial();
            }
        });

        currentHolder.updateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The package name forms the Play Store details URL, and hl=en fixes the page
                // language to English.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packege_app + "&hl=en");
                Log.d(TAG, "VERSION URIIIIIIIII " + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack once the user leaves it.
                // MULTIPLE_TASK together with NEW_DOCUMENT opens it as a separate task each time.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try
                {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Rebinds every row. Callers use it after changing the list they passed in, which the adapter
     * holds by reference.
     */
    public final void refreshList()
    {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_update_app, parent, false);
        if (apps == null)
        {
            view.setVisibility(View.GONE);
        }

        return new UpdateAppViewHolder(view);
    }

    static class UpdateAppViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout itemLayout;
        ImageView appIcon;
        TextView nameText, versionText, latestVersionText;
        Button updateButton;
        CardView cardView;

        UpdateAppViewHolder(View itemView)
        {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card_view_update_apps);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayoutsub1);
            appIcon = (ImageView) itemView.findViewById(R.id.icon_app);
            nameText = (TextView) itemView.findViewById(R.id.nombre_app);
            versionText = (TextView) itemView.findViewById(R.id.version_app);
            latestVersionText = (TextView) itemView.findViewById(R.id.latestVersion_app);
            updateButton = (Button) itemView.findViewById(R.id.button_update);

        }
    }

}
