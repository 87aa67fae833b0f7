/*
 * Drives the app in Robolectric on a 360 by 640 dp screen with native graphics. It resolves the
 * launcher intent, builds each resolved activity in turn, lets the looper run, clicks the welcome
 * enter view when present and follows the next started intent. On the last screen it waits for the
 * drawer and home list to fill and prints what they show. It then renders the decor view to a PNG.
 * The idle and wait helpers come from TestSupport.
 */
package cn.evlarel.czcycx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import cn.evlarel.czcycx.common.model.home.BlocksBean;
import cn.evlarel.czcycx.common.model.home.MenuDataBean;

import static org.robolectric.Shadows.shadowOf;


/**
 * Run by build/start.sh, not by the tests (its name is outside surefire's test patterns). Starts
 * the app from its launcher activity against the portal at the portal.url system property, follows
 * the screens it opens, prints what the main screen shows and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDriver {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same lookup a launcher makes, MAIN plus LAUNCHER limited to this package, so the
        // walk starts at the screen the manifest marks as launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Holds the last screen built; the code after the loop needs at least one screen to have
        // resolved.
        Activity activity = null;
        ResolveInfo target;
        // Follows the screens of this app; a started intent no activity here answers (such as the
        // system's permission prompt) ends the walk.
        while (intent != null && (target = context.getPackageManager().resolveActivity(intent, 0)) != null) {
            // The class named in the resolve info must be an Activity subclass, or asSubclass
            // throws ClassCastException.
            Class<? extends Activity> screen = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible, so the screen's onCreate
            // and initData have run before the looper is idled.
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + activity.getClass().getName());
            // The splash counts down 2 s before it moves on.
            TestSupport.idle(3000);
            // Only the welcome screen has this view; clicking it stores the flag and starts the
            // main screen, which the next check then picks up.
            View enter = activity.findViewById(R.id.welcome_enter);
            if (enter != null) {
                enter.performClick();
            }
            // Removes and returns an intent the shadow recorded as started, or null when none was
            // recorded, which ends the walk on this screen.
            intent = shadowOf(activity).getNextStartedActivity();
        }

        // Both views must exist on the final screen, because the wait condition below calls them.
        NavigationView nav = activity.findViewById(R.id.nav_view);
        RecyclerView home = activity.findViewById(R.id.home_recyclerView);
        // The menu and home requests come back, at most 10 s; then the images finish loading.
        TestSupport.waitUntil(() -> nav.getHeaderCount() > 0 && !data(home).isEmpty());
        // Half a second, run as ten rounds of 50 ms.
        run(500);
        TextView title = activity.findViewById(R.id.title_bar_title);
        System.out.println("title: " + title.getText());
        // The drawer list sits inside the navigation view's first header view, not directly in the
        // activity layout.
        RecyclerView drawer = nav.getHeaderView(0).findViewById(R.id.drawer_recyclerView);
        for (MenuDataBean.menusData item : StartDriver.<MenuDataBean.menusData>data(drawer)) {
            System.out.println("drawer: " + item.title);
        }
        for (BlocksBean block : StartDriver.<BlocksBean>data(home)) {
            System.out.println("block: " + block.title);
        }
        // The banner holds its pages and a title line that shows the current page's title.
        Banner banner = activity.findViewById(R.id.head_banner);
        // Assumes the banner's child order: pages first, title line second; the casts fail if the
        // children are arranged otherwise.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        TextView bannerTitle = (TextView) banner.getChildAt(1);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            // Switching pages without animation updates the title line at once, so its text can be
            // read page by page.
            pages.setCurrentItem(i, false);
            System.out.println("banner: " + bannerTitle.getText());
        }
        // Returns to the first page so the saved image shows it.
        pages.setCurrentItem(0, false);
        save(activity, "target/main-screen.png");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // Unchecked cast: the list must use a BaseQuickAdapter whose items are of type T, and a
        // wrong T only fails when an item is used.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Lets the main looper and the background work (requests, image loads) run for millis. */
    private static void run(long millis) throws InterruptedException {
        // Alternates looper work with real sleeps, so background threads get wall-clock time; 500
        // gives ten rounds of 50 ms.
        for (long i = 0; i < millis; i += 50) {
            TestSupport.idle(50);
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the decor at the full display size first, so drawing doesn't
        // depend on an earlier layout pass.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // ARGB_8888 keeps full color and alpha; PNG is lossless, so the quality value of 100 has
        // no effect.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream doesn't create it; the
        // stream is closed even if compress fails.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + path);
    }
}
