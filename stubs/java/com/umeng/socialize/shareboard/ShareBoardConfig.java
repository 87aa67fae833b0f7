// Stand-in for the Umeng share SDK: options of the share board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    // Whether the board shows a cancel button.
    public boolean showCancel = true;

    public ShareBoardConfig() {
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }
}
