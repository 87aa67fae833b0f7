// Stand-in for the Umeng share SDK: callbacks of one share.
package com.umeng.socialize;

public interface UMShareListener {
    void onStart(bk.d_2 platform);

    void onResult(bk.d_2 platform);

    void onError(bk.d_2 platform, Throwable t);

    void onCancel(bk.d_2 platform);
}
