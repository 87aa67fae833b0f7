/*
 * Checks that EmptyRecyclerView switches visibility between itself and its empty view as its
 * adapter's data changes. A DrawerListAdapter is the adapter. With no items the empty view shows
 * and the list is GONE, one menu item reverses this, and setNewData(null) brings the empty view
 * back.
 */
package cn.evlarel.czcycx.common.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import cn.evlarel.czcycx.common.model.home.MenuDataBean;
import cn.evlarel.czcycx.module.main.Drawer.DrawerListAdapter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmptyRecyclerViewTest {

    @Test
    public void theEmptyViewShowsWhileTheAdapterHasNoItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // Built in code with a null attribute set, so no layout XML is involved.
        EmptyRecyclerView list = new EmptyRecyclerView(activity, null);
        root.addView(list);
        TextView empty = new TextView(activity);
        // The empty view is set before the adapter, so setAdapter can already apply the empty
        // state to both views.
        list.setEmptyView(empty);
        DrawerListAdapter adapter = new DrawerListAdapter();
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        MenuDataBean.menusData item = new MenuDataBean.menusData();
        item.title = "首页";
        // A mutable list is passed, so the adapter may hold and change it.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(item)));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Null data counts as empty, the same as a list with no items.
        adapter.setNewData(null);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
