package cn.evlarel.czcycx.module.home;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.common.model.home.BlocksBean;
import cn.evlarel.czcycx.common.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeListAdapter extends BaseQuickAdapter<BlocksBean, BaseViewHolder> {

    private LinearLayout.LayoutParams imageLayoutParams;

    /**
     * Starts with no data; rows arrive through setNewData. The same layout params object is
     * applied to every image view.
     */
    public HomeListAdapter(LinearLayout.LayoutParams layoutParams) {
        super(R.layout.item_main_list, null);
        this.imageLayoutParams = layoutParams;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlocksBean item) {
        bindBlock(helper, item);
    }

    protected void bindBlock(BaseViewHolder helper, BlocksBean block) {
        if (block != null) {
            int[] imageViewIds = {R.id.main_list_item_image_one,
                    R.id.main_list_item_image_two,
                    R.id.main_list_item_image_three,
                    R.id.main_list_item_image_four};
            // A recycled row may still show the images of the block it held before.
            for (int imageViewId : imageViewIds) {
                helper.setVisible(imageViewId, false);
            }
            if (block.nodes != null && block.nodes.size() > 0) {
                // All four image ids get click listeners whatever the node count; HomeFragment
                // maps each id to a node index.
                helper.addOnClickListener(R.id.main_list_item_image_one)
                        .addOnClickListener(R.id.main_list_item_image_two)
                        .addOnClickListener(R.id.main_list_item_image_three)
                        .addOnClickListener(R.id.main_list_item_image_four);

                // Blocks with fewer than 3 nodes hide the second image row.
                helper.setGone(R.id.main_list_layout_two, 3 <= block.nodes.size());
                 // Node i goes to imageViewIds[i], so a block may hold at most four nodes; nodes
                 // with an empty image URL are skipped.
                 for (int i = 0; i < block.nodes.size(); i++) {
                    if (!TextUtils.isEmpty(block.nodes.get(i).image_url)) {
                        ImageView imageView = helper.getView(imageViewIds[i]);
                        imageView.setLayoutParams(imageLayoutParams);
                        helper.setVisible(imageViewIds[i], true);
                        ImageUtils.display(mContext, block.nodes.get(i).image_url, imageView);
                    }
                }
            }

            helper.setText(R.id.main_list_item_title, block.title == null ? "unknown" : "-" + block.title + "-");
        }
    }
}
