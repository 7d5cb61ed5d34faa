/*
 * Shows a manufacturer's driver download links in a RecyclerView. Position 0 is a hidden promo row
 * and each later position is one link card. Every position has its own view type, so
 * onCreateViewHolder chooses the layout by position and onBindViewHolder switches on position to
 * fill it, with list entry p-1 shown at position p. onCreateViewHolder also builds seven
 * language-specific driver page URLs from FiltrarUrlsUpdates.FABRICANTE. When a button on the
 * third or fourth link card is tapped, locale() copies one of those URLs into url_locale. The
 * manufacturer icon path is rebuilt from FiltrarUrlsUpdates.URL on every bind.
 */
package com.obradex.allandroidupdates;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The bind switch handles positions 0 to 4 only. Any later position still gets a link card holder,
 * but nothing is bound into it, so it keeps its layout defaults.
 */
class CustomAdapterFabricante_Url_reciclerview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag for the bind trace written in onBindViewHolder.
     */
    public static String TAG = "updates";
    int layoutResID;
    /**
     * Each entry is the link for one card. An empty string marks a link as not available; that
     * card becomes a placeholder and its share and open buttons are removed.
     */
    List<String> mItemList;
    Context mContext;
    public static HashMap<String, Bitmap> mCacheMap;
    /**
     * Reassigned to the current holder on every bind of positions 1 to 4. The card click listener
     * set after each if/else uses whichever holder this field holds at that moment.
     */
    CustomAdapterFabricante_Url_reciclerview_viewholder viewHolder;

    String ItemUrl;
    String ItemUrl_1;
    String ItemUrl_2;
    /**
     * Positions 1 to 4 store their list entry in these fields on bind. The share and open
     * listeners read the field when clicked, not a copy taken at bind time.
     */
    String ItemUrl_3;
    String ItemUrl_4;
    String ItemUrl_5;
    String ItemUrl_6;
    String ItemUrl_7;
    String ItemUrl_8;
    String ItemUrl_9;
    String ItemUrl_10;
    /**
     * Localized driver page URLs, assigned in onCreateViewHolder by appending the manufacturer
     * name. locale() chooses among them.
     */
    String web_de;
    String web_en;
    String web_es;
    String web_ar;
    String web_fr;
    String web_it;
    String web_br;
    /**
     * Empty until locale() first runs. The third and fourth link cards show and open this value,
     * so their listeners call locale() before reading it.
     */
    String url_locale="";
    SharedPreferences settings =null;
    Boolean bRemoveads =false;
    CustomAdapterFabricante_Url_reciclerview_viewholder_nativo viewHolder_nativo;
    CustomAdapterFabricante_reciclerview_viewholder_nativo_admob viewHolder_nativo_admob;
    /**
     * Icon for the first two link cards, rebuilt from the manufacturer URL on each bind.
     */
    String urirutaimagenfabricante="";
    String urirutaimagenadb="";
    String urirutaimagenWin="";
    String urirutaimagenW8="";
    /**
     * Fixed icon for the third and fourth link cards, reassigned on each bind.
     */
    String urirutaimagenW10="";



    /**
     * Keeps the given list and context. The list is then read only by size and index, so
     * getItemCount needs it to be non-null.
     */
    public CustomAdapterFabricante_Url_reciclerview(List<String> aItemList, Context context) {
        this.mItemList = aItemList;
        this.mContext = context;
    }

    /**
     * Counts the list entries; the bind shows entry p-1 at position p.
     */
    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Returning the position makes every row its own view type. onCreateViewHolder therefore
     * receives the position as viewType, and onBindViewHolder reads it back through
     * holder.getItemViewType(). Recycled holders only return to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Picks the driver page for the device language, English otherwise
    public String locale(){
        // A language outside these six gets the English page. For example, "en" or "ja" sets
        // web_en here, and none of the later checks match.
        if ( Locale.getDefault().getLanguage().equals("it") ||  Locale.getDefault().getLanguage().equals("fr") ||  Locale.getDefault().getLanguage().equals("de")  ||  Locale.getDefault().getLanguage().equals("ar") ||   Locale.getDefault().getLanguage().equals("pt")   ||   Locale.getDefault().getLanguage().equals("es")  ) {
        }else{
            url_locale = web_en;
        }
        if ( Locale.getDefault().getLanguage().equals("es") ) {
            url_locale = web_es;
        }
        // Portuguese maps to web_br, the page built on the driversptbr path.
        if ( Locale.getDefault().getLanguage().equals("pt") ) {
            url_locale=  web_br;
        }
        if ( Locale.getDefault().getLanguage().equals("ar") ) {
            url_locale=  web_ar;
        }
        if ( Locale.getDefault().getLanguage().equals("de") ) {
            url_locale=  web_de;
        }
        if ( Locale.getDefault().getLanguage().equals("fr") ) {
            url_locale=  web_fr;
        }
        if ( Locale.getDefault().getLanguage().equals("it") ) {
            url_locale =  web_it;
        }
        // The result is also kept in url_locale, so callers can ignore the return value. It is
        // null if onCreateViewHolder has not run yet, because the web_* fields start unset.
        return url_locale;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "CustomAdapterFabricante_Url onBindHolder");
        // The icon name is the last path segment of the manufacturer URL after three regex
        // rewrites. The "+" is escaped because replaceAll treats it as a quantifier, and it
        // becomes "plus"; then "-" is dropped and "3" becomes "tres". Example: ".../note-3+" gives
        // "note-3plus", then "note3plus", then "notetresplus".
        String FastRemove1 = FiltrarUrlsUpdates.URL.replaceAll("\\+", "plus");
        String FastRemove2 = FastRemove1.replaceAll("-", "");
        String FastRemove3 = FastRemove2.replaceAll("3", "tres");
        // When the rewritten URL has no slash, lastIndexOf returns -1 and the start index becomes
        // 0, so the whole string is used as the file name.
        urirutaimagenfabricante = "http://maker-images.example/wp-content/imagesapp/" + FastRemove3.substring(FastRemove3.lastIndexOf("/") + 1, FastRemove3.length());
        urirutaimagenW10 ="https://drivers-site.example/images/adapterapp2/w10.png";

                // Because position equals view type, each case knows which holder class
                // onCreateViewHolder made. Case 0 gets the promo holder and every other case gets
                // the link card holder.
                switch (position){
            case 0:
                // Tapping the promo icon opens a Play Store listing with a referrer, through a
                // VIEW intent in the BROWSABLE category.
                viewHolder_nativo = (CustomAdapterFabricante_Url_reciclerview_viewholder_nativo)holder;
                viewHolder_nativo.native_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent();
                        browserIntent.setAction("android.intent.action.VIEW");
                        browserIntent.addCategory("android.intent.category.BROWSABLE");
                        browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp&referrer=utm_campaign=Drivers&utm_source=Banner"));
                        // NEW_TASK lets startActivity work when mContext is not an Activity, such
                        // as an application context.
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(browserIntent);
                    }
                });

                break;

            case 1:
                // getItemViewType() is the position here, so position 1 reads list index 0. Each
                // later case likewise reads index position minus 1.
                ItemUrl_3 = mItemList.get(holder.getItemViewType() - 1);
                // An empty entry turns the card into a placeholder: the title shows the
                // not-available text and both buttons are set to GONE, so they take no space.
                if (ItemUrl_3.equals("") ) {

                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    viewHolder.drivers_title.setText(R.string.No_Disponible);
                    // The noimage drawable is used only when the path is exactly a single space.
                    // Otherwise Picasso loads the manufacturer icon resized to 50 by 50 pixels.
                    if (!" ".equals(urirutaimagenfabricante)) {
                        Picasso.get()
                                .load(urirutaimagenfabricante)
                                .resize(50, 50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }

                    viewHolder.buttonshare.setVisibility(View.GONE);
                    viewHolder.buttonwww.setVisibility(View.GONE);
                }else {
                    // Unlike the other link cards, this branch does not set a title, so the title
                    // stays as the layout defines it.
                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;

                    if (!" ".equals(urirutaimagenfabricante)) {
                        Picasso.get()
                                .load(urirutaimagenfabricante)
                                .resize(50,50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }


                    // The share button opens a dialog showing the link. OK closes the dialog; the
                    // share button sends the link as plain text through the system chooser.
                    viewHolder.buttonshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refreshes url_locale, which this card does not read; the dialog
                            // shows ItemUrl_3.
                            locale();
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
                            dialogBuilder.setTitle(R.string.url);
                            dialogBuilder.setMessage( ItemUrl_3);
                            // setCancelable(false) stops back presses and outside taps from
                            // closing the dialog, so it ends only through one of its two buttons.
                            dialogBuilder.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
                            dialogBuilder.setCancelable(false).setNegativeButton(R.string.compartir, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, ItemUrl_3);
                                    mContext.startActivity(Intent.createChooser(intent, "Share via"));

                                }
                            });

                            dialogBuilder.create().show();
                        }
                    });
                    // The open button passes the stored link, parsed with Uri.parse, as the data
                    // of a browsable VIEW intent.
                    viewHolder.buttonwww.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locale();
                            Intent browserIntent = new Intent();
                            browserIntent.setAction("android.intent.action.VIEW");
                            browserIntent.addCategory("android.intent.category.BROWSABLE");
                            browserIntent.setData(Uri.parse(ItemUrl_3));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(browserIntent);
                        }
                    });
                }


                viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FiltrarOperadoras.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                });



                break;
            
            case 2:
                // Same flow as position 1, reading list index 1.
                ItemUrl_4 = mItemList.get(holder.getItemViewType() - 1);

                if (ItemUrl_4.equals("") ) {

                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    viewHolder.drivers_title.setText(R.string.No_Disponible);
                    if (!" ".equals(urirutaimagenfabricante)) {
                        Picasso.get()
                                .load(urirutaimagenfabricante)
                                .resize(50, 50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }

                    viewHolder.buttonshare.setVisibility(View.GONE);
                    viewHolder.buttonwww.setVisibility(View.GONE);
                }else {
                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    // Only this case sets the official-URL title when the link is present.
                    viewHolder.drivers_title.setText(R.string.Url_Oficial_2);
                    if (!" ".equals(urirutaimagenfabricante)) {
                        Picasso.get()
                                .load(urirutaimagenfabricante)
                                .resize(50,50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }


                    viewHolder.buttonshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locale();
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
                            dialogBuilder.setTitle(R.string.url);
                            dialogBuilder.setMessage( ItemUrl_4);
                            dialogBuilder.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
                            dialogBuilder.setCancelable(false).setNegativeButton(R.string.compartir, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, ItemUrl_4);
                                    mContext.startActivity(Intent.createChooser(intent, "Share via"));

                                }
                            });

                            dialogBuilder.create().show();
                        }
                    });
                    viewHolder.buttonwww.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locale();
                            Intent browserIntent = new Intent();
                            browserIntent.setAction("android.intent.action.VIEW");
                            browserIntent.addCategory("android.intent.category.BROWSABLE");
                            browserIntent.setData(Uri.parse(ItemUrl_4));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(browserIntent);
                        }
                    });
                }


                viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FiltrarOperadoras.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fabricante", FiltrarUrlsUpdates.FABRICANTE);
                        intent.putExtra("url", FiltrarUrlsUpdates.URL);
                    }
                });


                break;
            case 3:
                // Positions 3 and 4 use their list entry only to decide whether the card is
                // available. When it is, the dialog and browser use url_locale, the localized
                // driver page, instead of the entry itself.
                ItemUrl_5 = mItemList.get(holder.getItemViewType() - 1);
                if (ItemUrl_5.equals("") ){

                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    viewHolder.drivers_title.setText(R.string.No_Disponible);
                    // These two cards show the fixed W10 icon instead of the manufacturer image.
                    if (!" ".equals(urirutaimagenW10)) {
                        Picasso.get()
                                .load(urirutaimagenW10)
                                .resize(50, 50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }

                    viewHolder.buttonshare.setVisibility(View.GONE);
                    viewHolder.buttonwww.setVisibility(View.GONE);
                }else {
                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    // The title names the 32-bit build; position 4 uses the 64-bit title with the
                    // same localized page.
                    viewHolder.drivers_title.setText(R.string.Driver_WINDOWS_32bits);

                    if (!" ".equals(urirutaimagenW10)) {
                        Picasso.get()
                                .load(urirutaimagenW10)
                                .resize(50,50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }

                        viewHolder.buttonshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // locale() must run before url_locale is read, because url_locale
                                // stays empty until the first call. Calling it at click time also
                                // picks up a device language change made after binding.
                                locale();
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
                                dialogBuilder.setTitle(R.string.url);
                                dialogBuilder.setMessage( url_locale);
                                dialogBuilder.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                });
                                dialogBuilder.setCancelable(false).setNegativeButton(R.string.compartir, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                        intent.setType("text/plain");
                                        intent.putExtra(android.content.Intent.EXTRA_TEXT, url_locale);
                                        mContext.startActivity(Intent.createChooser(intent, "Share via"));

                                    }
                                });

                                dialogBuilder.create().show();
                            }
                        });
                        viewHolder.buttonwww.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                locale();
                                Intent browserIntent = new Intent();
                                browserIntent.setAction("android.intent.action.VIEW");
                                browserIntent.addCategory("android.intent.category.BROWSABLE");
                                browserIntent.setData(Uri.parse(url_locale));
                                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(browserIntent);
                            }
                        });
                    }


                viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FiltrarOperadoras.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fabricante", FiltrarUrlsUpdates.FABRICANTE);
                        intent.putExtra("url", FiltrarUrlsUpdates.URL);
                    }
                });

                break;

            case 4:
                // Same flow as position 3, reading list index 3.
                ItemUrl_6 = mItemList.get(holder.getItemViewType() - 1);
                if (ItemUrl_6.equals("")) {

                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    viewHolder.drivers_title.setText(R.string.No_Disponible);
                    if (!" ".equals(urirutaimagenW10)) {
                        Picasso.get()
                                .load(urirutaimagenW10)
                                .resize(50, 50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }
                    viewHolder.buttonshare.setVisibility(View.GONE);
                    viewHolder.buttonwww.setVisibility(View.GONE);
                }else {
                    viewHolder = (CustomAdapterFabricante_Url_reciclerview_viewholder) holder;
                    viewHolder.drivers_title.setText(R.string.Driver_WINDOWS_64bits);

                    if (!" ".equals(urirutaimagenW10)) {
                        Picasso.get()
                                .load(urirutaimagenW10)
                                .resize(50,50)
                                .into(viewHolder.drivers_image);
                    }else{
                        viewHolder.drivers_image.setImageResource(R.drawable.noimage);
                    }

                    viewHolder.buttonshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locale();
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
                            dialogBuilder.setTitle(R.string.url);
                            dialogBuilder.setMessage( url_locale);
                            dialogBuilder.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
                            dialogBuilder.setCancelable(false).setNegativeButton(R.string.compartir, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(android.content.Intent.EXTRA_TEXT, url_locale);
                                    mContext.startActivity(Intent.createChooser(intent, "Share via"));

                                }
                            });

                            dialogBuilder.create().show();
                        }
                    });
                    viewHolder.buttonwww.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locale();
                            Intent browserIntent = new Intent();
                            browserIntent.setAction("android.intent.action.VIEW");
                            browserIntent.addCategory("android.intent.category.BROWSABLE");
                            browserIntent.setData(Uri.parse(url_locale));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(browserIntent);
                        }
                    });
                }


                viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FiltrarOperadoras.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fabricante", FiltrarUrlsUpdates.FABRICANTE);
                        intent.putExtra("url", FiltrarUrlsUpdates.URL);
                    }
                });

                break;



        }

    }

    /**
     * RecyclerView calls this when it needs a holder for a view type. Since the type equals the
     * position, it runs per position rather than once per layout, and it reassigns the web_* URLs
     * each time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        settings = PreferenceManager.getDefaultSharedPreferences(mContext);

        try {
            // Each URL appends the manufacturer name to a language-specific path. These fields
            // must be set before any click on the third or fourth card calls locale().
            web_ar = "http://drivers-site.example/driversar/driversar-driversar/arabic-download-android-usb-drivers-for-" + FiltrarUrlsUpdates.FABRICANTE;
            web_de = "http://drivers-site.example/driversde/driversde-driversde/download-android-usb-treiber-fur-" + FiltrarUrlsUpdates.FABRICANTE;
            web_en = "http://drivers-site.example/driversen/driversen-driversen/download-android-usb-drivers-for-" + FiltrarUrlsUpdates.FABRICANTE;
            web_es ="http://drivers-site.example/driverses/driverses-driverses/descargar-android-usb-drivers-para-" + FiltrarUrlsUpdates.FABRICANTE;
            web_fr ="http://drivers-site.example/driversfr/driversfr-driversfr/telechargement-android-usb-drivers-pour-" + FiltrarUrlsUpdates.FABRICANTE;
            web_it ="http://drivers-site.example/driversit/driversit-driversit/scarica-android-usb-drivers-per-" + FiltrarUrlsUpdates.FABRICANTE;
            web_br ="http://drivers-site.example/driversptbr/driversptbr-driversptbr/baixar-android-usb-drivers-para-" + FiltrarUrlsUpdates.FABRICANTE;
        }catch (NullPointerException e) {
            Toast.makeText(mContext,  "Sorry, Unknown manufacturer", Toast.LENGTH_SHORT).show();
        }
        // View type 0 gets the spacing layout, hidden with GONE, wrapped in the promo holder. All
        // other types get the link card layout.
        switch (viewType) {
            case 0:
                View nativead= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_space, parent, false);
                nativead.setVisibility(View.GONE);
               if (mItemList == null) nativead.setVisibility(View.GONE);
                return new CustomAdapterFabricante_Url_reciclerview_viewholder_nativo(nativead);

            default:
                View normalView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fabricante_recyclerview_urls, parent, false);
                // With a null list the card is hidden, but the view is still returned so
                // RecyclerView gets a holder.
                if (mItemList == null) normalView.setVisibility(View.GONE);
                return  new CustomAdapterFabricante_Url_reciclerview_viewholder(normalView);

        }
    }


    /**
     * Holds the views of one link card. They are looked up once when the view is inflated, so
     * binds do not search the view tree again.
     */
    class CustomAdapterFabricante_Url_reciclerview_viewholder extends  RecyclerView.ViewHolder {

        CardView cv;
        TextView drivers_title;
        ImageView drivers_image;
        ImageButton buttonshare, buttonwww;

        CustomAdapterFabricante_Url_reciclerview_viewholder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.card_view);
            drivers_image = (ImageView)itemView.findViewById(R.id.dr_image);
            drivers_title = (TextView)itemView.findViewById(R.id.dr_fabricante);

            buttonshare = (ImageButton)itemView.findViewById(R.id.buttonshare);
            buttonwww = (ImageButton)itemView.findViewById(R.id.buttonwww);

        }
    }


    /**
     * Holds the promo row's card and icon; onBindViewHolder attaches the Play Store click to the
     * icon.
     */
    class CustomAdapterFabricante_Url_reciclerview_viewholder_nativo extends  RecyclerView.ViewHolder {

        CardView native_cv2;
        ImageView native_image;

        CustomAdapterFabricante_Url_reciclerview_viewholder_nativo(View itemView) {
            super(itemView);
            native_cv2 = (CardView)itemView.findViewById(R.id.card_view2);
            native_image = itemView.findViewById(R.id.icon);

        }
    }



    /**
     * Holds the card found by card_view2 in the given view; the constructor assigns only that
     * field.
     */
    class CustomAdapterFabricante_reciclerview_viewholder_nativo_admob extends  RecyclerView.ViewHolder {

        CardView native_cv2;
        ImageView native_image;
        TextView native_texto;
        RecyclerView.LayoutManager layoutManager;
        private int originalHeight = 0;

        public CustomAdapterFabricante_reciclerview_viewholder_nativo_admob(View itemView) {
            super(itemView);
            native_cv2 = (CardView) itemView.findViewById(R.id.card_view2);
        }
    }


}
