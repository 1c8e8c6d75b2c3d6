/*
 * Base for list pages that postpone view setup until they are first visible. onCreateView inflates
 * the layout and keeps the root view. initView looks up the loading view and the empty-view stub,
 * then calls setupView and hands the recycler view to the subclass init. initView runs immediately
 * if the shown flag is already set, and otherwise on the first onHiddenChanged(false).
 * initViewCompleted limits this to once per inflated view. The remaining helpers toggle the
 * loading and empty states.
 */
package free.video.song.ytbplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;

public abstract class LoadListFragment extends WithTitleFragment {
    private View rootView;
    private boolean initViewCompleted;
    protected View emptyView;
    protected View loadingView;
    protected ViewStub emptyViewStub;
    protected LinearLayout ll_loading;
    protected LinearLayout ll_permison;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Setup runs only on the first change to visible; later visibility changes skip it.
        if (!hidden && !initViewCompleted)
            initView();
    }

    private void initView() {
        // If the view isn't inflated yet, nothing happens and the flag stays false, so a later
        // call can still do the setup.
        if (rootView != null) {
            initViewCompleted = true;
            loadingView = rootView.findViewById(R.id.ll_loading);
            emptyViewStub = rootView.findViewById(R.id.view_stub_empty);
            setupView(rootView);
            init(rootView.findViewById(R.id.recycler_view));
        }
    }

    protected void setupView(View rootView) {
    }

    /**
     * final, so subclasses change the layout only through getContentLayoutId and hook in through
     * setupView and init.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(getContentLayoutId(), container, false);
        // Reset on every inflation, so a recreated view gets set up again instead of keeping
        // references to the previous view.
        initViewCompleted = false;
        if (shown) {
            initView();
        }
        return rootView;
    }


    protected int getContentLayoutId() {
        return R.layout.fragment_my_local_list;
    }

    protected abstract void init(RecyclerView recyclerView);

    protected void dismissLoadingView() {
        if (loadingView == null)
            return;
        loadingView.setVisibility(View.GONE);
    }

    protected void dismissEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    protected void showEmptyView() {
        dismissLoadingView();
        // The stub is inflated at most once and emptyView is reused afterwards; reloadAble is
        // consulted only at that moment to decide whether taps reload.
        if (emptyView == null && emptyViewStub != null) {
            emptyView = emptyViewStub.inflate();
            if (reloadAble()) {
                emptyView.setOnClickListener(v -> reload());
            }
        }
        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);
    }

    protected void reload() {
        dismissEmptyView();
        // Used without a null check, so this expects initView to have found loadingView.
        loadingView.setVisibility(View.VISIBLE);
        onReload();
    }

    protected abstract void onReload();

    protected abstract boolean reloadAble();
}
