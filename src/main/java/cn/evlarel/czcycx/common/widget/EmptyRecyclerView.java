package cn.evlarel.czcycx.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于显示RecyclerView数据加载为空时的页面
 */

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires a non-null adapter and an earlier setEmptyView call, because the immediate
     * onChanged uses both to set the first visibility.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        dataObserver.onChanged();
    }

    /**
     * The root view is cast to ViewGroup, so it must be one.
     */
    public void setEmptyView(View v) {
        emptyView = v;
        ViewGroup vg = (ViewGroup) getRootView();
        vg.addView(emptyView);
    }

    /**
     * 观察RecyclerView的数据改变
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
           // Every change type ends up here: zero items shows the empty view and hides the list,
           // otherwise the reverse.
           if (getAdapter().getItemCount() == 0) {
               emptyView.setVisibility(VISIBLE);
               setVisibility(GONE);
           } else {
               emptyView.setVisibility(GONE);
               setVisibility(VISIBLE);
           }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
             onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
             onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
             onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
             onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
             onChanged();
        }
    };

}
