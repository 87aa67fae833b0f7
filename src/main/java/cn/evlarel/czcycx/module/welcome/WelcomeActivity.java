/*
 * Waits for a tap on the enter view, then stores false under isFirstStartup and opens
 * MainActivity. The flag is written before the screen switch, so the next start already sees it.
 */
package cn.evlarel.czcycx.module.welcome;

import android.os.Bundle;
import android.view.View;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.base.BaseActivity;
import cn.evlarel.czcycx.common.utils.ActivityUtils;
import cn.evlarel.czcycx.common.utils.SharedPrefUtils;
import cn.evlarel.czcycx.module.main.MainActivity;

/**
 * First-start guide: enter stores that the guide was seen and opens the main screen.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must contain welcome_enter; the listener is set in initData, after
        // BaseActivity has set the content view.
        findViewById(R.id.welcome_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.putBoolean(WelcomeActivity.this, "isFirstStartup", false);
                ActivityUtils.startActivity(WelcomeActivity.this, MainActivity.class, true);
            }
        });
    }
}
