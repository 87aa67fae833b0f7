/*
 * Response of the home call, adding the HomeDataBean payload to status and msg.
 */
package cn.evlarel.czcycx.common.model.home;

import cn.evlarel.czcycx.common.model.ResultResponse;

public class HomeResult extends ResultResponse {
    public HomeDataBean data;
}
