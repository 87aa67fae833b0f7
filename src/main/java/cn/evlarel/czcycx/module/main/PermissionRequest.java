package cn.evlarel.czcycx.module.main;

/**
 * A permission request waiting on the user's answer to the rationale dialog.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
