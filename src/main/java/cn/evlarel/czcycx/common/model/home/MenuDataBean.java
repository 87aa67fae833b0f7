/*
 * Payload of the menu call, which Gson fills through field names that match the JSON keys.
 */
package cn.evlarel.czcycx.common.model.home;

import java.util.List;

/**
 * Drawer menu: open_login 1 allows login, menus are the drawer items.
 */
public class MenuDataBean {
    public int open_login;
    public List<menusData> menus;

    /**
     * One drawer entry: its title, target url and icon url.
     */
    public static class menusData {
        public String title;
        public String url;
        public String img_url;
    }
}
