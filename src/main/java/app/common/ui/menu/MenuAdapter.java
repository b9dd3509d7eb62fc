/*
 * Shows a list of UserRecord items as menu rows in a RecyclerView, using each record's name as the
 * title and its level as the icon resource, and reports taps through an optional
 * OnMenuClickListener. onCreateViewHolder inflates a row, and ViewHolder looks up the row's icon
 * and title views once. onBindViewHolder then fills those views and attaches a click handler.
 * setListener can be called at any time, before or after binding, because the handler reads the
 * listener field only when the tap happens.
 */
package app.common.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common2.AppResources;
import app.common.listener.OnMenuClickListener;
import app.user.UserRecord;
import app.stats.ViewUtils;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private List<UserRecord> items;
    private OnMenuClickListener listener;

    public MenuAdapter(List<UserRecord> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserRecord item = items.get(position);
        holder.title.setText(item.getName());
        holder.icon.setImageResource(item.getLevel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // 第一项为 0，第二项为 1，其余为 3
                    int type = 1;
                    // The position is read when the tap happens, not when the row is bound, so it
                    // reflects moves since binding; the first row sends 0, the second 1, and any
                    // later row, such as the fifth, sends 3.
                    if (holder.getAdapterPosition() == 0) {
                        type = 0;
                    } else if (holder.getAdapterPosition() == 1) {
                        type = 1;
                    } else {
                        type = 3;
                    }
                    listener.onActionSelected(type);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutResources.item_menu, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewUtils.adjustView(itemView);
            icon = itemView.findViewById(AppResources.IdResources.iv_icon);
            title = itemView.findViewById(AppResources.IdResources.tv_title);
        }
    }
}
