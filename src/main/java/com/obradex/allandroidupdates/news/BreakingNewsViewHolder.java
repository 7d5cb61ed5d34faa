/*
 * Caches the views of one news card, looked up once by id when the holder is created, so binding a
 * row can set title, content and image without searching the layout again.
 */
package com.obradex.allandroidupdates.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.allandroidupdates.R;

public class BreakingNewsViewHolder extends RecyclerView.ViewHolder {
	    private static final String TAG = "News";
	    private int originalHeight = 0;
	    CardView cv;
	    TextView rankgea_news_title;
	    TextView rankgea_news_content;
	    TextView rankgea_news_date;
	    ImageView rankgea_news_image;
	    RecyclerView.LayoutManager layoutManager;

	    /**
	     * mContext is not kept, and rankgea_news_date and layoutManager are not assigned here; the
	     * image field is bound to the rankgea_news_deviceimage view.
	     */
	    BreakingNewsViewHolder(View itemView, Context mContext) {

	        super(itemView);
	        cv = (CardView) itemView.findViewById(R.id.card_view);
	        rankgea_news_title = (TextView) itemView.findViewById(R.id.rankgea_news_title);
	        rankgea_news_content = (TextView) itemView.findViewById(R.id.rankgea_news_content);
	        rankgea_news_image = (ImageView) itemView.findViewById(R.id.rankgea_news_deviceimage);
	    }
	}
