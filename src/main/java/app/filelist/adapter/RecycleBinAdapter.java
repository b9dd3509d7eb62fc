/*
 * RecyclerView adapter for recycle-bin entries, each wrapping either cloud data (storageMode 1) or
 * local data (any other mode). Each bind picks the icon suffix, name and time from getCloudData or
 * getLocalData according to that mode, and shows the select mark only for cloud entries. The more
 * button is routed to RecycleBinActionListener.onItemMore. The list is held by reference, so
 * callers change it through getItems and then notify the adapter.
 */
package app.filelist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.doc.bean.RecycleBinBean;

import app.stats.DateFormatUtil;
import app.stats.FileIconUtil;
import app.stats.ViewUtils;
import app.office.doc.R;

import java.util.List;

/**
 * 回收站列表的适配器
 */
public class RecycleBinAdapter extends RecyclerView.Adapter<RecycleBinAdapter.RecycleBinViewHolder> {

    // 文件数据
    private List<RecycleBinBean> items;
    // 列表操作事件监听器
    private RecycleBinActionListener listener;



    public RecycleBinAdapter(List<RecycleBinBean> items) {
        // Holds the caller's list without copying it.
        this.items = items;
    }

    /**
     * The more button reports onItemMore (restore or delete is chosen next), and the position
     * is passed through even when it is -1.
     */
    private void onMoreClick(RecycleBinViewHolder holder, View v) {
        if(listener != null) {
            listener.onItemMore(holder.getAdapterPosition());
        }
    }

    public List<RecycleBinBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleBinViewHolder holder, int position) {
        RecycleBinBean item = items.get(position);
        // The mode decides which data object is read, so a cloud entry needs a non-null
        // getCloudData and any other entry a non-null getLocalData. For example, storageMode 0
        // hides the select mark and reads localData's extension, fileName and updateTime.
        holder.selectView.setVisibility(item.getStorageMode() == 1 ?
                View.VISIBLE : View.GONE);
        holder.iconView.setImageResource(FileIconUtil.getIconRes(item.getStorageMode() == 1 ?
                item.getCloudData().getDocSuffix() :
                item.getLocalData().extension)
        );
        // Local names are shown with their extension, as stored in fileName.
        holder.nameView.setText(item.getStorageMode() == 1 ?
                item.getCloudData().getName() :
                item.getLocalData().fileName);
        holder.dateView.setText(DateFormatUtil.formatTime(item.getStorageMode() == 1 ?
                item.getCloudData().getUpdateTime() :
                item.getLocalData().updateTime));
        // Reset on each bind because holders are reused. The handler captures the holder and reads
        // its position when clicked.
        holder.moreButton.setOnClickListener(v -> onMoreClick(holder, v));
    }

    @NonNull
    @Override
    public RecycleBinViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recycle_bin, viewGroup, false);
        return new RecycleBinViewHolder(view);
    }

    public void setListener(RecycleBinActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 回收站列表项的视图持有者
     */
    public static class RecycleBinViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemLayout;

        private ImageView iconView;

        private TextView nameView;

        private TextView dateView;

        private ImageView moreButton;

        private ImageView selectView;

        public RecycleBinViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewUtils.adaptView(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            iconView = itemView.findViewById(R.id.iv_icon);
            moreButton = itemView.findViewById(R.id.iv_more);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Only onItemMore is triggered by this adapter.
     */
    public interface RecycleBinActionListener {

        void onItemRestore(int position);

        void onItemMore(int position);

        void onItemDownload(int position);
    }
}
