/*
 * Fills a RecyclerView with one card per DispositivoUpdateApps, showing its icon, name, installed
 * version name and latest version, and wires three tap targets on each card. onCreateViewHolder
 * inflates the same row layout for every position and picks a holder class by view type.
 * onBindViewHolder reads the item, fills the holder, and copies the item's values into final
 * locals that the listeners capture. Tapping the card or its inner layout starts
 * FiltrarUpdatesSystemAppsDetails with those values as extras and may then call an interstitial
 * chosen by mpasado. The update button opens the package's Play Store page.
 */
package com.obradex.allandroidupdates;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

class CustomAdapterUpdateApps_reciclerview extends RecyclerView.Adapter<RecyclerView.ViewHolder>{



    /**
     * Backing list, stored as given rather than copied, so changes the caller makes to it are seen
     * by later binds.
     */
    List<DispositivoUpdateApps> mItemList;
    Context mContext;
    int layoutResID;
    public static String TAG = "updates";

    CustomAdapterUpdateApps_reciclerview_viewholder viewHolder;
    CustomAdapterUpdateApps_reciclerview_viewholder_nativo viewHolder_nativo;
    CustomAdapterUpdateApps_reciclerview_viewholder_nativo_admob viewHolder_nativo_admob;
    /**
     * Both card listeners compare this value to choose between Filtrarfabricantes and
     * FiltrarAutomatic; until it is set to "filtrarfabricantes" or "filtrarautomatic", neither
     * interstitial call is made.
     */
    String mpasado ="";



    SharedPreferences settings = null;
    Boolean bRemoveads = false;



    String urirutaimagenfabricante ="";
    String urirutaimagenW10 = "";

    public static HashMap<String, Bitmap> mCacheMap;





    /**
     * The context is used later for the package manager, preferences and every startActivity call,
     * so it has to stay usable for as long as the adapter is attached.
     */
    public CustomAdapterUpdateApps_reciclerview(List<DispositivoUpdateApps> itemList, Context ct) {
        this.mItemList = itemList;
        this.mContext = ct;




    }

    @Override
    public int getItemCount() {

        Log.d(TAG, "getItemCount " + (null == mItemList ? 0 : mItemList.size()));

        // A null list yields zero rows, so RecyclerView never calls onBindViewHolder and the
        // mItemList.get there never runs on null.
        return (null == mItemList ? 0 : mItemList.size());

    }

    @Override
    public int getItemViewType(int position) {

        // The position itself is the view type, so each row has its own type and RecyclerView only
        // recycles a holder into the same position. For example, row 3 gets type 3 and the
        // standard holder; the 10000 branch is taken only for position 10000.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DispositivoUpdateApps apps = mItemList.get(position);
        if (holder.getItemViewType() == 10000) {

            CustomAdapterUpdateApps_reciclerview_viewholder_nativo viewHolder_nativo = (CustomAdapterUpdateApps_reciclerview_viewholder_nativo) holder;

        } else {
            CustomAdapterUpdateApps_reciclerview_viewholder viewHolder = (CustomAdapterUpdateApps_reciclerview_viewholder) holder;



            // pongo el icono y los textos de cada item
                final Drawable drawable = apps.geticonapp();
                // Values are copied into final locals so the anonymous listeners can capture them;
                // each listener keeps the values of the item bound at that moment, whatever the
                // holder shows later.
                final String nombreappClickado = apps.getnombreapp();
                // String.valueOf turns a null version name into the text "null" instead of
                // throwing.
                final String versionameClickado = String.valueOf(apps.getversioname());
                final String lastestClickado = apps.getLatestVersion();
                final String packagename_appClickado = apps.getPackageName();
                final long lastUpdateTimeClickado = apps.getlastUpdateTime();
                final long firstInstallTimeClickado = apps.getfirstInstallTime();
                final long sizeClickado = apps.getsize();
                final long versionCodeClickado = apps.getversionCode();



                if (apps == null) {

                        viewHolder.cv.setVisibility(View.INVISIBLE);
                        viewHolder.nombre_app.setText(nombreappClickado);



                } else {


                    // The item's stored drawable is set first; the package manager lookup below
                    // replaces it with the installed app's current icon when the package is found.
                    viewHolder.icon_app_image.setImageDrawable(drawable);
                    viewHolder.nombre_app.setText(nombreappClickado);
                    viewHolder.version_app.setText(versionameClickado);
                    viewHolder.latestVersion_app.setText(lastestClickado);




                    // If the package is not installed, NameNotFoundException is swallowed and the
                    // item's own drawable stays in place.
                    try {
                        Drawable iconmio = mContext.getPackageManager().getApplicationIcon(packagename_appClickado);
                        viewHolder.icon_app_image.setImageDrawable(iconmio);
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                }





                // Listeners are reassigned on every bind, replacing those from the holder's
                // previous row, so a recycled card always opens the details of the item it now
                // shows.
                viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent myIntent1 = new Intent(mContext, FiltrarUpdatesSystemAppsDetails.class);
                        myIntent1.putExtra("nombreapp", nombreappClickado);
                        myIntent1.putExtra("version_app", versionCodeClickado);
                        myIntent1.putExtra("version_name", versionameClickado);
                        myIntent1.putExtra("lastest_app", lastestClickado);
                        myIntent1.putExtra("packege_app", packagename_appClickado);
                        myIntent1.putExtra("lastUpdateTime_app", lastUpdateTimeClickado);
                        myIntent1.putExtra("firstInstallTime_app", firstInstallTimeClickado);
                        myIntent1.putExtra("size_app", sizeClickado);
                        myIntent1.putExtra("versionCode_app", versionCodeClickado);
                        // NEW_TASK lets startActivity succeed even when mContext is not an
                        // activity, such as an application context.
                        myIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The details screen is started before the interstitial checks, so any
                        // interstitial call comes after that navigation request.
                        mContext.startActivity(myIntent1);

                        if (mpasado.equals("filtrarfabricantes")) {

                            Filtrarfabricantes.displayInterstitial(mContext);
                        }

                        if (mpasado.equals("filtrarautomatic")) {
                            FiltrarAutomatic.displayInterstitial(mContext);
                        }


                    }
                });


                // The inner layout repeats the card's handler, so a tap on either one opens the
                // same details screen with the same extras.
                viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent myIntent1 = new Intent(mContext, FiltrarUpdatesSystemAppsDetails.class);
                        myIntent1.putExtra("nombreapp", nombreappClickado);
                        myIntent1.putExtra("version_app", versionCodeClickado);
                        myIntent1.putExtra("version_name", versionameClickado);
                        myIntent1.putExtra("lastest_app", lastestClickado);
                        myIntent1.putExtra("packege_app", packagename_appClickado);
                        myIntent1.putExtra("lastUpdateTime_app", lastUpdateTimeClickado);
                        myIntent1.putExtra("firstInstallTime_app", firstInstallTimeClickado);
                        myIntent1.putExtra("size_app", sizeClickado);
                        myIntent1.putExtra("versionCode_app", versionCodeClickado);
                        myIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        mContext.startActivity(myIntent1);

                        if (mpasado.equals("filtrarfabricantes")) {

                            Filtrarfabricantes.displayInterstitial(mContext);
                        }

                        if (mpasado.equals("filtrarautomatic")) {
                            FiltrarAutomatic.displayInterstitial(mContext);
                        }


                    }
                });


                viewHolder.buttonupdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Uri uri = Uri.parse("market://details?id=" + packagename_appClickado);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store page off the back stack once the user leaves
                        // it, while MULTIPLE_TASK together with NEW_DOCUMENT opens it as a
                        // separate task.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                        try {
                            mContext.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            // sin app de Play Store, abro la ficha en el navegador
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename_appClickado)));
                        }


                    }
                });




        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {



        // oculto la vista si no hay lista.

        RecyclerView.ViewHolder listItemViewHolder = null;
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Every view type inflates list_item_update_app, whichever holder class wraps it;
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_update_app, parent, false);

        if (mItemList == null)
        {
            view.setVisibility(View.GONE);
        }


        // View type 10000 gets the native holder that onBindViewHolder casts to; every other
        // type gets the standard app holder.
        listItemViewHolder = viewType == 10000 ? new CustomAdapterUpdateApps_reciclerview_viewholder_nativo(view) : new CustomAdapterUpdateApps_reciclerview_viewholder(view);



        return listItemViewHolder;

    }




    // class view holder to native admob

    class CustomAdapterUpdateApps_reciclerview_viewholder_nativo_admob extends RecyclerView.ViewHolder {
        RecyclerView.LayoutManager layoutManager;
        CardView native_cv_admob;
        ImageView native_image_admob;
        TextView native_texto_admob;



        private int originalHeight = 0;

        public CustomAdapterUpdateApps_reciclerview_viewholder_nativo_admob(final View itemView) {
            super(itemView);

            native_cv_admob = (CardView) itemView.findViewById(R.id.card_view2);


        }
    }



    // class view holder to native


    class CustomAdapterUpdateApps_reciclerview_viewholder_nativo extends RecyclerView.ViewHolder {
        CardView native_cv2;
        ImageView native_image;


        CustomAdapterUpdateApps_reciclerview_viewholder_nativo(View itemView) {
            super(itemView);

            native_cv2 = (CardView) itemView.findViewById(R.id.card_view2);
            native_image = (ImageView) itemView.findViewById(R.id.icon);

        }
    }


    // class view holder para cada app a actualizar


    class CustomAdapterUpdateApps_reciclerview_viewholder extends RecyclerView.ViewHolder {

        TextView nombre_app;
        TextView version_app;
        TextView packete_app;
        TextView latestVersion_app;
        Button buttonupdate;
        ImageView icon_app_image;
        CardView cv;
        LinearLayout ll;


        /**
         * Each view is looked up once per holder, so later binds reuse these references instead of
         * searching the view tree again.
         */
        CustomAdapterUpdateApps_reciclerview_viewholder(View itemView) {
            super(itemView);

            cv = (CardView) itemView.findViewById(R.id.card_view_update_apps);
            ll = (LinearLayout) itemView.findViewById(R.id.itemLayoutsub1);
            icon_app_image = (ImageView) itemView.findViewById(R.id.icon_app);
            nombre_app = (TextView) itemView.findViewById(R.id.nombre_app);
            version_app = (TextView) itemView.findViewById(R.id.version_app);
            latestVersion_app = (TextView) itemView.findViewById(R.id.latestVersion_app);
            buttonupdate = (Button) itemView.findViewById(R.id.button_update);


        }
    }

}
