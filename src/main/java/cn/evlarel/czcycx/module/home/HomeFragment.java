package cn.evlarel.czcycx.module.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.base.BaseFragment;
import cn.evlarel.czcycx.common.model.home.BlocksBean;
import cn.evlarel.czcycx.common.model.home.HomeDataBean;
import cn.evlarel.czcycx.common.model.home.IndexDataBean;
import cn.evlarel.czcycx.common.model.home.NodesBean;
import cn.evlarel.czcycx.common.utils.GlideImageLoader;
import cn.evlarel.czcycx.common.utils.ScreenUtils;
import cn.evlarel.czcycx.common.utils.ToastUtils;
import cn.evlarel.czcycx.module.main.MainActivity;

import app.home.GridSpacingDecoration;
import app.home.HeadIconAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页展示页面
 */
public class HomeFragment extends BaseFragment
        implements HomeContract.HomeView, OnBannerListener, HeadIconAdapter.ItemClickListener {

    @BindView(R.id.home_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Banner banner;
    private RecyclerView iconRecyclerView;

    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerTitles = new ArrayList<>();
    private static final int PAGE_SIZE = 100;
    private List<BlocksBean> blocks = new ArrayList<>();
    private int iconHeight;

    private HomeListAdapter listAdapter;
    LinearLayoutManager layoutManager;
    HeadIconAdapter iconAdapter;

    private HomeContract.Presenter presenter;

    public HomeFragment() {
    }

    public static HomeFragment newInstance(String arg) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("fragment_name", arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Order matters: the presenter must exist before load more can fire, listAdapter must exist
     * before initHeader and initRefresh use it, and loading starts only after all views are set
     * up.
     */
    @Override
    protected void initData() {
        presenter = new HomePresenter(this);
        initList();

        initHeader();

        initRefresh();

        presenter.onLoadStart();
    }

    private void initList() {
        listAdapter = new HomeListAdapter(createItemParams());
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadData(false);
            }
        });
        listAdapter.openLoadAnimation(4);
        listAdapter.setPreLoadNumber(1);

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each image id maps to node index 0 to 3 of the clicked block, matching the image
                // order in HomeListAdapter, so the block needs that many nodes.
                if (!blocks.isEmpty()) {
                    switch (view.getId()) {
                        case R.id.main_list_item_image_one:
                            openWebPage(blocks.get(position).title, blocks.get(position).nodes.get(0).url);
                            break;
                        case R.id.main_list_item_image_two:
                            openWebPage(blocks.get(position).title, blocks.get(position).nodes.get(1).url);
                            break;
                        case R.id.main_list_item_image_three:
                            openWebPage(blocks.get(position).title, blocks.get(position).nodes.get(2).url);
                            break;
                        case R.id.main_list_item_image_four:
                            openWebPage(blocks.get(position).title, blocks.get(position).nodes.get(3).url);
                            break;
                    }
                }

            }
        });
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(listAdapter);

    }

    private void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Load more is switched off so it cannot start while the refresh request runs.
                listAdapter.setEnableLoadMore(false);

                presenter.loadData(true);
            }
        });
    }

    private void initHeader() {
        // Inflated against the list's parent for its layout params but not attached, since the
        // adapter adds it as a header.
        View header = getLayoutInflater().inflate(R.layout.item_head_view,
                (ViewGroup) mRecyclerView.getParent(), false);

        banner = header.findViewById(R.id.head_banner);
        initBanner();

        iconRecyclerView = header.findViewById(R.id.head_icon_rv);
        initIconList();

        listAdapter.addHeaderView(header);
    }

    private void initBanner() {
        int screenWidth = ScreenUtils.getScreenWidth();
        // The banner is full width and a third of the screen height, e.g. a 1920 px tall screen
        // gives 640 px.
        int screenHeight = ScreenUtils.getScreenHeight() / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        banner.setLayoutParams(params);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(this);
    }

    private void initIconList() {
        iconAdapter = new HeadIconAdapter(activity, this);
        // Icon item height is also a third of the screen height, handed to the adapter with each
        // data set.
        iconHeight = ScreenUtils.getScreenHeight() / 3;
        iconRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        iconRecyclerView.addItemDecoration(new GridSpacingDecoration(4, 25, true));
        iconRecyclerView.setAdapter(iconAdapter);
    }

    /**
     * Stops the pending request so its callbacks do not reach a destroyed fragment; presenter is
     * null if initData never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onLoadFinish();
        }
    }

    @Override
    public void showError(String des) {
        // "1002" is the code HomePresenter sends when there is no network; des must be non-null.
        if (des.equals("1002")) {
            stateView.showRetry();
            ToastUtils.show("当前网络不可用，请检查网络情况");
        } else {
            ToastUtils.show(des);
        }
    }

    @Override
    public void showHomeData(boolean isRefresh, HomeDataBean homeData) {
        stateView.showContent();
        setBannerData(homeData);
        setIconData(homeData);
        setBlockData(isRefresh, homeData);
        updateLoadMore(homeData.list == null ? 0 : homeData.list.size());
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void setBannerData(final HomeDataBean homeData) {
        // Cleared on every load so the banner shows only the latest response.
        if (!bannerImages.isEmpty() || !bannerTitles.isEmpty()) {
            bannerImages.clear();
            bannerTitles.clear();
        }

        if (homeData.mobile_index_banner != null) {
            IndexDataBean mobileIndexBanner = homeData.mobile_index_banner;

            if (mobileIndexBanner.blocks != null && mobileIndexBanner.blocks.size() > 0) {
                // Only the first block's nodes feed the banner; images and titles stay
                // index-aligned.
                List<NodesBean> nodes = mobileIndexBanner.blocks.get(0).nodes;
                int len = nodes == null ? 0 : nodes.size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        bannerImages.add(i, nodes.get(i).image_url);
                        bannerTitles.add(i, nodes.get(i).title);
                    }
                    // 标题较长时显示带标题的指示器
                    if (bannerTitles == null || bannerTitles.isEmpty() || bannerTitles.get(0) == null
                            || bannerTitles.get(0).length() < 7) {
                        banner.setBannerStyle(2);

                    } else {
                        banner.setBannerStyle(3);
                        banner.setBannerTitles(bannerTitles);
                    }

                    banner.setImages(bannerImages);

                    banner.start();
                }
            }
        }
    }

    private void setIconData(HomeDataBean homeData) {
        if (homeData.mobile_index_icon != null) {
            IndexDataBean mobileIndexIcon = homeData.mobile_index_icon;
            if (mobileIndexIcon.blocks != null && mobileIndexIcon.blocks.size() > 0) {
                List<NodesBean> nodes = mobileIndexIcon.blocks.get(0).nodes;
                int len = nodes == null ? 0 : nodes.size();
                // With no nodes the icon adapter keeps whatever it showed before.
                if (len > 0) {
                    iconAdapter.setData(nodes, iconHeight);
                }

            }
        }
    }

    private void setBlockData(boolean isRefresh, HomeDataBean homeData) {
        // A refresh starts the list again; load more appends the next page to it.
        if (isRefresh && !blocks.isEmpty()) {
            blocks.clear();
        }
        if (homeData.list != null && homeData.list.size() > 0) {
            List<IndexDataBean> list = homeData.list;
            for (IndexDataBean block : list) {
                // Each list entry gives its first block only; an entry with null or empty blocks
                // throws here.
                blocks.add(block.blocks.get(0));
            }
        }

        listAdapter.setNewData(blocks);
    }

    private void disableRefresh() {
        mSwipeRefreshLayout.setEnabled(false);
    }

    private void updateLoadMore(int pageSize) {
        // A page of fewer than PAGE_SIZE (100) blocks ends load more; a full page leaves it open.
        if (pageSize < PAGE_SIZE) {
            listAdapter.loadMoreEnd(false);
        } else {
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    public void OnBannerClick(int position) {
    }

    /**
     * Two images per row share the screen width minus 25 dp, and height keeps a 9:5 ratio. E.g. a
     * 1080 px screen with 75 px padding: (1080 - 75) / 2 = 502 wide, 502 * 5 / 9 = 278 high.
     */
    private LinearLayout.LayoutParams createItemParams() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int padding = ScreenUtils.dp2px(activity, 25.0F);
        int width = (screenWidth - padding) / 2;
        int height = width * 5 / 9;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, 0);
        return params;
    }

    @Override
    public void onNodeClick(String nodeTitle, String url) {
        openWebPage(nodeTitle, url);
    }

    /**
     * The host activity must be MainActivity, or this cast throws ClassCastException.
     */
    private void openWebPage(String title, String url) {
        ((MainActivity)getActivity()).openWebPage(title,url);
    }
}
