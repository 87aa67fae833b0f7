/*
 * Builds every page inside a FrameLayout root so a StateView can be laid over the page's own
 * layout, binds the page's views with ButterKnife, and calls initData once the view exists.
 * onBackPressed is the hook that BackHandler offers the back press to. Bindings are dropped in
 * onDestroyView, and a later onCreateView binds afresh.
 */
package cn.evlarel.czcycx.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages: the layout under a state view, view binding, then initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected StateView stateView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The extra FrameLayout gives StateView a container whose children stack, so the state
        // text can cover the layout.
        FrameLayout root = new FrameLayout(activity);
        // Inflating against root with attach false applies the FrameLayout layout params before
        // addView.
        root.addView(inflater.inflate(getLayoutId(), root, false));
        stateView = new StateView(root);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so subclasses may use their bound views here.
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * @return true when the page handled the back press
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
