package com.obradex.allandroidupdates.news;

/**
 * One post of the news feed, as Gson reads it from the feed's "data" array. The fields are the
 * extras that FiltrarNewsDetails shows.
 */
public class NewsItem {

    private String title;
    private String content;
    private String date;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
