/*
 * Binds a list of feed posts to list_item_news rows and turns a tap into a FiltrarNewsDetails
 * launch. onBindViewHolder fills the title, the plain-text content and the image, then sets a
 * click listener that captures the bound item. The listener copies the item's five fields into
 * extras, starts the screen from the stored context, and then calls the static interstitial method
 * of the screen that callerActivity names. Because items is a wildcard list, the same adapter
 * serves NewsItem subclasses such as ReviewItem.
 */
package com.obradex.allandroidupdates.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obradex.allandroidupdates.PrincipalesClases.FiltrarNews;
import com.obradex.allandroidupdates.PrincipalesClases.FiltrarNewsDetails;
import com.obradex.allandroidupdates.PrincipalesClases.FiltrarReviews;
import com.obradex.allandroidupdates.PrincipalesClases.Plantilla1_UpdateNews;
import com.obradex.allandroidupdates.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of a news feed. A tap opens the post in FiltrarNewsDetails and asks the calling screen for
 * its interstitial.
 */
public class NewsAdapter extends RecyclerView.Adapter<BreakingNewsViewHolder> {

    List<? extends NewsItem> items;
    Context context;
    /**
     * Matched exactly, case included, against three screen tags on each tap. Any other value opens
     * the details with no interstitial, and null makes the tap throw NullPointerException.
     */
    String callerActivity;
    Activity activity;

    public NewsAdapter(List<? extends NewsItem> items, Context context, String callerActivity, Activity activity) {
        this.items = items;
        this.context = context;
        this.callerActivity = callerActivity;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BreakingNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are made for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false);
        return new BreakingNewsViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(BreakingNewsViewHolder holder, int position) {
        // Final so the anonymous click listener can capture it. Each bind replaces the listener,
        // so a recycled row opens the post it now shows.
        final NewsItem item = items.get(position);
        holder.rankgea_news_title.setText(item.getTitle());
        // Null content becomes the empty string. Html.fromHtml drops the tags and trim cuts the
        // line breaks that block tags leave, so "<p>No title</p>" shows as "No title".
        holder.rankgea_news_content.setText(Html.fromHtml(item.getContent() == null ? "" : item.getContent()).toString().trim());
        // Picasso is asked to load only a non-empty address; Picasso rejects an empty path.
        if (item.getImage() != null && !item.getImage().isEmpty()) {
            Picasso.get().load(item.getImage()).into(holder.rankgea_news_image);
        }
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the raw HTML content, not the stripped text shown in the row,
                // so the details screen renders it itself.
                Intent details = new Intent(context, FiltrarNewsDetails.class);
                details.putExtra("title", item.getTitle());
                details.putExtra("content", item.getContent());
                details.putExtra("date", item.getDate());
                details.putExtra("image", item.getImage());
                details.putExtra("url", item.getUrl());
                // NEW_TASK is required when context is not an Activity.
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(details);

                // The interstitial is requested only after startActivity, so the details screen is
                // already being launched when the ad call runs.
                if (callerActivity.equals("plantilla1_updatenews")) {
                    Plantilla1_UpdateNews.showInterstitial();
                } else if (callerActivity.equals("FiltrarNews")) {
                    FiltrarNews.displayInterstitial();
                } else if (callerActivity.equals("FiltrarReviews")) {
                    FiltrarReviews.displayInterstitial();
                }
            }
        });
    }
}
