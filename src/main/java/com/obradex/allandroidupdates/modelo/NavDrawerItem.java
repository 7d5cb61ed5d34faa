/*
 * Holds the data for one navigation drawer entry: title text, icon resource id, section name, and
 * a counter with its visibility. The two filling constructors set different subsets, leaving the
 * rest at their defaults.
 */
package com.obradex.allandroidupdates.modelo;

public class NavDrawerItem {

    private String drawertitle;
    private int drawericon;
    private boolean isCounterVisible = false;
    /**
     * The counter is kept as display text; it starts as "0" and hidden, which the three-argument
     * constructor does not change.
     */
    private String count = "0";
    private String section;
    
    public NavDrawerItem(){}

    public NavDrawerItem(String title, int icon, String section){
        this.drawertitle = title;
        this.drawericon = icon;
        this.section = section;
        
    }
    
    /**
     * Leaves section null; only the three-argument constructor sets it.
     */
    public NavDrawerItem(String title, int icon, boolean isCounterVisible, String count){
        this.drawertitle = title;
        this.drawericon = icon;
        this.isCounterVisible = isCounterVisible;
        this.count = count;
        
    }

    public String getTitle(){
        return this.drawertitle;
    }
    
    public void setdrawertitle(String drawertitle){
        this.drawertitle = drawertitle;
    }
    
    public int getIcon(){
        return this.drawericon;
    }

    public void setdrawericon(int icon){
        this.drawericon = icon;
    }
    
    
    
    public String getCount(){
        return this.count;
    }
    
    public boolean getCounterVisibility(){
        return this.isCounterVisible;
    }
    
    public void setCount(String count){
        this.count = count;
    }
    
    public void setCounterVisibility(boolean isCounterVisible){
        this.isCounterVisible = isCounterVisible;
    }
}
