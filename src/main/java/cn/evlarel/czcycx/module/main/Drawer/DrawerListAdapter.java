package cn.evlarel.czcycx.module.main.Drawer;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.common.model.home.MenuDataBean;
import cn.evlarel.czcycx.common.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Drawer menu list. The constructor passes no initial data, so rows appear only once menu items
 * are set on the adapter.
 */
public class DrawerListAdapter extends BaseQuickAdapter<MenuDataBean.menusData, BaseViewHolder> {

    public DrawerListAdapter() {
        super(R.layout.item_main_drawer, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDataBean.menusData item) {
        bindMenuItem(helper, item);
    }

    /**
     * The two fixed entries are matched by exact title and use bundled icons. Every other entry
     * loads its icon from img_url, and one without a title shows "unknown". A null item leaves the
     * recycled row showing its previous content.
     */
    protected void bindMenuItem(BaseViewHolder helper, MenuDataBean.menusData item) {
        if (item != null) {
            switch (item.title == null ? "" : item.title) {
                case "首页":
                    helper.setImageResource(R.id.drawer_item_iv_left, R.drawable.ic_drawer_home);
                    helper.setText(R.id.drawer_item_title, item.title == null ? "unknown" : item.title);
                    break;
                case "退出登录":
                    helper.setImageResource(R.id.drawer_item_iv_left, R.drawable.ic_drawer_logout);
                    helper.setText(R.id.drawer_item_title, item.title == null ? "unknown" : item.title);
                    break;
                default:
                    ImageUtils.display(mContext, item.img_url, helper.getView(R.id.drawer_item_iv_left));
                    helper.setText(R.id.drawer_item_title, item.title == null ? "unknown" : item.title);
                    break;
            }

        }
    }
}
