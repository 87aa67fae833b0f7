/*
 * One node of a block: the title, link and image that one icon shows.
 */
package cn.evlarel.czcycx.common.model.home;

public class NodesBean {
    public String title;
    public String url;
    public String image_url;
}
