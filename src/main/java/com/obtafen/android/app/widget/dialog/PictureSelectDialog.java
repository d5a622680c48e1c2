/*
 * Shows a three-option dialog. Two options report to a Listener and one only closes the dialog.
 * Click handlers are wired in onCreateView once the inflated root is bound, so setListener can be
 * called at any time before the user clicks. isStateSavedSafe asks the attached register view
 * whether state is already saved, and returns false when no register view has been set.
 */
package com.obtafen.android.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.register.RegisterContract;
import com.obtafen.android.databinding.DialogPictureSelectBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PictureSelectDialog extends BaseDialog
{
    private static final Logger logger = LoggerFactory.getLogger(PictureSelectDialog.class);
    private Listener listener;
    private DialogPictureSelectBinding binding;
    private RegisterContract.View registerView;

    @Override
    protected int getLayoutResId()
    {
        return 2131558715;
    }

    @Override
    protected boolean isStateSavedSafe()
    {
        // Returns false when no register view is attached.
        return registerView != null && registerView.isStateSaved();
    }

    private void onFirstButtonClick(View v)
    {
        notifyFirstAction();
    }

    private void onSecondButtonClick(View v)
    {
        notifySecondAction();
    }

    private void onCancelButtonClick(View v)
    {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = 2132017514;

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogPictureSelectBinding.bind(root);
        setCancelableOnTouchOutside(true);
        // The layout order and the callback names differ here: thirdOption triggers the second
        // action, and secondOption only dismisses.
        binding.firstOption.setOnClickListener(this::onFirstButtonClick);
        binding.thirdOption.setOnClickListener(this::onSecondButtonClick);
        binding.secondOption.setOnClickListener(this::onCancelButtonClick);

        return binding.getRoot();
    }

    public void notifyFirstAction()
    {
        // This method dismisses before notifying, while notifySecondAction notifies first. A
        // listener sees the dialog in a different state depending on which path ran.
        dismiss();

        // A null listener is allowed; the dialog still closes.
        if (listener != null) {
            listener.onFirstAction();
        }
    }

    public void notifySecondAction()
    {
        if (listener != null) {
            listener.onSecondAction();
        }

        dismiss();
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setRegisterView(RegisterContract.View registerView)
    {
        this.registerView = registerView;
    }

    public interface Listener
    {
        void onSecondAction();

        void onFirstAction();
    }
}
