/*
 * Base of the API responses; subclasses add their data field next to status and msg.
 */
package cn.evlarel.czcycx.common.model;

/**
 * Common answer of the portal API: status 1 is success, msg says why otherwise.
 */
public class ResultResponse {
    public int status;
    public String msg;
}
