/*
 * Holds three public, mutable static strings: the banner ad unit ID, the interstitial ad unit ID
 * and the ad app ID.
 */
package love.calculator.loveguru;

public class Constant {
    public static String banner_footer = "YOUR_BANNER_AD_UNIT_ID";
    public static String full_intersential = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public  static String addmob_app_id = "YOUR_ADMOB_APP_ID";
}
