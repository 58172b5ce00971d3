/*
 * Renders a list of BonusModel entries in which the last position is always a footer and every
 * earlier position is an offer row with a title, content and a clickable call to action.
 * getItemViewType picks the layout by position, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it according to the holder's class. Offer clicks report the row position
 * to the listener. That listener has to be set before rows are bound, because binding checks for
 * it.
 */
package um.ui.bonus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import java.util.List;

import um.model.BonusModel;

public class BonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BonusModel> bonuses;
    private LayoutInflater inflater;
    private BonusAdapter.OnItemClickListener listener;

    public BonusAdapter(Context context, List<BonusModel> list) {
        this.bonuses = list;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    // 1 = bonus item, 2 = footer (last position)
    @Override
    public int getItemViewType(int position) {
        // With four entries, position 3 gives 3 + 1 == 4 and becomes the footer, while positions 0
        // to 2 are offers. A one-entry list shows only a footer.
        if (position + 1 == getItemCount()) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (itemViewType) {
            case 1:
                return new BonusHolder(inflater.inflate(R.layout.layout_bonus_item, parent, false));
            case 2:
                return new FooterHolder(inflater.inflate(R.layout.layout_bonus_footer, parent, false));
        }
        // getItemViewType produces only 1 or 2, so this line is reached only for other view types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BonusModel model = bonuses.get(position);
        if (holder instanceof BonusHolder) {
            BonusHolder h = (BonusHolder) holder;
            // Offer titles are parsed as HTML, so markup in the title string is rendered as
            // formatting.
            h.titleView.setText(Html.fromHtml(model.getTitle()));
            h.contentView.setText(model.getContent());
            h.callToActionView.setText(model.getCallToAction());
            // The listener is checked at bind time, so a listener set later affects only rows
            // bound after that point.
            if (listener != null) {
                h.callToActionView.setOnClickListener(v -> onItemClicked(position, v));
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder h = (FooterHolder) holder;
            h.contentView.setText(model.getContent());
        }
    }

    private void onItemClicked(int position, View v) {
        // The listener is non-null here because the click handler is attached only when a listener
        // was set.
        listener.onClick(position);
    }

    @Override
    public int getItemCount() {
        return bonuses.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    class BonusHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView callToActionView;

        public BonusHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            callToActionView = itemView.findViewById(R.id.call_to_action);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public FooterHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
