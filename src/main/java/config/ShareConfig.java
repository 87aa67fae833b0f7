/*
 * Constant strings shared by screens; the array's order is the order of the tabs.
 */
package config;

public class ShareConfig {
    /**
     * Titles of the main screen's two pages: home and the web page.
     */
    public static final String[] TAB_TITLES = {"首页", "网页"};
}
