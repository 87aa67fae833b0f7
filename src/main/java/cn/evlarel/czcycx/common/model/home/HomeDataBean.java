/*
 * Payload of the home call: the banner and icon sections, plus a list of further sections made of
 * blocks.
 */
package cn.evlarel.czcycx.common.model.home;

import java.util.List;

public class HomeDataBean {
    public IndexDataBean mobile_index_banner;
    public IndexDataBean mobile_index_icon;
    public List<IndexDataBean> list;
}
