/*
 * Mutable pair of strings for one card, a text and an image reference, with unchecked getters and
 * setters, so null values are stored and returned as given.
 */
package com.obradex.allandroidupdates;

public class TabOneSetGetstrings {

    String cardtexto;
    String cardimagen;


    public static String TAG = "updates";


    public TabOneSetGetstrings(String cardtexto, String cardimagen) {
        this.cardtexto = cardtexto;
        this.cardimagen =cardimagen;

    }

    public String getcardimagen() { return cardimagen;
    }

    public String getcardtexto() { return cardtexto;
    }

    public void setcardimagen(String cardimagen) {
        this.cardimagen = cardimagen;
    }

    public void setcardtexto(String cardtexto) {
        this.cardtexto = cardtexto;
    }

}
