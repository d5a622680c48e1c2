/*
 * Lists redeemable products and dims those whose score cost exceeds the user's match score.
 * updateProducts swaps in the list and score, and each row is bound from them. Only affordable
 * rows are clickable and report the chosen product to the listener.
 */
package com.obtafen.android.app.mvp.redeem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.MatchScoreProduct;

import java.util.ArrayList;
import java.util.List;

public class RedeemInfoAdapter extends RecyclerView.Adapter {
    private List<MatchScoreProduct> products = new ArrayList<>();
    private int matchScore;
    private onRedeemItemClickListener clickListener;

    public RedeemInfoAdapter(onRedeemItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Keeps the given list reference as is. It must not be null, since getItemCount calls size on
     * it.
     */
    public void updateProducts(int matchScore, List<MatchScoreProduct> products) {
        this.products = products;
        this.matchScore = matchScore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(products, position, matchScore, clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_item_redeem_info, parent, false);
        return new ViewHolder(view);
    }

    public interface onRedeemItemClickListener {
        void onItemClick(MatchScoreProduct product);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView limitedBadge;
        TextView gemText;
        TextView scoreText;
        View overlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            scoreText = itemView.findViewById(2131364220);
            overlay = itemView.findViewById(R.id.overlay);
            limitedBadge = itemView.findViewById(R.id.tv_limited);
            gemText = itemView.findViewById(R.id.matchNumberText);
        }

        public void bind(List<MatchScoreProduct> products, int position, int matchScore, onRedeemItemClickListener listener) {
            final MatchScoreProduct product = products.get(position);
            gemText.setText(String.valueOf(product.getGemNumber()));
            limitedBadge.setVisibility(product.isLimited() ? View.VISIBLE : View.GONE);
            scoreText.setText(String.valueOf(product.getScoreCoast()));
            // Affordable when the cost is within the score; for example, cost 100 with score 80
            // gives alpha 0.5 and no click, while score 100 gives alpha 1.0.
            boolean available = product.getScoreCoast() <= matchScore;
            overlay.setAlpha(available ? 1.0f : 0.5f);
            if (available) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(product);
                    }
                });
            }
            // setOnClickListener makes the view clickable, and recycled holders may still hold an
            // older listener. Setting clickable last makes availability decide whether a click is
            // handled.
            itemView.setClickable(available);
        }
    }
}
