/*
 * Multi-select screen whose selection lives in the AddToManager singleton. Item actions from the
 * adapter and the select-all menu both end in selectedChanged, which writes the selected count
 * into the title and enables or dims the action buttons. Each action button adds the selection to
 * a playlist or the play queue, or removes it, and then finishes the screen. The "type" extra
 * decides whether add-to-list writes straight to the manager's target playlist (1) or opens a
 * playlist picker. onDestroy clears the manager so the next session starts empty.
 */
package free.video.song.ytbplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.adapter.AddToAdapter;
import free.video.song.ytbplayer.dialog.OnActionListener;
import free.video.song.ytbplayer.fragment.PlayBannerFragment;
import free.video.song.ytbplayer.manager.AddToManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.helper.AddToPlaylistHelper;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.BottomPaddingDecoration;

import java.util.ArrayList;

public class AddToActivity extends PlayAbleActivity implements View.OnClickListener{

    private AddToAdapter mAdapter;
    private boolean mSelectAll;
    private MenuItem mSelectMenuItem;
    ArrayList<View> mActionViews;
    private int type;

    /**
     * The type extra is read back at the end of onCreate. A missing extra defaults to 0, which
     * means the dialog path.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddToActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to);
        setTopHeight();
        initToolbar();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new BottomPaddingDecoration(Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        mAdapter = new AddToAdapter();
        recyclerView.setAdapter(mAdapter);
        // Every item action recomputes the count from the manager.
        mAdapter.setOnItemActionListener(((itemView, position, action) -> {
            selectedChanged();
            return true;
        }));

        int[] ids = new int[]{R.id.tv_add_to_list, R.id.tv_add_to_queue, R.id.tv_remove};
        // Capped at 3, the length of ids. For example, getAddMax() of 2 wires only the list and
        // queue buttons, and the remove button gets no listener.
        int count = Math.min(AddToManager.getInstance().getAddMax(), 3);
        mActionViews = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            View view = findViewById(ids[i]);
            if (ids[i] == R.id.tv_add_to_list) {
                // The add-to-list view is wired with a listener but set GONE, so only the other
                // wired views are shown.
                view.setVisibility(View.GONE);
            }else {
                view.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(this);
            mActionViews.add(view);
        }
        // Must run after mActionViews is filled, since selectedChanged iterates it. It also comes
        // after setOnClickListener, which makes views clickable, so a zero count can disable them
        // again.
        selectedChanged();

        // The play banner is shown only when something is queued to play.
        if (PlayManager.getInstance().getPlaySongs().size()>0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new PlayBannerFragment()).commit();
        }

        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public FrameLayout getPlayFrameLayout() {
        return null;
    }

    @Override
    protected boolean playInFragment() {
        return true;
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title holds the selected count, so it starts at "0".
        setTitle("0");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void selectedChanged() {
        int count = AddToManager.getInstance().getSelectedCount();
        setTitle(count+"");

        final boolean clickable = count != 0;
        // With zero selected, every wired button is unclickable and drawn at 40% alpha.
        for (View view : mActionViews) {
            view.setClickable(clickable);
            if (clickable) {
                view.setAlpha(1f);
            }else {
                view.setAlpha(0.4f);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        mSelectMenuItem = menu.findItem(R.id.action_select);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_select) {
            // mSelectAll flips only here, so it tracks this menu item rather than the selections
            // made on single items.
            if (mSelectAll) {
                AddToManager.getInstance().clearSelect();
                mSelectMenuItem.setTitle(R.string.select_all);
                mSelectAll = false;
            }else {
                AddToManager.getInstance().selectAll();
                mSelectMenuItem.setTitle(R.string.un_select_all);
                mSelectAll = true;
            }
            // notifyDataSetChanged redraws every row so the check marks match the manager's new
            // selection.
            mAdapter.notifyDataSetChanged();
            selectedChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_add_to_list) {
            // Type 1 adds to the manager's target playlist and closes. Any other type opens the
            // picker dialog, which closes the screen only on the positive action.
            if (type == 1) {
                AddToManager.getInstance().add2TargetPlaylist(AddToManager.getInstance().getSelectSongs());
                finish();
            }else {
                showAddToDialog();
            }
        } else if (id == R.id.tv_add_to_queue) {
            AddToManager.getInstance().addSelectToPlaying();
            finish();
            Util.toast(Util.format(R.string.add_completed, Util.getString(R.string.play_queue)));
        } else if (id == R.id.tv_remove) {
            AddToManager.getInstance().removeSelect4Playlist();
            finish();
            Util.toast(R.string.remove_completed);
        }
    }

    private void showAddToDialog() {
        new AddToPlaylistHelper().setOnActionListener(new OnActionListener<Void>() {
            @Override
            public void onPositiveAction(Void params) {
                AddToActivity.this.finish();
            }

            @Override
            public void onNegativeAction() {

            }
        }).showAddToPlaylistDialog(this, AddToManager.getInstance().getSelectSongs());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection lives in a singleton and would otherwise carry over to the next time this
        // screen opens.
        AddToManager.getInstance().clear();
    }
}
