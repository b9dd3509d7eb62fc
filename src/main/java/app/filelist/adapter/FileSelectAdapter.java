/*
 * RecyclerView adapter for picking a file. It starts with its own empty list, which callers fill
 * through getFiles, and each row shows the file's icon, full name and updateTime. A row tap passes
 * the tapped FileEntity and its adapter position to OnFileSelectListener.
 */
package app.filelist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.base.db.FileEntity;

import app.stats.FileIconUtil;
import app.stats.ViewUtils;
import app.office.doc.R;

import java.util.ArrayList;
import java.util.List;

public class FileSelectAdapter extends RecyclerView.Adapter<FileSelectAdapter.FileSelectViewHolder> {

    // 文件数据
    private List<FileEntity> files;
    // 列表操作事件监听器
    private OnFileSelectListener listener;

    public FileSelectAdapter() {
        // Items can only be added through the list returned by getFiles; the adapter itself never
        // notifies RecyclerView of changes.
        this.files = new ArrayList<FileEntity>();
    }

    /**
     * 获取文件列表数据
     * @return 文件列表
     */
    public  List<FileEntity> getFiles() {
        // Returns the live list, so after changing it the caller must call a notify method for the
        // rows to update.
        return this.files;
    }

    @Override
    public void onBindViewHolder(@NonNull FileSelectViewHolder holder, int position) {
        FileEntity file = files.get(position);
        String fileName = file.fileName;

        holder.iconView.setImageResource(FileIconUtil.getIconRes(file.extension));
        // The full name is shown, extension included.
        holder.nameView.setText(fileName);
        holder.dateView.setText(file.updateTime);
    }

    @NonNull
    @Override
    public FileSelectViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_file_select, viewGroup, false);
        return new FileSelectViewHolder(view);
    }

    /** 设置事件监听器 */
    public void setListener(OnFileSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * 文件选择列表项的视图持有者
     */
    public class FileSelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView nameView;

        private TextView dateView;

        public FileSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            // Registered once per holder. This works with recycling because the click reads the
            // holder's current adapter position.
            itemView.setOnClickListener(v -> onItemClick(v));
            ViewUtils.adaptView(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_update_time);
        }

        private void onItemClick(View v) {
            // A click while the row is being removed or not yet bound (position -1) is ignored.
            if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Passes both the entity and its position, so the listener needs no access to the
                // list.
                listener.onFileSelected(files.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public interface OnFileSelectListener {
        /**
         * 选择文件回调
         * @param fileEntity 选择的文件
         */
        void onFileSelected(FileEntity fileEntity, int position);
    }
}
