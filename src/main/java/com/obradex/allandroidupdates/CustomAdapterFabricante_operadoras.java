/*
 * Feeds a RecyclerView with a list of carrier entries (DispositivoOperadora), one row per entry,
 * and hands a tapped entry to a details screen. getItemViewType returns the position itself, so
 * onCreateViewHolder and onBindViewHolder both treat position 0 as a hidden spacer row held by the
 * nativo holder, and every other position as a card with a title and a logo. Binding a card loads
 * a 50x50 logo through Picasso, using a file name built from the entry's logo path. Tapping a card
 * starts FiltrarOperadoraDetails with the entry's name, logo path and its ten urlact/urlcob links.
 * It then asks the calling screen, named by mpasado, to show an interstitial.
 */
package com.obradex.allandroidupdates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class CustomAdapterFabricante_operadoras extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "updates";
    public static HashMap <String, Bitmap> mCacheMap;
    List<DispositivoOperadora> mItemList;
    Context mContext;
    /**
     * Tag of the calling screen, compared in the card click handler with "filtrarfabricantes" and
     * "filtrarautomatic" to pick whose displayInterstitial runs; any other value shows no
     * interstitial, and it must not be null.
     */
    String mpasado;
    int layoutResID;
    CustomAdapterFabricante_reciclerview_viewholder_nativo_admob viewHolder_nativo_admob;
    CustomAdapterFabricante_Url_reciclerview_viewholder_nativo viewHolder_nativo;
    CustomAdapterFabricante_Url_reciclerview_viewholder viewHolder;
    String web_en,web_es, web_br, web_ar, web_de, web_fr, web_it;
    String ItemUrl, ItemUrl_1, ItemUrl_2, ItemUrl_3, ItemUrl_4, ItemUrl_5, ItemUrl_6, ItemUrl_7, ItemUrl_8, ItemUrl_9 ,ItemUrl_10, url_locale = "";
    SharedPreferences settings = null;
    Boolean bRemoveads = false;

    /**
     * The list is stored by reference, not copied, so the adapter shows whatever the caller later
     * puts in it once notified.
     */
    public CustomAdapterFabricante_operadoras(List<DispositivoOperadora> mitemList, Context mcontext, String mPasado) {
        mItemList = mitemList;
        mContext = mcontext;
        mpasado = mPasado;
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position, and type 0 (the spacer) is exactly position 0.
        return position;

    }
    /**
     * Picks one of the web_* fields by the default locale's language code and also stores it in
     * url_locale; e.g. "pt" first gets web_en from the opening block, then matches the pt check
     * and ends with web_br, while a language outside es, pt, ar, de, fr and it keeps web_en.
     */
    public String locale() {
        if (!Locale.getDefault().getLanguage().equals("it") || !Locale.getDefault().getLanguage().equals("fr") || !Locale.getDefault().getLanguage().equals("de") || !Locale.getDefault().getLanguage().equals("ar") || !Locale.getDefault().getLanguage().equals("pt") ||!Locale.getDefault().getLanguage().equals("es") ) {
            url_locale = web_en;
        }
        if (Locale.getDefault().getLanguage().equals("es")) {
            url_locale = web_es;
        }
        if (Locale.getDefault().getLanguage().equals("pt") ) {
            url_locale = web_br;
        }
        if (Locale.getDefault().getLanguage().equals("ar") ) {
            url_locale = web_ar;
        }
        if (Locale.getDefault().getLanguage().equals("de") ) {
            url_locale = web_de;
        }
        if (Locale.getDefault().getLanguage().equals("fr") ) {
            url_locale = web_fr;
        }
        if (Locale.getDefault().getLanguage().equals("it") ) {
            url_locale = web_it;
        }
        return url_locale;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DispositivoOperadora ItemOperadora = mItemList.get(position);

        // The type equals the position, so 0 means the spacer; the cast relies on
        // onCreateViewHolder having built the nativo holder for type 0.
        if(holder.getItemViewType() == 0)
        {
            CustomAdapterFabricante_Url_reciclerview_viewholder_nativo viewHolder_nativo = (CustomAdapterFabricante_operadoras.CustomAdapterFabricante_Url_reciclerview_viewholder_nativo)holder;
            // Tapping the spacer image opens a fixed link through ACTION_VIEW with the BROWSABLE
            // category; NEW_TASK is needed because mContext need not be an Activity.
            viewHolder_nativo.native_image.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    Intent inte = new Intent();
                    inte.setAction(Intent.ACTION_VIEW);
                    inte.addCategory(Intent.CATEGORY_BROWSABLE);
                    inte.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obradex.rankgeawishbestbuy&referrer=utm_campaign=UpdatePhones&utm_source=Banner"));
                    inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(inte);
                }
            });
        }else {
            CustomAdapterFabricante_Url_reciclerview_viewholder viewHolder = (CustomAdapterFabricante_operadoras.CustomAdapterFabricante_Url_reciclerview_viewholder)holder;

            // A null entry yields a null name instead of throwing, and the card shows it with an
            // empty title.
            final String operadoraclicado = ItemOperadora == null ? null : ItemOperadora.getoperadora();
            if (ItemOperadora == null) {
                // INVISIBLE still reserves the card's space in the layout, unlike the GONE used
                // for entries without links.
                viewHolder.cv.setVisibility(View.INVISIBLE);
                viewHolder.update_title.setText(operadoraclicado);
            } else if (("".equals(ItemOperadora.geturlact1()))&&("".equals(ItemOperadora.geturlact2()))&&("".equals(ItemOperadora.geturlact3()))&&("".equals(ItemOperadora.geturlact4()))&&("".equals(ItemOperadora.geturlact5()))) {
                // Zero minimum height together with GONE keeps the collapsed row from taking any
                // vertical space.
                viewHolder.cv.setMinimumHeight(0);
                viewHolder.cv.setVisibility(View.GONE);
            } else {
                viewHolder.update_title.setText(operadoraclicado);
                final String urllogooperadora = ItemOperadora.getrutalogooperadora();
                // Builds the remote file name: '+' becomes "plus", hyphens are dropped and every
                // digit 3 becomes "tres", then only the text after the last '/' is kept; e.g.
                // ".../a-b+3.png" gives "abplustres.png", and a path with no '/' is kept whole
                // since lastIndexOf returns -1.
                String arr_logo_operadora= urllogooperadora.replaceAll("\\+","plus").replaceAll("-","").replaceAll("3","tres");
                String url_logo_operadora = arr_logo_operadora.substring(arr_logo_operadora.lastIndexOf("/")+1, arr_logo_operadora.length());
                String full_url_logo_operadora = "http://images.example/wp-content/imagesapp/"+url_logo_operadora;

                // A blank file name falls back to the launcher icon; otherwise Picasso fetches the
                // logo and scales it to 50x50 pixels.
                if(!"".equals(url_logo_operadora.trim()))
                    Picasso.get().load (full_url_logo_operadora).resize(50,50).into(viewHolder.update_image);
                else{
                    viewHolder.update_image.setImageResource(R.mipmap.ic_launcher);
                }
            }
            // A new listener is set on every bind; it replaces the old one on the same holder and
            // captures this entry and its name.
            viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent filtraroperadoradetails = new Intent(mContext, FiltrarOperadoraDetails.class);
                    filtraroperadoradetails.putExtra("operadora", operadoraclicado);
                    filtraroperadoradetails.putExtra("url", ItemOperadora.getrutalogooperadora());
                    filtraroperadoradetails.putExtra("urlact1", ItemOperadora.geturlact1());
                    filtraroperadoradetails.putExtra("urlact2", ItemOperadora.geturlact2());
                    filtraroperadoradetails.putExtra("urlact3", ItemOperadora.geturlact3());
                    filtraroperadoradetails.putExtra("urlact4", ItemOperadora.geturlact4());
                    filtraroperadoradetails.putExtra("urlact5", ItemOperadora.geturlact5());
                    filtraroperadoradetails.putExtra("urlcob1", ItemOperadora.geturlcob1());
                    filtraroperadoradetails.putExtra("urlcob2", ItemOperadora.geturlcob2());
                    filtraroperadoradetails.putExtra("urlcob3", ItemOperadora.geturlcob3());
                    filtraroperadoradetails.putExtra("urlcob4", ItemOperadora.geturlcob4());
                    filtraroperadoradetails.putExtra("urlcob5", ItemOperadora.geturlcob5());
                    // NEW_TASK lets the activity start from a non-Activity context.
                    filtraroperadoradetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(filtraroperadoradetails);
                    // The interstitial is requested only after the details activity has been
                    // started.
                    if(mpasado.equals("filtrarfabricantes"))
                        Filtrarfabricantes.displayInterstitial(mContext);
                    if(mpasado.equals("filtrarautomatic"))
                        FiltrarAutomatic.displayInterstitial(mContext);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is the position; position 0 gets a hidden placeholder row
        if (viewType !=  0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fabricante_recyclerview, parent, false);
            if(mItemList == null)
                v.setVisibility(View.GONE);
            return new CustomAdapterFabricante_Url_reciclerview_viewholder(v);

        }else{
            // The spacer row is inflated and hidden with GONE, so position 0 takes no visible room
            // in the list.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_space, parent, false);
            v.setVisibility(View.GONE);
            if(mItemList == null)
                v.setVisibility(View.GONE);
            return new CustomAdapterFabricante_Url_reciclerview_viewholder_nativo(v);

        }

    }
    /**
     * Card holder that runs the findViewById lookups once per created holder, so binding only sets
     * values.
     */
    class CustomAdapterFabricante_Url_reciclerview_viewholder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageButton buttonwww, buttonshare;
        TextView update_title;
        ImageView update_image;


        CustomAdapterFabricante_Url_reciclerview_viewholder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.card_view);
            update_image = (ImageView) itemView.findViewById(R.id.up_image);
            update_title = (TextView) itemView.findViewById(R.id.up_fabricante);
            buttonshare = (ImageButton) itemView.findViewById(R.id.buttonshare);
            buttonwww = (ImageButton) itemView.findViewById(R.id.buttonwww);

        }

    }
    /**
     * Spacer holder; binding puts the link-opening click listener on native_image.
     */
    class CustomAdapterFabricante_Url_reciclerview_viewholder_nativo extends RecyclerView.ViewHolder {
        ImageView native_image;
        CardView native_cv2;

        CustomAdapterFabricante_Url_reciclerview_viewholder_nativo(View itemView) {
            super(itemView);
            native_cv2 = (CardView) itemView.findViewById(R.id.card_view2);
            native_image = (ImageView) itemView.findViewById(R.id.icon);
        }

    }
    class CustomAdapterFabricante_reciclerview_viewholder_nativo_admob extends RecyclerView.ViewHolder {

        CardView native_cv2;

        public CustomAdapterFabricante_reciclerview_viewholder_nativo_admob(View itemView) {
            super(itemView);
            native_cv2 = (CardView) itemView.findViewById(R.id.card_view2);
        }

    }
}
