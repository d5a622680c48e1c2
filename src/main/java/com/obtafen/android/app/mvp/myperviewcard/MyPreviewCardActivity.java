/*
 * Shows the current user's own profile as a preview card. Each time the screen starts, it fetches
 * the current user through CurrentUserHelper, converts that OldUser into a NearbyCardUser, and
 * hands both to CardFactory to fill the container. The presenter is created in onCreate and
 * released in onDestroy together with the binding. The fetch callback checks the binding, so a
 * result that arrives after destruction is dropped. When the card reports a panel change, the
 * activity picks an exit animation and finishes.
 */
package com.obtafen.android.app.mvp.myperviewcard;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.R;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.UserPicture;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.databinding.ActMyPreviewCardBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyPreviewCardActivity extends BaseActivity implements CardPreviewContract.View {

    private ActMyPreviewCardBinding binding;

    private CardPreviewPresenter presenter;

    /**
     * Card callback: any panel change closes this screen, picking the exit animation from how the
     * change happened.
     */
    private PreviewCardViewHolder.PreviewCardCallbackAdapter callback = new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
        @Override
        public void onPanelChanged(boolean byGesture, NearbyCardUser user) {
            super.onPanelChanged(byGesture, user);
            // Changes made by gesture slide the old screen out to the left; other changes slide it
            // out to the right.
            if (byGesture) {
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            } else {
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView so that its root becomes the content view,
        // and later code reaches views through binding.
        binding = ActMyPreviewCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new CardPreviewPresenter(this, this);
        presenter.onCreate();
        setStatusBarMode(false);
    }

    @Override
    protected void onDestroy() {
        // The presenter is notified before its reference and the binding are cleared; the null
        // binding is what the fetch callback in onStart checks to ignore late results.
        presenter.onDestroy();
        presenter = null;
        binding = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs in onStart rather than onCreate, so the card is rebuilt with freshly fetched
        // user data each time the activity becomes visible again, for example after returning from
        // another screen.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // The fetch is asynchronous and may complete after onDestroy has nulled the
                // binding.
                if (binding == null) return;
                // Removes the previous card so that repeated onStart calls don't stack several
                // cards in the container.
                binding.container.removeAllViews();
                CardFactory.showPreviewCard(MyPreviewCardActivity.this, binding.container, convertToNearbyUser(user), user, callback);
            }
        });
    }

    /**
     * Copies the profile fields the card needs from OldUser into a new NearbyCardUser; the online
     * flag and the old-cross flag are set to false rather than taken from the user.
     */
    public NearbyCardUser convertToNearbyUser(OldUser user) {
        NearbyCardUser nearbyCardUser = new NearbyCardUser();
        nearbyCardUser.setAvatar(user.getAvatar());
        nearbyCardUser.setMiniAvatar(user.getMiniAvatar());
        nearbyCardUser.setUid(user.getUid());
        nearbyCardUser.setFirstName(user.getFirstName());
        nearbyCardUser.setAge(user.getAge());
        nearbyCardUser.setGender(user.getGender());
        nearbyCardUser.setIntroduction(user.getIntroduction());
        nearbyCardUser.setOnline(false);
        nearbyCardUser.setRegion(user.getRegion());
        nearbyCardUser.setCountry(user.getCountry());
        nearbyCardUser.setIsVcp(user.getIsVcp());
        nearbyCardUser.setSVip(user.getIsSVip());
        nearbyCardUser.setUserChatDecorator(user.getUserChatDecorator());
        nearbyCardUser.setUserAvatarDecorator(user.getUserAvatarDecorator());
        // pictureList is a JSON string. TextUtils.isEmpty also covers null. When the string is
        // empty, setPicList is never called, so the card user keeps whatever picture list
        // NearbyCardUser starts with.
        if (!TextUtils.isEmpty(user.getPictureList())) {
            List<NearbyCardUser.NearbyUserPicture> pictures = new ArrayList<>();
            // The anonymous TypeToken subclass captures the full generic type List<UserPicture>,
            // so the converter can build UserPicture elements rather than untyped values.
            Type type = new TypeToken<List<UserPicture>>() {
            }.getType();

            // Each parsed picture becomes one NearbyUserPicture carrying only its full-size and
            // thumbnail values, in the same order as the JSON array.
            for (UserPicture picture : (List<UserPicture>) GsonConverter.fromJson(user.getPictureList(), type)) {
                NearbyCardUser.NearbyUserPicture nearbyUserPicture = new NearbyCardUser.NearbyUserPicture();
                nearbyUserPicture.setFullsize(picture.getFullSize());
                nearbyUserPicture.setThumbnail(picture.getThumbnail());
                pictures.add(nearbyUserPicture);
            }
            nearbyCardUser.setPicList(pictures);
        }
        nearbyCardUser.setProfileQuestions(user.getProfileQuestions());
        nearbyCardUser.setEmotional(user.getEmotional());
        nearbyCardUser.setNationCode(user.getNationCode());
        nearbyCardUser.setOfficialId(user.getOfficialId());
        nearbyCardUser.setReceiveGiftList(user.getMReceiveGiftList());
        nearbyCardUser.setZodiac(user.getZodiac());
        nearbyCardUser.setSpokenLanguages(user.getSpokenLanguages());
        nearbyCardUser.setOldCrossUser(false);
        nearbyCardUser.setCity(user.getCity());
        return nearbyCardUser;
    }
}
