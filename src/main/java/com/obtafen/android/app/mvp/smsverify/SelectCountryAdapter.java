/*
 * Binds Country rows for a RecyclerView country picker: each row shows a flag, the label, a
 * "+code" dial code and, optionally, a section initial above the first row of a letter group. How
 * the initial is chosen depends on the device language. For the listed languages it is computed
 * from the Pinyin form of the label, compared with the previous row. For other languages it comes
 * from the Country's own first-in-group flag and initial, gated by showInitials. Row taps go to
 * the OnItemClickListener with the country and its position.
 */
package com.obtafen.android.app.mvp.smsverify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.mvp.common.BaseRVAdapter;
import com.obtafen.android.app.mvp.common.IViewHolder;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.Arrays;
import java.util.List;

public class SelectCountryAdapter extends BaseRVAdapter<Country, SelectCountryAdapter.SelectCountryAdapterHolder> {
    private boolean showInitials;
    /**
     * Handed to each holder when the holder is created, so it has to be set before rows are first
     * created for those rows to report taps.
     */
    public OnItemClickListener onItemClickListener;
    // For these languages the section initial is taken from the Pinyin of the label
    final List<String> pinyinLocales = Arrays.asList("ar", "zh", "zh-TW", "es", "pt", "fr", "de");

    @Override
    protected void bindItem(SelectCountryAdapterHolder holder, Country bean, int position) {
        holder.bind(bean, position);
    }

    @Override
    protected SelectCountryAdapterHolder createHolder(ViewGroup parent, int viewType) {
        return new SelectCountryAdapterHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_country_item, parent, false), onItemClickListener);
    }


    /**
     * set show Initials.
     *
     * @param showInitials true indicates to show initials
     */
    public void setShowInitials(boolean showInitials) {
        this.showInitials = showInitials;
    }

    /**
     * Set the monitoring of item click
     *
     * @param onItemClickListener the click listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        /**
         * Item click callback
         *
         * @param country  the country.
         * @param position the item's position.
         */
        void onItemClick(Country country, int position);
    }

    /**
     * An inner, non-static class so bind can read the adapter's dataList, showInitials and
     * pinyinLocales.
     */
    public class SelectCountryAdapterHolder extends RecyclerView.ViewHolder implements IViewHolder<Country> {
        LinearLayout container;
        TextView labelText;
        TextView codeText;
        ImageView flagView;
        TextView initialText;
        private OnItemClickListener listener;

        /**
         * The SelectCountryAdapterHolder
         *
         * @param itemView the item view.
         */
        public SelectCountryAdapterHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            codeText = itemView.findViewById(R.id.code_text);
            labelText = itemView.findViewById(R.id.label_text);
            flagView = itemView.findViewById(R.id.flag_img);
            initialText = itemView.findViewById(R.id.initial_text);
            this.listener = listener;
        }

        /**
         * The row is marked selected only when a listener exists; without one a tap has no effect.
         */
        private void onItemClick(Country bean, int position, View v) {
            if (listener != null) {
                container.setSelected(true);
                listener.onItemClick(bean, position);
            }
        }

        public void bind(Country country, int position) {
            if (country == null) {
                return;
            }
            Context context = itemView.getContext();
            boolean isPinyinLocale = pinyinLocales.contains(DeviceUtil.getLanguage());
            if (isPinyinLocale) {
                Country prev = null;
                if (position >= 1) {
                    prev = dataList.get(position - 1);
                }
                // The initial shows for position 0, or when the first Pinyin letter differs from
                // the previous row's. For example, consecutive labels "Albania" and "Algeria" both
                // give "A", so only the first row shows it. A null previous entry also hides it,
                // and showInitials is not consulted on this path.
                if (position != 0 && (prev == null || Pinyin.toPinyin(country.getLabel(), "")
                        .substring(0, 1).equals(Pinyin.toPinyin(prev.getLabel(), "").substring(0, 1)))) {
                    // Hide the initial when the current first letter is the same as the previous
                    // Only show it for the first item of the same letter (the first letter of the name)
                    initialText.setVisibility(View.GONE);
                } else {
                    initialText.setText(Pinyin.toPinyin(country.getLabel(), "").substring(0, 1));
                    initialText.setVisibility(View.VISIBLE);
                }
            } else {
                if (country.isFirst() && showInitials) {
                    initialText.setText(country.getInitial());
                    initialText.setVisibility(View.VISIBLE);
                } else {
                    initialText.setVisibility(View.GONE);
                }
            }
            // The flag is looked up by resource name from getIcon(), and the image is replaced
            // only when a drawable is returned.
            int icon = context.getResources().getIdentifier(country.getIcon(), "drawable", CCApplication.getInstance().getPackageName());
            Drawable drawable = ResourceUtil.getDrawable(icon);
            if (drawable != null) {
                flagView.setImageDrawable(drawable);
            }
            labelText.setText(country.getLabel());
            codeText.setText("+" + country.getCode());
            // The lambda captures this bind's country and position, so each rebind replaces it
            // with the current values.
            container.setOnClickListener(v -> onItemClick(country, position, v));
            itemView.setContentDescription(country.getInitial());
            // Tag 1 marks the first row of a group and 2 marks any other row. The content
            // description carries the group initial.
            itemView.setTag(country.isFirst() ? 1 : 2);
        }
    }
}
