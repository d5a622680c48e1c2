/*
 * Holds typed, final references to fourteen required views of an inflated dialog layout rooted in
 * a RelativeLayout: two RadioGroups, two CustomTitleViews, an EditText, a SwitchButton, four
 * LinearLayouts and several text and button views. bind runs the fourteen lookups in declaration
 * order, stopping at the first absent id and throwing with its name, so any returned binding has
 * every field set. The fields are final and assigned once in the private constructor, and getRoot
 * hands back the root typed as RelativeLayout.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.kyleduo.switchbutton.SwitchButton;

public final class DialogImReportUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioGroup contactGroup;

    @NonNull
    public final CustomTitleView header;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final LinearLayout llListener;

    @NonNull
    public final LinearLayout llWantContact;

    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final DefaultBtnTextView tvSubmit;

    @NonNull
    public final TextView wordCount;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CustomTitleView titleView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final RadioGroup reasonGroup;

    /**
     * Private, so bind is the only caller; it assigns every argument to the field of the same
     * name.
     */
    private DialogImReportUserBinding(@NonNull RelativeLayout rootView,
            @NonNull RadioGroup contactGroup,
            @NonNull CustomTitleView header,
            @NonNull EditText inputText,
            @NonNull LinearLayout llContent,
            @NonNull LinearLayout llListener,
            @NonNull LinearLayout llWantContact,
            @NonNull SwitchButton switchButton,
            @NonNull DefaultBtnTextView tvSubmit,
            @NonNull TextView wordCount, @NonNull LinearLayout contentLayout, @NonNull CustomTitleView titleView, @NonNull TextView countText, @NonNull TextView submitButton, @NonNull RadioGroup reasonGroup) {
        this.rootView = rootView;
        this.contactGroup = contactGroup;
        this.header = header;
        this.inputText = inputText;
        this.llContent = llContent;
        this.llListener = llListener;
        this.llWantContact = llWantContact;
        this.switchButton = switchButton;
        this.tvSubmit = tvSubmit;
        this.wordCount = wordCount;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.countText = countText;
    this.submitButton = submitButton;
    this.reasonGroup = reasonGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is a RelativeLayout and every one of the fourteen ids lies below it;
     * a single absent id makes bind throw.
     */
    @NonNull
    public static DialogImReportUserBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.contact_group;
            RadioGroup contactGroup = ViewBindings.findChildViewById(rootView, id);
            if (contactGroup == null) {
                break missingId;
            }

            id = R.id.header;
            // CustomTitleView is cast from the generic lookup here, so a view of another type
            // under this id throws ClassCastException rather than the missing-view error.
            CustomTitleView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.input_text;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_listener;
            LinearLayout llListener = ViewBindings.findChildViewById(rootView, id);
            if (llListener == null) {
                break missingId;
            }

            id = R.id.ll_want_contact;
            LinearLayout llWantContact = ViewBindings.findChildViewById(rootView, id);
            if (llWantContact == null) {
                break missingId;
            }

            id = R.id.switch_button;
            // SwitchButton comes from an external library, so the layout must declare that class
            // for switch_button or the implicit cast here fails.
            SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            DefaultBtnTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.word_count;
            TextView wordCount = ViewBindings.findChildViewById(rootView, id);
            if (wordCount == null) {
                break missingId;
            }
      // The remaining five lookups follow the same rule; if content_layout is absent, every
      // earlier check has passed and id now names content_layout in the thrown message.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.title_view;
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.reason_group;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }


            // Fourteen arguments go by position, with several sharing a type (four LinearLayouts,
            // three TextViews, two RadioGroups, two CustomTitleViews); a swap among these still
            // compiles, so keep this order matched to the constructor.
            return new DialogImReportUserBinding((RelativeLayout) rootView, contactGroup, header,
                    inputText, llContent, llListener, llWantContact, switchButton, tvSubmit,
                    wordCount, contentLayout, titleView, countText, submitButton, reasonGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; views later in the order are not checked once a
        // break happens.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
