/*
 * Response of the menu call, adding the MenuDataBean payload to status and msg.
 */
package cn.evlarel.czcycx.common.model.home;

import cn.evlarel.czcycx.common.model.ResultResponse;

public class MenuResult extends ResultResponse {
    public MenuDataBean data;
}
