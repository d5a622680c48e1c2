/*
 * Hosts a RecyclerView of recent users inside a given view, which starts hidden. show() makes the
 * view visible and fetches the list from VideoRecentUserHelper on every call; the result, or an
 * error, goes to showItems(), which switches between the list and an empty layout. Card taps and
 * the reselect button both hide the view and then call Listener.onRecentUserHandled(). A card tap
 * first asks the presenter to open that user.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.helper.VideoRecentUserHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.adapter.DiscoverRecentItemAdapter;
import com.obtafen.android.databinding.ViewDiscoverRecentBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * Recent video match partners, shown over stage two. A tapped card opens that user; the reselect
 * button closes the list and goes back to matching.
 */
public class DiscoverRecentView implements BaseDiscoverView {

    private static final Logger logger = LoggerFactory.getLogger(DiscoverRecentView.class);

    private View view;
    private DiscoverContract.Presenter presenter;
    private Listener listener;
    private final ViewDiscoverRecentBinding binding;
    private final DiscoverRecentItemAdapter adapter = new DiscoverRecentItemAdapter();

    public DiscoverRecentView(View view, DiscoverContract.Presenter presenter, Listener listener) {
        this.view = view;
        this.presenter = presenter;
        this.listener = listener;
        binding = ViewDiscoverRecentBinding.bind(view);
        binding.rvRecent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.rvRecent.setAdapter(adapter);
        adapter.setListener(new DiscoverRecentItemAdapter.Listener() {
            @Override
            public void onCardClicked(NearbyCardUser data) {
                onUserClicked(data);
            }
        });
        binding.btnReselect.setOnClickListener(this::onReselectClick);
        view.setVisibility(View.GONE);
    }

    public void show() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The callback may come after hide() or destroy(); showItems() checks only for destroy().
        VideoRecentUserHelper.getInstance().getRecentList(false, new BaseGetObjectCallback<List<RecentCardItem>>() {
            @Override
            public void onFetched(List<RecentCardItem> items) {
                showItems(items);
            }

            @Override
            public void onError(String reason) {
                logger.warn("recent list: {}", reason);
                // An error is shown the same way as an empty list.
                showItems(null);
            }
        });
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void destroy() {
        // The binding and adapter stay; only the references that would let a late callback reach
        // the presenter or listener are dropped.
        hide();
        view = null;
        presenter = null;
        listener = null;
    }

    private void showItems(List<RecentCardItem> items) {
        // view is null after destroy(), so a fetch result that arrives late is ignored.
        if (view == null) {
            return;
        }
        boolean empty = items == null || items.isEmpty();
        binding.layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvRecent.setVisibility(empty ? View.GONE : View.VISIBLE);
        // When the list is empty the adapter keeps its previous items and only the list is hidden.
        if (!empty) {
            adapter.setItems(items);
        }
    }

    private void onUserClicked(NearbyCardUser user) {
        // For a null card, or after destroy(), nothing happens, not even hiding.
        if (user == null || presenter == null) {
            return;
        }
        // The presenter opens the user before the list closes and before the listener is told.
        presenter.openUser(user.convertMatchUser());
        hide();
        if (listener != null) {
            listener.onRecentUserHandled();
        }
    }

    private void onReselectClick(View v) {
        hide();
        if (listener != null) {
            listener.onRecentUserHandled();
        }
    }

    public interface Listener {
        void onRecentUserHandled();
    }
}
