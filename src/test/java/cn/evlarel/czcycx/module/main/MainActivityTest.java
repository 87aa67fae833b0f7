/*
 * Tests MainActivity against the local portal. The title bar and a two-page ViewPager (0 is home,
 * 1 is the web page) are checked, along with the drawer whose items come from menu.json, and login
 * and logout driven through the web view's URL callbacks. The tests also cover how MainPresenter
 * reports login status, page titles, back steps and sharing, and the permission requests made on
 * resume. launch builds the activity and waits for the drawer items, so a test that changes
 * menu.json writes it first. The portal starts in setUp and stops in tearDown, so a test that
 * stops it midway must start it again.
 */
package cn.evlarel.czcycx.module.main;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.TestSupport;
import cn.evlarel.czcycx.common.model.ResultResponse;
import cn.evlarel.czcycx.common.model.home.MenuDataBean;
import cn.evlarel.czcycx.module.web.WebFragment;
import cn.evlarel.czcycx.module.web.utils.X5WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can later drive pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startPortal();
    }

    @After
    public void tearDown() {
        TestSupport.stopPortal();
    }

    /**
     * Returns only after the menu has been fetched and the drawer adapter holds at least one item.
     */
    private void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestSupport.waitUntil(() -> main.drawerAdapter != null && !main.drawerAdapter.getData().isEmpty());
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_bar_title)).getText().toString();
    }

    private List<String> drawerTitles() {
        List<String> titles = new ArrayList<>();
        for (MenuDataBean.menusData item : main.drawerAdapter.getData()) {
            titles.add(item.title);
        }
        return titles;
    }

    /**
     * The drawer list lives in navigation header 0. The tap uses real touch events, so the list's
     * own click handling runs. The 500 ms idle lets the click's effects finish.
     */
    private void tapDrawer(int position) {
        RecyclerView list = main.mNavView.getHeaderView(0).findViewById(R.id.drawer_recyclerView);
        TestSupport.tap(list, position);
        TestSupport.idle(500);
    }

    private X5WebView webView() {
        return (X5WebView) ((android.view.ViewGroup) main.findViewById(R.id.web_page)).getChildAt(0);
    }

    /**
     * Same preferences file name as the app, opened with mode 0.
     */
    private SharedPreferences prefs() {
        return main.getSharedPreferences("czcycx", 0);
    }

    @Test
    public void mainScreenOpensTheDrawerAndExitsOnTwoBackPresses() throws Exception {
        launch();
        assertEquals("首页", title());
        // On the home page the back and right buttons are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.title_bar_back).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.title_bar_right).getVisibility());
        assertEquals(0, main.mViewPager.getCurrentItem());

        main.findViewById(R.id.title_bar_left).performClick();
        // Runs animation frames so the drawer has finished opening before it is checked.
        TestSupport.animate(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, the first back press closes it and does not count toward exiting.
        main.onBackPressed();
        TestSupport.animate(main);
        assertFalse(main.mDrawerLayout.isDrawerVisible(GravityCompat.START));

        // The second back press only shows the exit_toast text in a snackbar and leaves the
        // activity running. The third press, made straight away, finishes it.
        main.onBackPressed();
        TestSupport.idle(10);
        TextView snack = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(main.getString(R.string.exit_toast), snack.getText().toString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndHomeReturns() throws Exception {
        launch();
        // The sample menu.json gives these four items in this order.
        assertEquals("[首页, 政策资讯, 创业服务, 活动报名]", drawerTitles().toString());

        // Position 2 opens 创业服务 on page 1, with the back and right buttons shown and that item's
        // URL loaded.
        tapDrawer(2);
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("创业服务", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar_back).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_bar_right).getVisibility());
        assertEquals("http://www.portal.example/service", webView().getUrl());

        tapDrawer(0);
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals("首页", title());
    }

    @Test
    public void menuWithAFailedStatusBuildsNoDrawer() throws Exception {
        TestSupport.writeData("menu.json", "{\"status\": 0, \"msg\": \"维护中\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With an always-true condition this returns after one 50 ms idle and no real sleep. The
        // 1000 ms idle then lets the failed response's callback run.
        TestSupport.waitUntil(() -> true);
        TestSupport.idle(1000);
        // A failed menu status creates no drawer adapter and adds no header.
        assertNull(main.drawerAdapter);
        assertEquals(0, main.mNavView.getHeaderCount());
    }

    @Test
    public void aMenuItemWithoutATitleShowsAsUnknown() throws Exception {
        // The only menu item has a url but no title.
        TestSupport.writeData("menu.json", "{\"status\": 1, \"data\": {\"open_login\": 0, \"menus\": [{\"url\": \"http://www.portal.example/x\"}]}}");
        launch();
        TestSupport.idle(100);
        RecyclerView list = main.mNavView.getHeaderView(0).findViewById(R.id.drawer_recyclerView);
        TextView row = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.drawer_item_title);
        // A missing title is shown as unknown.
        assertEquals("unknown", row.getText().toString());
    }

    @Test
    public void aWebPageShownBeforeItsViewIsBoundGetsItsWebView() throws Exception {
        launch();
        // Marked visible before it is attached. commitNow adds it synchronously, and its web_page
        // must still receive an X5WebView.
        WebFragment web = WebFragment.newInstance("网页");
        web.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_right_layout, web).commitNow();
        assertTrue(((ViewGroup) web.getView().findViewById(R.id.web_page)).getChildAt(0) instanceof X5WebView);
    }

    @Test
    public void loginThenLogoutThroughTheDrawer() throws Exception {
        launch();
        assertFalse(drawerTitles().contains("退出登录"));
        // A click on the nav header opens the CAS login URL on page 1 under the title 登录.
        main.mNavView.getHeaderView(0).findViewById(R.id.ll_nav_header).performClick();
        TestSupport.idle(600);
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("登录", title());
        assertEquals("https://www.portal.example/auth/cas/login", webView().getUrl());

        X5WebView web = webView();
        // The view's client handles the custom-scheme URL and returns true. It toasts success,
        // returns to page 0, and stores login and cookie in the preferences.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "shuangchuang://home?signed=1"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertTrue(prefs().getBoolean("login", false));
        assertEquals("登录成功", prefs().getString("cookie", null));
        // The logout item appears at the end of the menu once the drawer has been rebuilt after
        // login.
        TestSupport.waitUntil(() -> drawerTitles().contains("退出登录"));
        assertEquals("[首页, 政策资讯, 创业服务, 活动报名, 退出登录]", drawerTitles().toString());
        // Reads DrawerLayout's private mListeners. Exactly one listener after the rebuild means
        // building the drawer again did not add a second one.
        java.lang.reflect.Field listeners = DrawerLayout.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(main.mDrawerLayout)).size());

        tapDrawer(3);
        assertEquals("活动报名", title());
        // Keeps the web view that was showing 活动报名, because the logout URL is loaded into it.
        web = webView();
        // Position 4 is 退出登录. It returns home and removes both preference keys.
        tapDrawer(4);
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertFalse(prefs().contains("login"));
        assertFalse(prefs().contains("cookie"));
        assertEquals("https://www.portal.example/auth/cas/logout", web.getUrl());
    }

    @Test
    public void loginStatusReachesTheViewOnlyWithStatusOne() throws Exception {
        // Records each callback in order as status or fail, followed by the message.
        final List<String> calls = new ArrayList<>();
        MainContract.MainView view = new MainContract.MainView() {
            public void showDataFail(String msg) {
                calls.add("fail " + msg);
            }

            public void setLoginStatus(ResultResponse response) {
                calls.add("status " + response.msg);
            }

            public void setMenuData(MenuDataBean bean) {
            }
        };
        // A new presenter for each call. The sample login_status.json reaches setLoginStatus with
        // the msg 已登录.
        new MainPresenter(view).loadLoginStatus();
        TestSupport.waitUntil(() -> calls.size() == 1);
        // A status of 0 goes to showDataFail with the response's msg.
        TestSupport.writeData("login_status.json", "{\"status\": 0, \"msg\": \"未登录\"}");
        new MainPresenter(view).loadLoginStatus();
        TestSupport.waitUntil(() -> calls.size() == 2);
        // With the server down, the call still ends in showDataFail. Only the prefix is checked,
        // because the message comes from the failure itself.
        TestSupport.stopPortal();
        new MainPresenter(view).loadLoginStatus();
        TestSupport.waitUntil(() -> calls.size() == 3);
        // Restarted so that tearDown's stopPortal has a server to stop.
        TestSupport.startPortal();
        assertEquals("status 已登录", calls.get(0));
        assertEquals("fail 未登录", calls.get(1));
        assertTrue(calls.get(2).startsWith("fail "));
    }

    @Test
    public void webPageTitleFollowsTheUrlBackStepsHomeAndShareToasts() throws Exception {
        launch();
        tapDrawer(1);
        X5WebView web = webView();
        // A page whose URL matches a menu item takes that item's title. Any other URL clears the
        // title.
        web.getWebViewClient().onPageStarted(web, "http://www.portal.example/news", null);
        assertEquals("政策资讯", title());
        web.getWebViewClient().onPageStarted(web, "http://www.portal.example/other", null);
        assertEquals("", title());

        // The right button opens the share list. Item 0 gives the WEIXIN toast.
        main.findViewById(R.id.title_bar_right).performClick();
        android.app.AlertDialog board = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        assertEquals("WEIXIN 分享成功", ShadowToast.getTextOfLatestToast());

        // With two history entries the web view can go back, so the back press steps back inside
        // the page and stays on page 1. The title bar's back button still returns home.
        shadowOf((android.webkit.WebView) web.getView()).pushEntryToHistory("http://www.portal.example/news");
        shadowOf((android.webkit.WebView) web.getView()).pushEntryToHistory("http://www.portal.example/news/1");
        main.onBackPressed();
        assertEquals(1, main.mViewPager.getCurrentItem());
        main.findViewById(R.id.title_bar_back).performClick();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals("首页", title());
    }

    @Test
    public void permissionsAreAskedOnResumeAndADenialToasts() throws Exception {
        launch();
        // Resume asks for both permissions in this order.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);
        // A single denial is enough to show the toast.
        main.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限未授权，APP无法正常使用，请在设置中手动开启", ShadowToast.getTextOfLatestToast());

        // Once the rationale flag is set, the next resume shows a support AlertDialog first. The
        // toast is reset so the toast checked afterwards comes from this dialog's negative button.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        controller.pause().resume();
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(rationale);
        ShadowToast.reset();
        rationale.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(10);
        assertEquals("权限未授权，APP无法正常使用，请在设置中手动开启", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(main).clearNextStartedActivities();
        // With both permissions granted, a resume shows no new dialog, so the shown-dialog count
        // stays the same.
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }
}
