/*
 * A titled block of nodes, one element of IndexDataBean's blocks list.
 */
package cn.evlarel.czcycx.common.model.home;

import java.util.List;

public class BlocksBean {
    public String title;
    public List<NodesBean> nodes;
}
