package com.fenneno.config;

/**
 * The app settings that the code reads, with this app's values.
 */
public class Config {
    /** The API's id of this app. */
    public String appId = "NA1800011";
    /** Set while this device still has to consent. */
    public boolean is_consent = false;
    public boolean isRequiredLoginApp = false;
    public boolean isDisplayNotLogin = false;
    /**
     * MainActivity.route reads this with isFirstBootScreenDisplay and the "is_first_boot"
     * preference to open the welcome.
     */
    public boolean isNoLogin = true;
    public boolean isFirstBootScreenDisplay = true;
    /** Device transfer offered on the first boot. */
    public boolean isAncate = false;
    /** Empty keeps the layout's welcome image. */
    public String firstBootScreenImage = "";
    /** 1 when the member can hold several shops. */
    public int getIsMultipleShop = 1;
}
