/*
 * One home section, holding the blocks decoded from its JSON blocks array.
 */
package cn.evlarel.czcycx.common.model.home;

import java.util.List;

public class IndexDataBean {
    public List<BlocksBean> blocks;
}
