/*
 * Shows an array of plan descriptions in a RecyclerView, with one inflated row per entry whose
 * text is the entry's title. Each new row holder binds its views through ButterKnife when it is
 * constructed, and onBindViewHolder reuses that holder for whatever position comes next.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.VCPDescription;

public class VcpFreeTrialDialogAdapter extends RecyclerView.Adapter<VcpFreeTrialDialogAdapter.VcpFreeTrailViewHolder> {

    private VCPDescription[] descriptions;

    @Override
    public void onBindViewHolder(@NonNull VcpFreeTrailViewHolder holder, int position) {
        holder.bind(descriptions[position]);
    }

    @NonNull
    @Override
    public VcpFreeTrailViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        return new VcpFreeTrailViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vcp_free_tail_des, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so onBindViewHolder is never asked to index it.
        return descriptions != null ? descriptions.length : 0;
    }

    public class VcpFreeTrailViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textView5)
        TextView mDes;

        public VcpFreeTrailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(VCPDescription description) {
            mDes.setText(description.getTitle());
        }
    }
}
