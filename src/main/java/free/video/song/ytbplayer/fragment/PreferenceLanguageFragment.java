/*
 * Shows a two-column grid of language choices from UserPreferenceHandler with no loading step,
 * since the list is read directly when the view is built. The fragment is also the adapter's
 * Selector, so each tile's selected state comes from isSelectedLanguage, and a tap toggles that
 * language through selectLanguage and shows the returned state.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.PreferenceStyleAdapter;
import free.video.song.ytbplayer.manager.online.UserPreferenceHandler;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.MarginDecoration;

/**
 * 显示语言
 */
public class PreferenceLanguageFragment extends WithAnimationFragment implements UserPreferenceHandler.Selector {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_preference_language, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        Context context = getContext();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new MarginDecoration(0, Util.dp2px(24), Util.dp2px(96)));

        // Passing the fragment as Selector lets the adapter ask isSelected for each item's
        // selected state.
        PreferenceStyleAdapter adapter = new PreferenceStyleAdapter(UserPreferenceHandler.getHandler().getLanguages(), this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener((view1, position, id) -> {
            // The tile follows the handler's return value rather than flipping locally, so the
            // tile and the stored selection agree.
            boolean selected = UserPreferenceHandler.getHandler().selectLanguage(adapter.getItem(position));
            view1.setSelected(selected);
            return false;
        });
    }

    @Override
    public boolean isSelected(Pair<String, String> item) {
        return  UserPreferenceHandler.getHandler().isSelectedLanguage(item);
    }
}
