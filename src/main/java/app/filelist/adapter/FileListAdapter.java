/*
 * RecyclerView adapter that shows a caller-owned list of FileEntity rows and turns taps into
 * FileActionListener calls. Each bind fills the icon, the name without its extension and a
 * formatted date, and re-registers the more, open and download click handlers. Each handler needs
 * a listener, shows a network-error toast when offline, and skips rows with no adapter position.
 * One shared ObjectAnimator spins the loading icon of rows whose downloadStatus is "3", so only
 * the latest such row bound spins at a time.
 */
package app.filelist.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.base.db.FileEntity;

import app.stats.DateFormatUtil;
import app.stats.FileIconUtil;
import app.stats.ViewUtils;
import app.AppContext;
import app.util.ContextUtils;
import app.util.ToastUtils;
import app.office.doc.R;

import java.util.List;

/**
 * 文件列表的适配器
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    // 文件数据
    private List<FileEntity> files;
    // 列表操作事件监听器
    private FileActionListener listener;
    /**
     * Shared by all rows. ObjectAnimator.setTarget cancels a running spin before moving to a new
     * loading view, which is why a single row spins at a time.
     */
    private ObjectAnimator rotateAnimator;

    public FileListAdapter(List<FileEntity> files) {
        this.files = files;
        rotateAnimator = new ObjectAnimator();
        // 0 to 360 degrees in 1000 ms, with a linear interpolator and RESTART mode, gives one
        // steady full turn per second with no slowdown at the loop point.
        rotateAnimator.setFloatValues(0f, 360f);
        rotateAnimator.setPropertyName("rotation");
        // An INFINITE repeat count means the spin runs until it is cancelled.
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
    }

    /**
     * Without a listener nothing happens, not even the offline toast. The position is read at
     * click time because rows may have moved since binding.
     */
    private void onMoreClick(FileViewHolder holder, View v) {
        if (listener != null) {
            if (!ContextUtils.isNetworkConnected(AppContext.getContext())) {
                ToastUtils.showToast(R.string.network_error);
                return;
            }
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemMore(position);
            }
        }
    }

    private void onOpenClick(FileViewHolder holder, View v) {
        if (listener != null) {
            if (!ContextUtils.isNetworkConnected(AppContext.getContext())) {
                ToastUtils.showToast(R.string.network_error);
                return;
            }
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemOpen(position);
            }
        }
    }

    private void onDownloadClick(FileViewHolder holder, View v) {
        if (listener != null) {
            if (!ContextUtils.isNetworkConnected(AppContext.getContext())) {
                ToastUtils.showToast(R.string.network_error);
                return;
            }
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemDownload(position);
            }
        }
    }

    public ObjectAnimator getRotateAnimator() {
        return rotateAnimator;
    }

    /**
     * Returns the same list the adapter renders, so changes made through it need a matching notify
     * call before RecyclerView shows them.
     */
    public List<FileEntity> getFiles() {
        return files;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileEntity file = files.get(position);
        holder.iconView.setImageResource(FileIconUtil.getIconRes(file.extension));
        // Strips only the last extension. For example, "report.final.docx" shows "report.final", a
        // name without a dot shows unchanged, and ".env" (dot at index 0) shows an empty name.
        int dotIndex = file.fileName.lastIndexOf(".");
        holder.nameView.setText(dotIndex >= 0 ? file.fileName.substring(0, dotIndex) : file.fileName);
        holder.dateView.setText(DateFormatUtil.formatTime(file.updateTime));
        // Handlers are set on every bind because holders are reused for other rows. Each handler
        // captures the holder, not the position.
        holder.moreButton.setOnClickListener(v ->
                onMoreClick(holder, v));
        holder.itemView.setOnClickListener(v -> onOpenClick(holder, v));
        holder.downloadButton.setOnClickListener(v ->
                onDownloadClick(holder, v));
        // Visibility is reset first because a recycled holder may still show the loading state of
        // a previous row.
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.loadingView.setVisibility(View.INVISIBLE);
        // downloadStatus must be non-null, since equals is called on it.
        if (file.downloadStatus.equals("3")) // 正在下载
        {
            holder.downloadButton.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.VISIBLE);
            rotateAnimator.setTarget(holder.loadingView);
            rotateAnimator.start();
        } else {
            // Cancels only when the animator targets this holder's loading view, so rebinding an
            // unrelated row does not stop another row's spin.
            Object target = rotateAnimator.getTarget();
            if (target == holder.loadingView) {
                rotateAnimator.cancel();
            }
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_file, viewGroup, false);
        return new FileViewHolder(view);
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * 文件列表项的视图持有者
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemLayout;

        private ImageView iconView;

        private TextView nameView;

        private TextView dateView;

        private ImageView moreButton;

        private ImageView downloadButton;

        private ImageView loadingView;


        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewUtils.adaptView(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            iconView = itemView.findViewById(R.id.iv_icon);
            moreButton = itemView.findViewById(R.id.iv_more);
            nameView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            downloadButton = itemView.findViewById(R.id.iv_download);
            loadingView = itemView.findViewById(R.id.iv_loading);
        }
    }

    public interface FileActionListener {

        void onItemOpen(int position);

        void onItemMore(int position);

        void onItemDownload(int position);
    }
}
