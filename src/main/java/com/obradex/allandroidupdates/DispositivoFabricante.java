/*
 * Holds a manufacturer name together with the path of its image. Plain getters and setters read
 * and replace the two strings without any checks.
 */
package com.obradex.allandroidupdates;

public class DispositivoFabricante {

    String marca;
    String rutaimagenmarca;
    public static String TAG = "updates";


    public DispositivoFabricante(String marca, String rutaimagenmarca) {
        this.marca = marca;
        this.rutaimagenmarca =rutaimagenmarca;
    }


    public String getfabricante() { return marca;
    }

    public String getrutaimagenfabricante() { return rutaimagenmarca;
    }

    public void setfabricante(String fabricante) {
        this.marca = fabricante;
    }

    public void setrutaimagenfabricante(String rutaimagenfabricante) {
        this.rutaimagenmarca = rutaimagenfabricante;
    }


}
