/*
 * Screen with two stacked fragments in a single container: a wall of recommended users, added on a
 * fresh start, and an item page for one user, added above it on the back stack. Fragment events
 * arrive through RecommandAction. Like results from the callback classes call updateLikeState,
 * which sends the same state to both fragments. The current user is fetched again on each resume.
 * Saved state is cleared on save, so every recreation begins from the wall again.
 */
package com.obtafen.android.app.mvp.recommand.forgirl;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.callback.ResultCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.recommand.forgirl.item.ItemFragment;
import com.obtafen.android.app.mvp.recommand.forgirl.wall.WallFragment;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.business.UserRelationUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecommandActivity extends BaseTwoPInviteActivity implements RecommandAction {
    /**
     * Package-private and static so that the helper callback classes in this package can log
     * through it.
     */
    static final Logger LOGGER = LoggerFactory.getLogger("RecommandActivity");
    private OldUser currentUser;

    /***=========================  逻辑处理 =================================*/
    final void addFriend(UserInfo userInfo, ResultCallback cb) {
        // The uid comes from the match-user form of UserInfo. The result is reported only through
        // cb.
        UserRelationUtils.INSTANCE.addFriend(userInfo.convertMatchUser().getUid(), cb);
    }

    /**
     * If either fragment is not found by its tag, the finder returns a new, unattached instance,
     * and that instance receives the update instead.
     */
    final void updateLikeState(UserInfo u, boolean status) {
        WallFragment wallFragment = findWallFragment();
        wallFragment.updateUser(u, status);
        ItemFragment itemFragment = findItemFragment();
        itemFragment.updateUser(u, status);
    }

    // 复用已添加的 Fragment，否则新建
    private WallFragment findWallFragment() {
        // The tag must match the one used when the wall is added in onCreate.
        WallFragment wallFragment = (WallFragment) getSupportFragmentManager().findFragmentByTag("WALL_FRAG_TAG");
        return wallFragment == null ? new WallFragment() : wallFragment;
    }

    private ItemFragment findItemFragment() {
        // The tag must match the one used when showUserItem adds the item page.
        ItemFragment itemFragment = (ItemFragment) getSupportFragmentManager().findFragmentByTag("ITEM_FRAG_TAG");
        return itemFragment == null ? new ItemFragment() : itemFragment;
    }

    /**
     * Fragment Event
     */
    @Override
    public void onUserClick(UserInfo u) {
        UserRelationUtils.INSTANCE.handleUserClick(u.getId(), "recommand");
    }

    @Override
    public void showUserItem(UserInfo u, boolean liked, boolean hasConv) {
        if(u == null) return;

        ItemFragment itemFragment = findItemFragment();
        // The finder returns the already-added item page while it is open, so a second request is
        // logged and dropped rather than stacking another page.
        if(itemFragment.isAdded()) {
            LOGGER.error("item is added");
            return;
        }

        Bundle bundle = new Bundle();
        // The user travels to the fragment as JSON under USER_INFO_KEY, next to the two flags. The
        // fragment must read these same keys.
        bundle.putString("USER_INFO_KEY", GsonConverter.toJson(u));
        bundle.putBoolean("LIKED_KEY",liked);
        bundle.putBoolean("HAS_CONV_KEY",hasConv);
        itemFragment.setArguments(bundle);
        // The same enter and exit animations serve both adding and popping. addToBackStack lets
        // back remove the item page and show the wall again.
        getSupportFragmentManager().beginTransaction().
                setCustomAnimations(2130772001, 2130772002,
                        2130772001, 2130772002
                ).add(2131362067, itemFragment, "ITEM_FRAG_TAG").addToBackStack(null).commit();
    }


    /***=========================  生命周期 =================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558436);
        // 首次创建时先显示墙页面
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            getSupportFragmentManager().beginTransaction()
                    .add(2131362067, findWallFragment(), "WALL_FRAG_TAG")
                    .commit();
            // The source is set only on a fresh start, together with adding the wall.
            setSource("recommend");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super also removes the fragment state that super just wrote. A recreated
        // activity therefore gets an empty bundle, and onCreate's isEmpty check adds a new wall
        // instead of restoring the old fragments.
        outState.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.clear();
        // The persistable variant clears both bundles for the same reason.
        outPersistentState.clear();
    }
}
