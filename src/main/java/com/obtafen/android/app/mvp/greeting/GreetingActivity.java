/*
 * Shows the conversations that GreetingPresenter chooses for the greeting screen, and closes
 * itself when the presenter reports there are none. onCreate builds the binding, the presenter and
 * the list. onStart, onStop and onDestroy are forwarded to the presenter, which calls back through
 * the View methods to fill the list, resort one row or refresh online status. When scrolling
 * stops, the user ids of the rows on screen are handed to TxOnlineStatusHelper. Long-pressing a
 * row opens an option dialog whose choice goes back to the presenter, and tapping a row opens that
 * chat.
 */
package com.obtafen.android.app.mvp.greeting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.mvp.chat.adapter.ConversationSwipeAdapter;
import com.obtafen.android.app.mvp.chat.dialog.ConversationOptionDialog;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActivityGreetingBinding;

import java.util.List;
import java.util.Set;

public class GreetingActivity extends BaseTwoPInviteActivity implements GreetingContract.View {

    private ActivityGreetingBinding binding;

    private GreetingContract.Presenter presenter;

    private ConversationSwipeAdapter conversationAdapter;

    /**
     * Row callbacks for the conversation adapter, attached in initRecyclerView.
     */
    private ConversationSwipeAdapter.Listener swipeListener = new ConversationSwipeAdapter.Listener() {
        @Override
        public void onItemLongPress(CombinedConversationWrapper conversation) {
            ConversationOptionDialog optionDialog = new ConversationOptionDialog();
            optionDialog.setConversationWrapper(conversation);
            optionDialog.setListener(new ConversationOptionDialog.Listener() {
                @Override
                public void onOptionSelected(CombinedConversationWrapper combinedConversationWrapper) {
                    // The presenter toggles notification mute for this conversation and answers
                    // through updateConversation, which resorts the row.
                    presenter.refreshConversation(combinedConversationWrapper);
                }
            });
            optionDialog.showDialog(getSupportFragmentManager());
        }

        @Override
        public void onItemClick(CombinedConversationWrapper conversation) {
            ActivityUtil.openChatMessage(GreetingActivity.this, conversation);
            // Sets the slide animation for the window transition that follows the chat being
            // opened.
            GreetingActivity.this.overridePendingTransition(R.anim.side_in_right, R.anim.side_out_left);
        }
    };


    // Subscribes to the online status of the users shown in the visible rows
    private void reportVisibleOnlineStatus() {
        // Any exception here is sent to Crashlytics and not rethrown, so a failure in this
        // scroll-driven call does not end the screen.
        try {
            // The presenter is set to null in onDestroy, and binding and adapter exist only after
            // onCreate, so a late scroll callback returns here.
            if (binding == null || conversationAdapter == null || presenter == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = binding.greetingList.getLayoutManager();
            // Only a LinearLayoutManager gives first and last visible positions.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Both calls return RecyclerView.NO_POSITION (-1) when no row is laid out.
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            List<CombinedConversationWrapper> list = conversationAdapter.getConversations();
            if (list == null || list.isEmpty()) {
                return;
            }

            // A -1 first position becomes 0, so the loop starts at the first conversation.
            if (firstVisibleItemPosition < 0) {
                firstVisibleItemPosition = 0;
            }
            // The footer row sits at position list.size(), so the last visible position can point
            // past the conversations. The loop's upper bound is inclusive. With 10 conversations
            // and the footer visible, the bound becomes 9 and rows 0..9 are read.
            if (lastVisibleItemPosition >= list.size()) {
                lastVisibleItemPosition = list.size() - 1;
            }
            // The set keeps each user id once, even when two visible rows share a uid.
            Set<String> userId = new ArraySet<>();
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                CombinedConversationWrapper wrapper = list.get(i);

                // Rows with no uid or no relation user are skipped, as are team and official
                // accounts.
                if (wrapper != null
                        && !TextUtils.isEmpty(wrapper.getMbxUid())
                        && wrapper.getRelationUser() != null
                && !wrapper.getRelationUser().isChaChaTeam()
                && !wrapper.getRelationUser().isVcpOfficialTeam()) {
                    userId.add(wrapper.getMbxUid());
                }
            }
            // The set can be empty when every visible row was filtered out.
            TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(userId);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Needs binding, so it runs from onCreate after setContentView; the presenter's first list
     * arrives later, from its onStart load.
     */
    private void initRecyclerView() {
        // The footer is inflated with no parent and added after the conversation rows, at position
        // list.size().
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_message_list_footer, null);
        binding.greetingList.setLayoutManager(new LinearLayoutManager(this));
        conversationAdapter = new ConversationSwipeAdapter();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(conversationAdapter);
        smartRecyclerAdapter.addFooterView(footerView);
        binding.greetingList.setAdapter(smartRecyclerAdapter);
        // With no item animator, resorts and online-status changes redraw rows without animation.
        binding.greetingList.setItemAnimator(null);
        conversationAdapter.setListener(swipeListener);
        binding.greetingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Online status is reported only when scrolling settles, not for each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleOnlineStatus();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reached from the presenter's online-status event. The list view is handed over along with
     * the new statuses.
     */
    @Override
    public void updateOnlineStatus(List<Conversation> conversations) {
        if (binding == null || conversationAdapter == null) {
            return;
        }
        conversationAdapter.updateOnlineStatus(conversations, binding.greetingList);
    }

    /**
     * Called only after a non-empty, sorted list was built, so the list is shown and the empty
     * text is hidden.
     */
    @Override
    public void showConversations(List<CombinedConversationWrapper> conversations) {
        binding.greetingList.setVisibility(View.VISIBLE);
        binding.greetingText.setVisibility(View.GONE);
        conversationAdapter.setConversations(conversations);
    }

    /**
     * The empty text is shown, and then the screen finishes, so an empty result closes the screen.
     */
    @Override
    public void showEmpty() {
        binding.greetingList.setVisibility(View.GONE);
        binding.greetingText.setVisibility(View.VISIBLE);
        finish();
    }

    /**
     * Returns early if the adapter has not been created yet.
     */
    @Override
    public void updateConversation(CombinedConversationWrapper conversationWrapper) {
        if (conversationAdapter == null) {
            return;
        }
        conversationAdapter.resort(conversationWrapper);
    }

    /**
     * The binding is set before the presenter or the list touch it, and the presenter exists
     * before onStart forwards to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGreetingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new GreetingPresenter(this, this);
        presenter.onCreate();

        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its activity and view first; nulling the field makes
        // reportVisibleOnlineStatus return early from then on.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    /**
     * The presenter registers for events and starts its config fetch and load here, after the list
     * was built in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * The presenter unregisters from the event bus before the activity stops.
     */
    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }


}
