/*
 * Holds typed references to the children of one layout, including two nested bindings built from
 * child views found by id. Both inflate overloads inflate that layout and hand its root to bind,
 * which also accepts a root inflated elsewhere. bind walks a fixed chain of id lookups in which
 * every miss jumps to a single error path that reports the id being searched. On success it passes
 * every result positionally to the private constructor. Every field is final and set once in that
 * constructor, so a binding never changes after bind returns.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.mvp.editprofile.PhotoGrids.DragAblePhotoLayout;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.recycleview.NoScrollRecycleView;
import androidx.recyclerview.widget.RecyclerView;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.editprofile.PhotoGrids.PhotoManagerView;

/**
 * Binding for a layout rooted at a RelativeLayout. All public views are required, so
 * bind either fills every field or throws.
 */
public final class ActEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollRecycleView photoGrid;

  @NonNull
  public final DragAblePhotoLayout photoLayout;

  /**
   * One of two ProgressBar fields: this one is filled from a literal-id lookup and pbUpload from
   * R.id.pb_upload. Because both have the same type, only the lookup each is assigned from tells
   * them apart.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * relativeLayout1 and relativeLayout2 are found between the row layouts because bind follows
   * ascending literal ids, not declaration order. relativeLayout3 comes later, after photoGrid.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final LinearLayout rowLayout2;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final LinearLayout rowLayout4;

  @NonNull
  public final LinearLayout rowLayout5;

  @NonNull
  public final LinearLayout rowLayout6;

  @NonNull
  public final LinearLayout rowLayout7;

  @NonNull
  public final LinearLayout rowLayout8;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTitleView titleView;

  /**
   * The image fields are declared, and passed to the constructor, in the order first, fourth,
   * fifth, second, third, while bind looks them up first to fifth. All are ImageView, so
   * reordering one argument would still compile and silently swap views.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * textView1 to textView9 share one type, so each is matched to its lookup only by its position
   * in the constructor call.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Holds a nested binding, not a view: bind finds a child by id and hands it to
   * ViewUploadFailedBinding.bind. Its inner views are reached through this object.
   */
  @NonNull
  public final ViewUploadFailedBinding uploadFailedBinding;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivIntroductionEmpty;

  @NonNull
  public final ImageView ivZodiac;

  /**
   * Built the same way as uploadFailedBinding, from the child found under R.id.layout_photo_tip
   * and passed to LayoutPhotoTipBinding.bind.
   */
  @NonNull
  public final LayoutPhotoTipBinding layoutPhotoTip;

  @NonNull
  public final LinearLayout llAddQuestion;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llEmotional;

  @NonNull
  public final LinearLayout llExtraInfo;

  @NonNull
  public final LinearLayout llIntroduction;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llQuestions;

  @NonNull
  public final LinearLayout llUploadProgress;

  @NonNull
  public final ProgressBar pbUpload;

  @NonNull
  public final PhotoManagerView photoManagerView;

  /**
   * A second list beside photoGrid, declared as a plain RecyclerView while photoGrid uses the
   * NoScrollRecycleView type; each comes from its own id.
   */
  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvEmotional;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuestionCount;

  @NonNull
  public final TextView tvUploadProgress;

  @NonNull
  public final TextView tvZodiac;

  /**
   * Only bind calls this private constructor, after every argument has passed its null check. Each
   * parameter is stored in the field of the same name with no further checks.
   */
  private ActEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollRecycleView photoGrid, @NonNull DragAblePhotoLayout photoLayout,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull LinearLayout rowLayout1, @NonNull LinearLayout rowLayout2,
      @NonNull LinearLayout rowLayout3, @NonNull LinearLayout rowLayout4,
      @NonNull LinearLayout rowLayout5, @NonNull LinearLayout rowLayout6,
      @NonNull LinearLayout rowLayout7, @NonNull LinearLayout rowLayout8,
      @NonNull ScrollView scrollView, @NonNull CustomTitleView titleView,
      @NonNull ImageView firstImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull ViewUploadFailedBinding uploadFailedBinding, @NonNull ImageView ivGender, @NonNull ImageView ivIntroductionEmpty, @NonNull ImageView ivZodiac, @NonNull LayoutPhotoTipBinding layoutPhotoTip, @NonNull LinearLayout llAddQuestion, @NonNull LinearLayout llAge, @NonNull LinearLayout llEmotional, @NonNull LinearLayout llExtraInfo, @NonNull LinearLayout llIntroduction, @NonNull LinearLayout llLanguage, @NonNull LinearLayout llName, @NonNull LinearLayout llQuestions, @NonNull LinearLayout llUploadProgress, @NonNull ProgressBar pbUpload, @NonNull PhotoManagerView photoManagerView, @NonNull RecyclerView rvQuestions, @NonNull TextView tvAge, @NonNull TextView tvEmotional, @NonNull TextView tvIntroduction, @NonNull TextView tvLanguage, @NonNull TextView tvName, @NonNull TextView tvQuestionCount, @NonNull TextView tvUploadProgress, @NonNull TextView tvZodiac) {
    this.rootView = rootView;
    this.photoGrid = photoGrid;
    this.photoLayout = photoLayout;
    this.progressBar = progressBar;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowLayout7 = rowLayout7;
    this.rowLayout8 = rowLayout8;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.firstImage = firstImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.uploadFailedBinding = uploadFailedBinding;
    this.ivGender = ivGender;
    this.ivIntroductionEmpty = ivIntroductionEmpty;
    this.ivZodiac = ivZodiac;
    this.layoutPhotoTip = layoutPhotoTip;
    this.llAddQuestion = llAddQuestion;
    this.llAge = llAge;
    this.llEmotional = llEmotional;
    this.llExtraInfo = llExtraInfo;
    this.llIntroduction = llIntroduction;
    this.llLanguage = llLanguage;
    this.llName = llName;
    this.llQuestions = llQuestions;
    this.llUploadProgress = llUploadProgress;
    this.pbUpload = pbUpload;
    this.photoManagerView = photoManagerView;
    this.rvQuestions = rvQuestions;
    this.tvAge = tvAge;
    this.tvEmotional = tvEmotional;
    this.tvIntroduction = tvIntroduction;
    this.tvLanguage = tvLanguage;
    this.tvName = tvName;
    this.tvQuestionCount = tvQuestionCount;
    this.tvUploadProgress = tvUploadProgress;
    this.tvZodiac = tvZodiac;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so layout attributes
   * declared on the root are dropped. Use the three-argument form when the view will live in a
   * known parent.
   */
  @NonNull
  public static ActEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent fails at addView with NullPointerException before any
   * binding is made.
   */
  @NonNull
  public static ActEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than the parent,
    // which is the view bind must search from.
    View root = inflater.inflate(2131558437, parent, false);
    // The root is added before bind runs, so if bind then throws, the view is already in the
    // parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run through the literal ids in ascending order, then the R.id constants, and only the
   * first missing view in this order is reported. For example, with rowLayout1 and tvZodiac both
   * absent, the message names rowLayout1's id.
   */
  @NonNull
  public static ActEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and breaks out of this labeled block on null, so control reaches the
    // throw with id still holding the failed lookup. The return at the end of the block is the
    // only way past the throw.
    missingId: {
      id = 2131362534;
      // findChildViewById searches below the root and returns null when no child carries the id.
      // Its generic result is cast to the local's declared type, so a view of another type throws
      // ClassCastException instead of breaking.
      CustomTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362933;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362934;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362966;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131363031;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131363032;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131363104;
      LinearLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = 2131363182;
      LinearLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = 2131363183;
      LinearLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = 2131363184;
      LinearLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = 2131363185;
      LinearLayout rowLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = 2131363186;
      LinearLayout rowLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout6 == null) {
        break missingId;
      }

      id = 2131363187;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = 2131363188;
      LinearLayout rowLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout7 == null) {
        break missingId;
      }

      id = 2131363189;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = 2131363190;
      LinearLayout rowLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout8 == null) {
        break missingId;
      }

      id = 2131363517;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363525;
      DragAblePhotoLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = 2131363567;
      NoScrollRecycleView photoGrid = ViewBindings.findChildViewById(rootView, id);
      if (photoGrid == null) {
        break missingId;
      }

      id = 2131363639;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = 2131363753;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The TextView lookups run from textView1 to textView9. A missing textView4 stops bind
      // before textView5 or any R.id lookup is tried.
      id = 2131364134;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131364136;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364138;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364141;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131364142;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131364145;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131364146;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131364147;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131364227;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Kept as a plain View because it only serves as the root handed to the nested bind; the
      // null check still guards it first.
      id = 2131364618;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested binding is built even when a later view
      // is missing and the whole bind throws.
      ViewUploadFailedBinding uploadFailedBinding = ViewUploadFailedBinding.bind(view);
      // From here the ids come from the app's R class rather than literals, checked in the order
      // written; the null check and break work the same way.
      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }
      id = R.id.iv_introduction_empty;
      ImageView ivIntroductionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroductionEmpty == null) {
        break missingId;
      }
      id = R.id.iv_zodiac;
      ImageView ivZodiac = ViewBindings.findChildViewById(rootView, id);
      if (ivZodiac == null) {
        break missingId;
      }
      id = R.id.layout_photo_tip;
      View layoutPhotoTipView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoTipView == null) {
        break missingId;
      }
      // Like uploadFailedBinding, this nested binding exists before the later lookups have been
      // checked.
      LayoutPhotoTipBinding layoutPhotoTip = LayoutPhotoTipBinding.bind(layoutPhotoTipView);
      id = R.id.ll_add_question;
      LinearLayout llAddQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llAddQuestion == null) {
        break missingId;
      }
      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }
      id = R.id.ll_emotional;
      LinearLayout llEmotional = ViewBindings.findChildViewById(rootView, id);
      if (llEmotional == null) {
        break missingId;
      }
      id = R.id.ll_extra_info;
      LinearLayout llExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (llExtraInfo == null) {
        break missingId;
      }
      id = R.id.ll_introduction;
      LinearLayout llIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (llIntroduction == null) {
        break missingId;
      }
      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }
      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }
      id = R.id.ll_questions;
      LinearLayout llQuestions = ViewBindings.findChildViewById(rootView, id);
      if (llQuestions == null) {
        break missingId;
      }
      id = R.id.ll_upload_progress;
      LinearLayout llUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llUploadProgress == null) {
        break missingId;
      }
      id = R.id.pb_upload;
      ProgressBar pbUpload = ViewBindings.findChildViewById(rootView, id);
      if (pbUpload == null) {
        break missingId;
      }
      id = R.id.photo_manager_view;
      PhotoManagerView photoManagerView = ViewBindings.findChildViewById(rootView, id);
      if (photoManagerView == null) {
        break missingId;
      }
      id = R.id.rv_questions;
      RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }
      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }
      id = R.id.tv_emotional;
      TextView tvEmotional = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotional == null) {
        break missingId;
      }
      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }
      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_question_count;
      TextView tvQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCount == null) {
        break missingId;
      }
      id = R.id.tv_upload_progress;
      TextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }
      // tvZodiac is the final check; once it passes, every local is non-null and the constructor
      // call below cannot receive a missing view.
      id = R.id.tv_zodiac;
      TextView tvZodiac = ViewBindings.findChildViewById(rootView, id);
      if (tvZodiac == null) {
        break missingId;
      }


      // Arguments follow the constructor's parameter order, not the lookup order above. Many
      // neighbours share a type, so a mismatch compiles and only shows as a wrong view at run
      // time. The cast to RelativeLayout happens only here, after every lookup has passed.
      return new ActEditProfileBinding((RelativeLayout) rootView, photoGrid, photoLayout,
          progressBar, relativeLayout1, relativeLayout2, relativeLayout3, rowLayout1, rowLayout2,
          rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowLayout7, rowLayout8, scrollView,
          titleView, firstImage, fourthImage, fifthImage, secondImage, thirdImage, textView1,
          textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9,
          uploadFailedBinding, ivGender, ivIntroductionEmpty, ivZodiac, layoutPhotoTip, llAddQuestion, llAge, llEmotional, llExtraInfo, llIntroduction, llLanguage, llName, llQuestions, llUploadProgress, pbUpload, photoManagerView, rvQuestions, tvAge, tvEmotional, tvIntroduction, tvLanguage, tvName, tvQuestionCount, tvUploadProgress, tvZodiac);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    // An id unknown to the root's resources makes it throw Resources.NotFoundException instead of
    // the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate declare nothing and must catch it
    // themselves if a missing view is recoverable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
