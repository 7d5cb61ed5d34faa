/*
 * Feeds a RecyclerView with a list of manufacturer entries (DispositivoFabricante), one row per
 * entry. It uses the same position-as-view-type scheme as the carrier adapter: position 0 gets a
 * hidden spacer row that is never bound, and every other position gets a card with the
 * manufacturer name and a 50x50 logo loaded through Picasso. Tapping a card starts
 * FiltrarUrlsUpdates with the name and logo path, then asks the calling screen, named by mpasado,
 * to show an interstitial.
 */
package com.obradex.allandroidupdates;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

class CustomAdapterFabricante_reciclerview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "updates";
    public static HashMap <String, Bitmap> mCacheMap;
    List<DispositivoFabricante> mItemList;
    Context mContext;
    /**
     * Tag of the calling screen; only "filtrarfabricantes" and "filtrarautomatic" trigger an
     * interstitial on click, and it must not be null.
     */
    String mpasado;
    int layoutResID;

    CustomAdapterFabricante_reciclerview(List<DispositivoFabricante> mitemList, Context mcontext, String mPasado) {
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

        // Returning the position makes each row its own view type, so type 0 is exactly the first
        // row and holders are only reused for the same position.
        return position;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DispositivoFabricante ItemFabricante = mItemList.get(position);

        // The spacer holder needs no binding; it stays hidden as created.
        if(holder.getItemViewType() == 0)
        {
            CustomAdapterFabricante_reciclerview_viewholder_nativo viewHolder_nativo = (CustomAdapterFabricante_reciclerview_viewholder_nativo)holder;
        }else
            {
            CustomAdapterFabricante_reciclerview_viewholder viewHolder = (CustomAdapterFabricante_reciclerview_viewholder) holder;

            // The name read here is both shown as the card title and captured by the click
            // listener.
            final String fabricanteclicado = ItemFabricante.getfabricante();
            if (ItemFabricante == null) {
                viewHolder.cv.setVisibility(View.INVISIBLE);
                viewHolder.update_title.setText(fabricanteclicado);
            } else {
                viewHolder.update_title.setText(fabricanteclicado);
                final String urlimagenfabricante = ItemFabricante.getrutaimagenfabricante();
                // '+' becomes "plus", hyphens are removed and each 3 becomes "tres" before taking
                // the text after the last '/'; e.g. ".../x-3.png" gives "xtres.png".
                String arr_logo_fabricante = urlimagenfabricante.replaceAll("\\+", "plus").replaceAll("-", "").replaceAll("3", "tres");
                String url_logo_fabricante = arr_logo_fabricante.substring(arr_logo_fabricante.lastIndexOf("/") + 1, arr_logo_fabricante.length());
                String full_url_logo_fabricante = "http://images.example/wp-content/imagesapp/" + url_logo_fabricante;

                // A blank file name shows the launcher icon instead of requesting an image.
                if (!"".equals(url_logo_fabricante.trim()))
                {
                    Picasso.get().load(full_url_logo_fabricante).resize(50, 50).into(viewHolder.update_image);
                }
                else
                {
                    viewHolder.update_image.setImageResource(R.mipmap.ic_launcher);
                }

            }
            // Each bind installs a fresh listener that replaces the previous one on this holder.
            viewHolder.cv.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent filtraroperadora = new Intent(mContext, FiltrarUrlsUpdates.class);
                    filtraroperadora.putExtra("fabricante", fabricanteclicado);
                    filtraroperadora.putExtra("url", ItemFabricante.getrutaimagenfabricante());
                    // NEW_TASK is required because mContext may be a non-Activity context.
                    filtraroperadora.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(filtraroperadora);
                    // Interstitials run after the new activity is started; each check is
                    // independent, so only the matching screen shows one.
                    if(mpasado.equals("filtrarfabricantes")) Filtrarfabricantes.displayInterstitial(mContext);
                    if(mpasado.equals("filtrarautomatic")) FiltrarAutomatic.displayInterstitial(mContext);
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
            return new CustomAdapterFabricante_reciclerview_viewholder(v);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_space, parent, false);
            // The spacer row is hidden so position 0 leaves no visible gap.
            v.setVisibility(View.GONE);
            if(mItemList == null)
                v.setVisibility(View.GONE);
            return new CustomAdapterFabricante_reciclerview_viewholder_nativo(v);
        }

    }
    /**
     * Holds the card, title and logo views looked up once when the holder is created.
     */
    class CustomAdapterFabricante_reciclerview_viewholder extends RecyclerView.ViewHolder {

        RecyclerView.LayoutManager layoutManager;
        private int originalHeight = 0;
        CardView cv;
        TextView update_title;
        ImageView update_image;

        CustomAdapterFabricante_reciclerview_viewholder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.card_view);
            update_image = itemView.findViewById(R.id.up_image);
            update_title = itemView.findViewById(R.id.up_fabricante);
        }
    }
    /**
     * Spacer holder created for position 0; its views are looked up but never bound.
     */
    class CustomAdapterFabricante_reciclerview_viewholder_nativo extends RecyclerView.ViewHolder{
        RecyclerView.LayoutManager layoutManager;
        private int originalHeight = 0;
        CardView native_cv2;
        ImageView native_image;
        TextView native_texto;

        CustomAdapterFabricante_reciclerview_viewholder_nativo(View itemView) {
            super(itemView);
            native_cv2 = itemView.findViewById(R.id.card_view2);
            native_image = itemView.findViewById(R.id.icon);
        }

    }
}
