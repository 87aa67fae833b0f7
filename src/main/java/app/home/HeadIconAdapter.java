/*
 * Binds a list of header nodes to a RecyclerView of icon cells. setData replaces the list and
 * fixes one cell height; onBindViewHolder applies that height, the node's title and image, and
 * sends taps to the ItemClickListener with the node's title and url. The adapter keeps its own
 * copy of the list, so later changes to the caller's list are not seen until setData runs again.
 */
package app.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evlarel.czcycx.R;
import cn.evlarel.czcycx.common.model.home.NodesBean;
import cn.evlarel.czcycx.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon grid of the home header: each node shows its image and title, a tap opens its page.
 */
public class HeadIconAdapter extends RecyclerView.Adapter<HeadIconAdapter.IconHolder> {

    /**
     * Receives the title and url of the tapped node; the adapter opens nothing itself.
     */
    public interface ItemClickListener {
        void onNodeClick(String title, String url);
    }

    private final Context context;
    private final ItemClickListener listener;
    /**
     * The adapter's own copy, filled only by setData; positions index into it.
     */
    private final List<NodesBean> nodes = new ArrayList<>();
    /**
     * Pixel height forced on every bound cell; it is set together with the data.
     */
    private int itemHeight;

    public HeadIconAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Clears and refills the list, then redraws every cell; data must not be null, because addAll
     * on a null list throws.
     */
    public void setData(List<NodesBean> data, int height) {
        nodes.clear();
        nodes.addAll(data);
        itemHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconHolder(LayoutInflater.from(context).inflate(R.layout.item_head_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        final NodesBean node = nodes.get(position);
        // Writes into the cell's existing layout params on every bind, so a recycled cell also
        // gets the current height.
        holder.itemView.getLayoutParams().height = itemHeight;
        holder.title.setText(node.title);
        ImageUtils.display(context, node.image_url, holder.icon);
        // A new listener per bind captures this node, so a recycled holder always reports the node
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNodeClick(node.title, node.url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    /**
     * Caches the icon and title views, found once per inflated cell.
     */
    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        IconHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.head_icon_img);
            title = view.findViewById(R.id.head_icon_title);
        }
    }
}
