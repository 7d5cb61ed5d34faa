/*
 * Mutable record for one carrier: its name, a logo path, and two groups of five URL strings,
 * urlact1 to urlact5 and urlcob1 to urlcob5. The constructor takes all twelve values by position
 * in exactly that order. Each field has a plain getter and setter with no validation, and the
 * logo's accessors are named after rutalogooperadora.
 */
package com.obradex.allandroidupdates;

public class DispositivoOperadora {

    String operadora;
    String logooperadora;
    String urlact1;
    String urlact2;
    String urlact3;
    String urlact4;
    String urlact5;
    String urlcob1;
    String urlcob2;
    String urlcob3;
    String urlcob4;
    String urlcob5;

    public static String TAG = "updates";


    /**
     * All twelve parameters are Strings, so the order name, logo, the five act URLs, then the five
     * cob URLs is the only thing that keeps values in the right fields; swapping two of them still
     * compiles. Nulls are stored as given.
     */
    public DispositivoOperadora(String operadora,
                                String logooperadora,
                                String urlact1, String urlact2,
                                String urlact3, String urlact4, String urlact5,
                                String urlcob1, String urlcob2, String urlcob3, String urlcob4, String urlcob5
                                ) {
        this.operadora = operadora;
        this.logooperadora =logooperadora;
        this.urlact1 = urlact1;
        this.urlact2 = urlact2;
        this.urlact3 = urlact3;
        this.urlact4 = urlact4;
        this.urlact5 = urlact5;
        this.urlcob1 = urlcob1;
        this.urlcob2 = urlcob2;
        this.urlcob3 = urlcob3;
        this.urlcob4 = urlcob4;
        this.urlcob5 = urlcob5;


    }


    /**
     * Getters return the stored strings unchanged, including null.
     */
    public String getoperadora() { return operadora;
    }

    public String getrutalogooperadora() { return logooperadora;
    }
    public String geturlact1() { return urlact1;
    }
    public String geturlact2() { return urlact2;
    }
    public String geturlact3() { return urlact3;
    }
    public String geturlact4() { return urlact4;
    }
    public String geturlact5() { return urlact5;
    }
    public String geturlcob1() { return urlcob1;
    }
    public String geturlcob2() { return urlcob2;
    }
    public String geturlcob3() { return urlcob3;
    }
    public String geturlcob4() { return urlcob4;
    }
    public String geturlcob5() { return urlcob5;
    }



    public void setoperadora(String operadora) {
        this.operadora = operadora;
    }
    public void seturlact1(String urlact1) {
        this.urlact1 = urlact1;
    }
    public void setrutalogooperadora(String logooperadora) {
        this.logooperadora = logooperadora;
    }
    public void seturlact2(String urlact2) {
        this.urlact2 = urlact2;
    }
    public void seturlact3(String urlact3) {
        this.urlact3 = urlact3;
    }
    public void seturlact4(String urlact4) {
        this.urlact4 = urlact4;
    }
    public void seturlact5(String urlact5) {
        this.urlact5 = urlact5;
    }
    public void seturlcob1(String urlcob1) {
        this.urlcob1 = urlcob1;
    }
    public void seturlcob2(String urlcob2) {
        this.urlcob2 = urlcob2;
    }
    public void seturlcob3(String urlcob3) {
        this.urlcob3 = urlcob3;
    }
    public void seturlcob4(String urlcob4) {
        this.urlcob4 = urlcob4;
    }
    public void seturlcob5(String urlcob5) {
        this.urlcob5 = urlcob5;
    }


}
