/*
 * Hosts a pager with swiping disabled, holding a home page at index 0 and one shared web page at
 * index 1, plus a left navigation drawer built from a server menu and a title bar whose buttons
 * change with the page. On start it creates MainPresenter, whose menu result reaches setMenuData.
 * That method prepends a home item, may append a logout item and rebuilds the drawer. Drawer
 * items, push intents and the login header all go through openWebPage or showLoginPage. These
 * switch to page 1, load a URL into the single WebFragment and record its title in titleMap;
 * goBackHome reverses this and can store a login result and reload the menu. Login state lives in
 * shared preferences under "login" and "cookie".
 */
package cn.evlarel.czcycx.module.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.base.BaseActivity;
import cn.evlarel.czcycx.common.model.ResultResponse;
import cn.evlarel.czcycx.common.model.home.BlocksBean;
import cn.evlarel.czcycx.common.model.home.MenuDataBean;
import cn.evlarel.czcycx.common.utils.PushManager;
import cn.evlarel.czcycx.common.utils.ScreenUtils;
import cn.evlarel.czcycx.common.utils.SharedPrefUtils;
import cn.evlarel.czcycx.common.utils.TitleBar;
import cn.evlarel.czcycx.common.utils.ToastUtils;
import cn.evlarel.czcycx.common.widget.CustomViewPager;
import cn.evlarel.czcycx.module.home.HomeFragment;
import cn.evlarel.czcycx.module.main.Drawer.DrawerListAdapter;
import cn.evlarel.czcycx.module.web.WebFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backpress.BackHandler;
import config.ShareConfig;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The storage-read and phone-state permission flow is driven by MainPermissionHelper, which calls
 * the three annotated methods at the end of this class.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements MainContract.MainView {

    @BindView(R.id.nav_view)
    NavigationView mNavView;

    @BindView(R.id.mainActivity)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.main_right_layout)
    CoordinatorLayout mRightLayout;

    @BindView(R.id.main_content)
    CustomViewPager mViewPager;

    /**
     * Kept from setupToolbar so later page switches can change the title and buttons; every page
     * method assumes setupToolbar has already run.
     */
    TitleBar titleBar;
    private MainContract.Presenter presenter;

    DrawerListAdapter drawerAdapter;

    private final String TAG = "MainActivity";
    /**
     * setupPager reads indexes 0 and 1, so ShareConfig.TAB_TITLES needs at least two entries.
     */
    List<String> tabs = Arrays.asList(ShareConfig.TAB_TITLES);
    List<BlocksBean> blocks = new ArrayList<>();
    /**
     * Maps each URL opened in the web page to the title shown for it; changeTitle reads it and
     * goBackHome empties it.
     */
    Map<String, String> titleMap = new HashMap<>();
    /**
     * Starting at 0 means the first back press on the home page always shows the exit hint, since
     * the elapsed time is far above 2000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupToolbar(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.main_title));
        titleBar.setLeftIcon(R.drawable.ic_main_menu);
        titleBar.setRightIcon(R.drawable.ic_main_share);

        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The share and back buttons start hidden on the home page; the web-page methods show them
        // and goBackHome hides them again.
        titleBar.hideRightButton();
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        titleBar.hideBackButton();
        titleBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.titleBar = titleBar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before onLoadStart below; its results arrive on the main thread through
        // setMenuData or showDataFail.
        presenter = new MainPresenter(this);

        //设置底部导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (JPushInterface.isPushStopped(this)) {
            PushManager.getInstance().resumePush();
        }

        // The pager must exist before any menu action or push intent, because those reach the web
        // page through getWebFragment.
        setupPager();
        presenter.onLoadStart();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    private void showPage(String title, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            getWebFragment().setUrl(tag);
            titleBar.setTitle(title);
            titleMap.put(tag, title);
            titleBar.hideLeftButton();
            titleBar.showBackButton();
            titleBar.showRightButton();
        }
    }

    private void setupPager() {
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), ShareConfig.TAB_TITLES);
        HomeFragment homeFragment = HomeFragment.newInstance(tabs.get(0));
        WebFragment webFragment = WebFragment.newInstance(tabs.get(1));

        pagerAdapter.addFragment(homeFragment);
        pagerAdapter.addFragment(webFragment);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setCurrentItem(0);

        //禁用滑动
        mViewPager.setScanScroll(false);
    }

    private void setupDrawer(MenuDataBean menuData) {
        ViewGroup.LayoutParams params = mNavView.getLayoutParams();
        // The division runs first. A 1080 px wide screen gives 1080 / 3 = 360, then times 2 = 720
        // px, which is two thirds of the width.
        params.width = ScreenUtils.getScreenWidth() / 3 * 2;
        params.height = ScreenUtils.getScreenHeight();
        mNavView.setLayoutParams(params);
        // A menu reload replaces the header, so its list and click handler follow the new menu.
        if (mNavView.getHeaderCount() > 0) {
            mNavView.removeHeaderView(mNavView.getHeaderView(0));
        }
        mNavView.inflateHeaderView(R.layout.layout_main_nav);
        View headView = mNavView.getHeaderView(0);


        LinearLayout loginNav = headView.findViewById(R.id.ll_nav_header);
        CircleImageView logoImg = headView.findViewById(R.id.ll_nav_header_img);
        TextView nameTxt = headView.findViewById(R.id.ll_nav_name_txt);
        RecyclerView drawerRecyclerView = headView.findViewById(R.id.drawer_recyclerView);

        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is made on each reload; setMenuData fills it after this method returns, so
        // it must be assigned here.
        drawerAdapter = new DrawerListAdapter();
        drawerRecyclerView.setAdapter(drawerAdapter);

        // Set, not added: a menu reload replaces the listener of the drawer built before.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // 1 - (1 - slideOffset) equals slideOffset, so the drawer's first child moves
                // right by the drawer width times the open fraction. For example, a 720 px drawer
                // that is half open shifts it 360 px.
                mDrawerLayout.getChildAt(0).setTranslationX(drawerView.getMeasuredWidth() * (1 - (1 - slideOffset)));
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Header taps only run the click listener below when the menu enables login (open_login ==
        // 1), because a disabled view does not fire clicks.
        if (menuData.open_login == 1) {
            loginNav.setEnabled(true);
        } else {
            loginNav.setEnabled(false);
        }

        loginNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                // The login page is opened 460 ms after the close request, not at once.
                mDrawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoginPage("https://www.portal.example/auth/cas/login");
                    }
                }, 460);
            }
        });


        drawerRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Position 0 is the home item inserted by setMenuData, which has no URL.
                        // Every other position indexes menuData.menus directly, so the list and
                        // the adapter must keep the same order.
                        switch (position) {
                            case 0:
                                goBackHome(null);
                                break;
                            default:
                                openWebPage(menuData.menus.get(position).title, menuData.menus.get(position).url);
                                break;
                        }
                    }
                }, 460);
            }
        });
    }

    private WebFragment getWebFragment() {
        // With a FragmentPagerAdapter, instantiateItem returns the fragment the fragment manager
        // already holds for page 1 once it has been added. That way every caller drives the same
        // WebFragment.
        return (WebFragment) mViewPager.getAdapter().instantiateItem(mViewPager, 1);
    }

    /**
     * 回退到首页
     */
    public void goBackHome(String status) {
        // Does nothing when already on the home page, so a status passed there is neither stored
        // nor acted on.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
            titleBar.setTitle(getString(R.string.main_title));
            titleBar.hideBackButton();
            titleBar.hideRightButton();
            if (!titleMap.isEmpty()) {
                titleMap.clear();
            }

            // A non-empty status is saved as the cookie and the menu is reloaded, which rebuilds
            // the drawer. The reload result is delivered on the main thread after this call
            // returns, so the login flag written below is already set when setMenuData checks it
            // to add the logout item.
            if (!TextUtils.isEmpty(status)) {
                SharedPrefUtils.putString(this, "cookie", status);
                presenter.onLoadStart();
            }

            if ("登录成功".equals(status)) {
                SharedPrefUtils.putBoolean(this, "login", true);
            }
        }
    }

    private void showLoginPage(String tag) {
        if (!TextUtils.isEmpty(tag)) {

            // Only switches forward from home; on page 1 the web page just loads the new URL.
            // Unlike openWebPage, this does not show the share button.
            if (mViewPager.getCurrentItem() == 0) {
                mViewPager.setCurrentItem(1);
            }

            getWebFragment().setUrl(tag);
            titleMap.put(tag, "登录");
            titleBar.setTitle("登录");
            titleBar.showBackButton();
        }
    }

    public void openWebPage(String title, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Matches the logout item title added in setMenuData. It returns home, loads the
            // logout URL into the web page behind it, and removes the stored login flag and
            // cookie. The drawer keeps its logout item until the menu is next reloaded.
            if ("退出登录".equals(title)) {
                goBackHome(null);
                getWebFragment().setUrl(tag);
                SharedPrefUtils.remove(this, "login");
                SharedPrefUtils.remove(this, "cookie");
            } else {
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(1);
                }

                getWebFragment().setUrl(tag);
                titleBar.setTitle(title);
                titleMap.put(tag, title);
                titleBar.showBackButton();
                titleBar.showRightButton();
            }
        } else {
            // Reached for menu items or push intents that carry no URL.
            ToastUtils.showInfo("内容页暂时无法打开");
        }
    }

    /**
     * 回退监听
     */
    @Override
    public void onBackPressed() {
        // BackHandler gets the press first; the steps below run only when it reports the press as
        // not handled.
        if (!BackHandler.handleBackPress(this)) {
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else if (mViewPager.getCurrentItem() == 1) {
                goBackHome(null);
            } else {
                // Two presses within 2000 ms exit. A press 3 s after the last hint shows the hint
                // again and restarts the window; a press 1.5 s after it finishes the activity.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Snackbar.make(mDrawerLayout, R.string.exit_toast, Snackbar.LENGTH_LONG).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Push notifications carry title and URL extras; a missing URL falls through to the toast
        // branch of openWebPage.
        if (intent != null) {
            String title = intent.getStringExtra("JPush_title");
            String url = intent.getStringExtra("JPush_url");
            openWebPage(title, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        //权限检测
        MainPermissionHelper.checkAndRequest(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Stops menu and login requests still running, so no result is delivered to this
            // activity after it is destroyed.
            presenter.onLoadFinish();
        }
    }

    public void changeTitle(String url) {
        // A URL with no recorded title, or one recorded as empty, clears the title instead of
        // keeping the previous one.
        if (TextUtils.isEmpty(titleMap.get(url))) {
            titleBar.setTitle(null);
        } else {
            titleBar.setTitle(titleMap.get(url));
        }
    }


    ////////////////////////////分享////////////////////////////////////////
    private void share() {

        // The board has no cancel button and offers only the two WeChat targets. It opens from the
        // right title-bar button, which openWebPage shows.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonVisibility(false);

        UMImage thumb = new UMImage(MainActivity.this, R.mipmap.ic_launcher);

        // Link and title are taken from whatever the web page currently shows.
        UMWeb web = new UMWeb(getWebFragment().getUrl());
        web.setTitle(getWebFragment().getTitle());
        web.setThumb(thumb);
        web.setDescription("点击查看详细内容...");


        new ShareAction(MainActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open(config);
    }

    /**
     * Each callback shows a toast naming the platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ap.a_2.b("plat", new Object[]{"platform" + platform});
            ToastUtils.showSuccess(platform + " 分享成功");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showError(platform + " 分享失败");
            // The failure toast is shown even when no Throwable is passed; only reading the
            // message needs t.
            if (t != null) {
                ap.a_2.b("throw", new Object[]{"throw:" + t.getMessage()});
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showInfo(platform + " 分享取消");

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the share library can finish its flow and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showDataFail(String msg) {
        ap.a_2.e("LoginStatus = ", msg);
    }

    @Override
    public void setLoginStatus(ResultResponse resultResponse) {
        // Only reached for responses whose status is 1.
        ap.a_2.c("LoginStatus = ", resultResponse.msg);
    }

    @Override
    public void setMenuData(MenuDataBean bean) {
        // The home item has a title and no URL; drawer position 0 sends it to goBackHome instead
        // of openWebPage.
        MenuDataBean.menusData item = new MenuDataBean.menusData();
        item.title = "首页";

        // This changes the list inside bean itself, so menuData in setupDrawer sees the same
        // positions as the adapter.
        bean.menus.add(0, item);

        // The logout entry goes last. It is added only when login is enabled and a previous login
        // stored the flag in goBackHome.
        if (bean.open_login == 1 && SharedPrefUtils.getBoolean(MainActivity.this, "login", false)) {
            MenuDataBean.menusData item2 = new MenuDataBean.menusData();
            item2.title = "退出登录";
            item2.url = "https://www.portal.example/auth/cas/logout";
            bean.menus.add(bean.menus.size(), item2);
        }

        // Must run first, because it creates drawerAdapter, which is filled on the next line.
        setupDrawer(bean);

        drawerAdapter.setNewData(bean.menus);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainPermissionHelper.handleResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionGranted() {

    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showPermissionRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed, so one of the two buttons is always chosen. Proceed asks
        // the system again; cancel reports the permissions as denied.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage("为了APP正常使用，请在“确定”之后授予权限").show();
    }

    /**
     * 拒绝权限后调用的方法
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        ToastUtils.showInfo("权限未授权，APP无法正常使用，请在设置中手动开启");
    }

}
