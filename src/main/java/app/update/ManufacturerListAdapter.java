/*
 * Binds a list of manufacturer entries into a RecyclerView, showing each brand's name and icon and
 * opening a details screen on tap. getItemViewType returns the position itself. As a result,
 * position 0 gets a hidden row built from list_item_space, and every other position gets a
 * manufacturer card. onBindViewHolder derives an icon URL from the entry's image path and loads it
 * with Picasso, falling back to the launcher icon for the "android" entry. The click handler sends
 * the brand name, raw image path and caller tag to the details activity, then shows an
 * interstitial chosen by the caller tag.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.version.AdsManager;

import com.obradex.allandroidupdates.PrincipalesClases.Filtrarfabricantes;
import com.obradex.allandroidupdates.PrincipalesClases.Plantilla1_UpdateNews;
import com.obradex.allandroidupdates.DispositivoFabricante;
import com.obradex.allandroidupdates.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ManufacturerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    List<DispositivoFabricante> items;

    /**
     * Tag of the launching screen. It is passed on as the ActivityPasada extra and compared with
     * "filtrarautomatic" and "filtrarfabricantes" to choose which interstitial follows a click.
     */
    String callerActivity;
    Context context;
    Activity activity;
    public static String TAG = "updates";

    AdsManager listener = null;


    public ManufacturerListAdapter(List<DispositivoFabricante> items, Context context, String callerActivity, Activity activity)
    {
        this.items = items;
        this.context = context;
        this.callerActivity = callerActivity;
        this.activity = activity;
    }


    class ManufacturerViewHolder extends RecyclerView.ViewHolder
    {
        CardView cardView;
        ImageView iconImage;
        TextView manufacturerName;
        private int padding = 0;

        ManufacturerViewHolder(View itemView)
        {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            iconImage = (ImageView) itemView.findViewById(R.id.up_image);
            manufacturerName = (TextView) itemView.findViewById(R.id.up_fabricante);

        }
    }


    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Fetched for every position, including position 0, whose hidden row never uses it.
        final DispositivoFabricante brand = items.get(position);

        // View type equals position, so only the first row takes this branch.
        if (holder.getItemViewType() == 0)
        {
            SpaceViewHolder holder1 = (SpaceViewHolder) holder;
        } else
        {
            ManufacturerViewHolder holder1 = (ManufacturerViewHolder) holder;
            final String brandName = brand.getfabricante();
            holder1.manufacturerName.setText(brandName);

            // The file name is normalised: each '+' becomes "plus", hyphens are dropped and each
            // '3' becomes "tres". Example: "brands/moto-g3+" becomes "brands/motogtresplus".
            String resultado_imagenes = brand.getrutaimagenfabricante().replaceAll("\\+", "plus").replaceAll("-", "").replaceAll("3", "tres");
            // Only the text after the last '/' is appended to the fixed folder. With no '/',
            // lastIndexOf gives -1 and the whole string is kept.
            String imageUrl = "https://images.example/wp-content/imagesapp/" + resultado_imagenes.substring(resultado_imagenes.lastIndexOf("/") + 1, resultado_imagenes.length());

            if (brand.getrutaimagenfabricante().equals("android"))
            {
                holder1.iconImage.setImageResource(R.mipmap.ic_launcher);
            }

            // imageUrl always begins with the fixed prefix, so only the "android" code takes the
            // launcher-icon branch.
            if (!" ".equals(imageUrl) && !brand.getrutaimagenfabricante().equals("android"))
            {
                // Picasso scales the downloaded icon to 50 by 50 pixels before placing it in the
                // card's image view.
                Picasso.get().load(imageUrl).resize(50, 50).into(holder1.iconImage);

            } else
            {
                holder1.iconImage.setImageResource(R.mipmap.ic_launcher);
            }


            holder1.cardView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {


                    Intent pedirdetallesallandroid = new Intent(context, Plantilla1_UpdateNews.class);
                    pedirdetallesallandroid.putExtra("fabricante", brandName);
                    Log.d(TAG, "fabricanteclicado  " + brandName);
                    pedirdetallesallandroid.putExtra("url", brand.getrutaimagenfabricante());
                    pedirdetallesallandroid.putExtra("ActivityPasada", callerActivity);
                    // NEW_TASK lets the start succeed even when the stored context is not an
                    // Activity.
                    pedirdetallesallandroid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.d(TAG, "PUBLICIDAD Plantilla customadapter  " + callerActivity);
                    context.startActivity(pedirdetallesallandroid);

                    // The details activity is started first; then each known caller tag triggers a
                    // different static interstitial, and any other tag shows none.
                    if (callerActivity.equals("filtrarautomatic"))
                    {
                        Log.d(TAG, "PUBLICIDAD Entro en Filtrarfabricantes " + callerActivity);
                        Plantilla1_UpdateNews.showInterstitial();
                    }


                    if (callerActivity.equals("filtrarfabricantes"))
                    {
                        Log.d(TAG, "PUBLICIDAD Entro en FiltrarAutomatic " + callerActivity);
                        Filtrarfabricantes.showInterstitial();
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returning the position gives every row its own view type. Holders are therefore never
        // shared between positions, and onCreateViewHolder sees type 0 only for the first row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType != 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fabricante_recyclerview, parent, false);
            if (items == null)
            {
                view.setVisibility(View.GONE);
            }

            return new ManufacturerViewHolder(view);
        } else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_space, parent, false);
            // The spacer row is hidden whatever the item list holds.
            view.setVisibility(View.GONE);

            if (items == null)
            {
                view.setVisibility(View.GONE);
            }

            return new SpaceViewHolder(view);
        }
    }

    class SpaceViewHolder extends RecyclerView.ViewHolder
    {

        CardView cardView;
        ImageView icon;
        private int spacing = 0;

        SpaceViewHolder(View itemView)
        {
            super(itemView);


            cardView = (CardView) itemView.findViewById(R.id.card_view2);
            icon = (ImageView) itemView.findViewById(R.id.icon);

        }
    }
}
