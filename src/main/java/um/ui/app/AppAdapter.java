/*
 * Binds app entries to rows that show an icon, a name and a switch. Each switch change is reported
 * to a listener as the package name plus the new checked state. The list starts empty and is
 * replaced whole by setApps, which redraws every row. A switch is on unless its entry is marked
 * bypass: turning it on reports true and turning it off reports false.
 */
package um.ui.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.unlimited.fast.unblock.freevpn.R;

import java.util.ArrayList;
import java.util.List;

import um.model.AppInfo;

public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AppInfo> apps;
    private LayoutInflater inflater;
    private BypassListener bypassListener;

    AppAdapter(Context context) {
        this.context = context;
        this.apps = new ArrayList<>();
        // The inflater is created once from the context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    public void setBypassListener(BypassListener bypassListener) {
        this.bypassListener = bypassListener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * attachToRoot is false because the RecyclerView itself adds the row view to the parent.
     */
    public AppHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_app, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppHolder instances.
        bindHolder((AppHolder) holder, position);
    }

    public void bindHolder(AppHolder holder, int position) {
        // The entry is captured by the listener lambda below, so a toggle reports this row's
        // package even if positions change later.
        final AppInfo app = apps.get(position);
        holder.iconView.setImageDrawable(app.getIcon());
        holder.nameView.setText(app.getAppName());
        // Both states are set on every bind because holders are recycled and keep the previous
        // row's checked state; the previous row's listener is dropped first so that it does not fire.
        holder.bypassSwitch.setOnCheckedChangeListener(null);
        // The switch is first set on, then turned off for bypass entries, so each bound row ends
        // up in the state that matches its own entry.
        holder.bypassSwitch.setChecked(true);
        if (app.isBypass()) {
            holder.bypassSwitch.setChecked(false);
        }
        holder.bypassSwitch.setOnCheckedChangeListener((button, isChecked) -> onBypassToggled(app, button, isChecked));

    }

    /**
     * With no listener set, toggles change only the switch and are not reported; buttonView is not
     * used.
     */
    private void onBypassToggled(AppInfo app, CompoundButton buttonView, boolean isChecked) {
        if (bypassListener != null) {
            bypassListener.bypass(app.getPackageName(), isChecked);
        }
    }

    /**
     * Sets {@link #apps} variable.
     *
     * @param apps List of {@link AppInfo}
     */
    void setApps(List<AppInfo> apps) {
        // The given list reference is stored as is, and notifyDataSetChanged redraws all rows
        // because no per-item change is known.
        this.apps = apps;
        notifyDataSetChanged();
    }

    class AppHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private Switch bypassSwitch;

        AppHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
            nameView = itemView.findViewById(R.id.app_name);
            bypassSwitch = itemView.findViewById(R.id.app_switch);
        }
    }

    public interface BypassListener {
        void bypass(final String packageName, final boolean isEnabled);
    }

}
