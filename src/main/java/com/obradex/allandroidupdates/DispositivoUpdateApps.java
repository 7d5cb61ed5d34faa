/*
 * Describes one installed app row: icon, name, version name, latest version, package name, and
 * four longs for last update time, first install time, size and version code. It implements
 * Parcelable so a row can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, four strings and then four longs. The icon is never
 * written, so a copy rebuilt from a parcel has a null icon until seticonapp is called.
 */
package com.obradex.allandroidupdates;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class DispositivoUpdateApps implements Parcelable {


    /**
     * transient only matters for Java serialization; the icon is left out of parcels because
     * writeToParcel never writes it.
     */
    public transient Drawable iconapp;
    String nombreapp;
    String versioname;
    String latestVersion;
    String packageName;
    long lastUpdateTime, firstInstallTime, size, versionCode;
    public static String TAG = "updates";




    /**
     * Reads in exactly the order writeToParcel writes: nombreapp, versioname, latestVersion,
     * packageName, then lastUpdateTime, firstInstallTime, size, versionCode. Any mismatch would
     * shift every later value into the wrong field. iconapp is left null.
     */
    protected DispositivoUpdateApps(Parcel in) {
        nombreapp = in.readString();
        versioname = in.readString();
        latestVersion = in.readString();
        packageName = in.readString();
        lastUpdateTime = in.readLong();
        firstInstallTime = in.readLong();
        size = in.readLong();
        versionCode = in.readLong();
    }

    /**
     * The framework calls this to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<DispositivoUpdateApps> CREATOR = new Creator<DispositivoUpdateApps>() {
        @Override
        public DispositivoUpdateApps createFromParcel(Parcel in) {
            return new DispositivoUpdateApps(in);
        }

        @Override
        public DispositivoUpdateApps[] newArray(int size) {
            return new DispositivoUpdateApps[size];
        }
    };


    public DispositivoUpdateApps(Drawable icon, String nombreapp, String versioname,
                                 String latestVersion, String packageName, long lastUpdateTime,
                                 long firstInstallTime, long size, long versionCode

    )
    {

        this.iconapp = icon;
        this.nombreapp = nombreapp;
        this.versioname = versioname;
        this.latestVersion =  latestVersion;
        this.packageName = packageName ;
        this.lastUpdateTime =  lastUpdateTime ;
        this.firstInstallTime =  firstInstallTime ;
        this.size =  size ;
        this.versionCode =  versionCode;



    }





    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public Drawable geticonapp(){
        return this.iconapp;
    }
    public String getnombreapp(){
        return this.nombreapp;
    }
    public String getversioname(){
        return this.versioname;
    }
    public String getLatestVersion(){
        return this.latestVersion;
    }
    public String getPackageName(){
        return this.packageName;
    }
    public long getlastUpdateTime(){
        return this.lastUpdateTime;
    }
    public long getfirstInstallTime(){
        return this.firstInstallTime;
    }
    public long getsize(){
        return this.size;
    }
    public long getversionCode(){
        return this.versionCode;
    }



    public void seticonapp(Drawable iconapp) { this.iconapp = iconapp;
    }
    public void setnombreapp(String nombreapp) { this.nombreapp = nombreapp;
    }
    public void setversioname(String versioname) { this.versioname = versioname;
    }
    public void setLatestVersion(String latestVersion) { this.latestVersion = latestVersion;
    }
    public void setPackageName(String packageName) { this.packageName = packageName;
    }
    public void setlastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setfirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }
    public void setsize(long size) {
        this.size = size;
    }
    public void setversionCode(long versionCode) {
        this.versionCode = versionCode;
    }





    /**
     * The write order must match the Parcel constructor's reads; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombreapp);
        dest.writeString(versioname);
        dest.writeString(latestVersion);
        dest.writeString(packageName);
        dest.writeLong(lastUpdateTime);
        dest.writeLong(firstInstallTime);
        dest.writeLong(size);
        dest.writeLong(versionCode);
    }

}
