/*
 * Tests HomeFragment in MainActivity against the local portal. setUp starts the portal, builds the
 * activity, finds the HomeFragment and waits until its list has the three rows from the sample
 * home.json. The tests check the header's banner and icon grid, the block rows and where their
 * clicks lead, pull-to-refresh with rewritten, failing, deleted and unreachable data, and loading
 * more at the end of a full page. Rows are read through the layout manager, so a row must be
 * scrolled to and laid out before it is read.
 */
package cn.evlarel.czcycx.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.TestSupport;
import cn.evlarel.czcycx.module.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        TestSupport.startPortal();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If no HomeFragment is present, home stays null and the wait below throws a
        // NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        // Three rows: the header at position 0 and two blocks at positions 1 and 2.
        TestSupport.waitUntil(() -> home.mRecyclerView.getAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        TestSupport.stopPortal();
    }

    /**
     * Returns null for a row that is not laid out at the moment.
     */
    private View row(int position) {
        return home.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.title_bar_title)).getText().toString();
    }

    /**
     * Calls the listener kept in SwipeRefreshLayout's private mListener field. This runs the same
     * callback a pull gesture would run, without simulating the gesture.
     */
    private void pullToRefresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.mSwipeRefreshLayout)).onRefresh();
    }

    @Test
    public void homeShowsBannerIconsAndBlocksWhoseImagesOpenTheirPages() throws Exception {
        // Row 0 is the header. Child 0 of the banner is its ViewPager and child 1 is its title
        // text.
        Banner banner = (Banner) row(0).findViewById(R.id.head_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("双创活动周开幕式报名开始", ((TextView) banner.getChildAt(1)).getText().toString());
        // After 3 s of looper time the banner shows the second title, so one autoplay step happens
        // within that time.
        TestSupport.idle(3000);
        assertEquals("创业扶持政策解读专题", ((TextView) banner.getChildAt(1)).getText().toString());

        RecyclerView icons = row(0).findViewById(R.id.head_icon_rv);
        assertEquals(4, icons.getAdapter().getItemCount());

        View first = row(1);
        assertEquals("-创业故事-", ((TextView) first.findViewById(R.id.main_list_item_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.main_list_item_image_two).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.main_list_layout_two).getVisibility());
        // Row 2 may be off screen. The scroll followed by an idle gets it laid out before row(2)
        // reads it.
        home.mRecyclerView.scrollToPosition(2);
        TestSupport.idle(100);
        View second = row(2);
        assertEquals(View.VISIBLE, second.findViewById(R.id.main_list_item_image_four).getVisibility());

        // A block image click switches the pager to the web page (item 1) and sets the title for
        // that image.
        second.findViewById(R.id.main_list_item_image_three).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_content)).getCurrentItem());
        assertEquals("园区风采", title());

        main.findViewById(R.id.title_bar_back).performClick();
        // Back returns to the home page. The scroll to 0 lays the header out again, so the icon
        // grid's rows can be found.
        home.mRecyclerView.scrollToPosition(0);
        TestSupport.idle(100);
        icons.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("服务", title());
    }

    @Test
    public void pullToRefreshLoadsAgainAndFailuresToast() throws Exception {
        // Points at an app drawable, so the images load without the network.
        String image = "{\"image_url\": \"android.resource://cn.evlarel.czcycx/drawable/ic_default\"}";
        // One banner node and one list entry holding a block with four nodes, the second of which
        // has an empty image_url. The list should become 2 rows: the header plus this block.
        TestSupport.writeData("home.json", "{\"status\": 1, \"data\": {\"mobile_index_banner\": {\"blocks\": [{\"nodes\": [" + image
                + "]}]}, \"list\": [{\"blocks\": [{\"title\": \"新区块\", \"nodes\": ["
                + image + ", {\"image_url\": \"\"}, " + image + ", " + image + "]}]}]}}");
        pullToRefresh();
        TestSupport.waitUntil(() -> home.mRecyclerView.getAdapter().getItemCount() == 2);
        TestSupport.idle(100);
        assertEquals("-新区块-", ((TextView) row(1).findViewById(R.id.main_list_item_title)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.main_list_layout_two).getVisibility());
        // With the empty-url node, image two is INVISIBLE and keeps its space, while layout two is
        // shown.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.main_list_item_image_two).getVisibility());
        assertFalse(home.mSwipeRefreshLayout.isRefreshing());

        // A status of 0 shows the response's msg as a toast.
        TestSupport.writeData("home.json", "{\"status\": 0, \"msg\": \"数据维护中\"}");
        pullToRefresh();
        TestSupport.waitUntil(() -> "数据维护中".equals(ShadowToast.getTextOfLatestToast()));

        // With home.json deleted, the request fails with HTTP 404, and the toast includes that
        // code.
        java.nio.file.Files.delete(TestSupport.data.resolve("home.json"));
        pullToRefresh();
        TestSupport.waitUntil(() -> "服务器错误 HTTP 404".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the request cannot connect. This gives the no-network toast and
        // shows state_view.
        TestSupport.stopPortal();
        pullToRefresh();
        TestSupport.waitUntil(() -> "当前网络不可用，请检查网络情况".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.state_view).getVisibility());
        // Restarted so that tearDown's stopPortal has a server to stop.
        TestSupport.startPortal();
    }

    @Test
    public void aFullPageOfBlocksLoadsMoreAtTheEndOfTheList() throws Exception {
        StringBuilder list = new StringBuilder();
        // 100 blocks named 区块0 to 区块99 with empty node lists, separated by commas.
        for (int i = 0; i < 100; i++) {
            list.append(i == 0 ? "" : ",").append("{\"blocks\": [{\"title\": \"区块").append(i).append("\", \"nodes\": []}]}");
        }
        TestSupport.writeData("home.json", "{\"status\": 1, \"data\": {\"list\": [" + list + "]}}");
        pullToRefresh();
        // 101 rows: the header plus the 100 blocks.
        TestSupport.waitUntil(() -> home.mRecyclerView.getAdapter().getItemCount() == 101);
        // The next page, a single block, is written before the scroll to the end asks for more.
        TestSupport.writeData("home.json", "{\"status\": 1, \"data\": {\"list\": [{\"blocks\": [{\"title\": \"下一页\", \"nodes\": []}]}]}}");
        home.mRecyclerView.scrollToPosition(100);
        // 102 rows: the one block from the next page is appended.
        TestSupport.waitUntil(() -> home.mRecyclerView.getAdapter().getItemCount() == 102);
        // A page of fewer than 100 blocks was the last one.
        home.mRecyclerView.scrollToPosition(101);
        // Idle, one second of real sleep, then idle again. This gives any further background
        // request time to finish and its callback time to run. The unchanged count shows nothing
        // more was appended.
        TestSupport.idle(100);
        Thread.sleep(1000);
        TestSupport.idle(100);
        assertEquals(102, home.mRecyclerView.getAdapter().getItemCount());
    }
}
