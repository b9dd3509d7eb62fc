/*
 * Binds file records to a plain RecyclerView row with an icon, the full file name, the update time
 * and a check mark. Row taps are forwarded as positions to one OnFileClickListener. There is no
 * upload or download status handling and no animation.
 */
package app.home.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.base.db.FileEntity;

import app.stats.DateFormatUtil;
import app.stats.FileIconUtil;
import app.stats.ViewUtils;
import app.module.home.HomeResources;

import java.util.List;

public class SimpleFileAdapter extends RecyclerView.Adapter<SimpleFileAdapter.SimpleFileViewHolder> {

    /**
     * Held by reference; getFiles returns this same list for callers to change and then notify.
     */
    private List<FileEntity> files;
    private OnFileClickListener listener;

    public SimpleFileAdapter(List<FileEntity> files) {
        this.files = files;
    }

    public List<FileEntity> getFiles() {
        return files;
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleFileViewHolder viewHolder, int position) {
        FileEntity entity = files.get(position);

        // Storage type "2" shows the check mark. Any other non-null value hides it with GONE so
        // the row closes the gap, and null throws.
        if (entity.storageType.equals("2")) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        viewHolder.iconView.setImageResource(FileIconUtil.getIconRes(entity.extension));
        // Shows the full name with its extension, for example "report.docx".
        viewHolder.nameText.setText(entity.fileName);
        viewHolder.timeText.setText(DateFormatUtil.format(entity.updateTime));

        // A new listener object on each bind replaces the previous one on the recycled view. The
        // listener field and the position are both read at tap time, so a listener set after
        // binding still receives taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                if (listener != null) {
                    listener.onFileClick(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public SimpleFileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(HomeResources.LayoutResources.simpleFileItem, viewGroup, false);
        return new SimpleFileViewHolder(view);
    }

    public void setListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Finds its four views once; each rebind reuses them.
     */
    public class SimpleFileViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameText;
        private TextView timeText;
        private ImageView checkIcon;

        public SimpleFileViewHolder(@NonNull View itemView) {
            super(itemView);

            ViewUtils.setupView(itemView);

            iconView = itemView.findViewById(HomeResources.IdResources.fileIcon);
            nameText = itemView.findViewById(HomeResources.IdResources.fileName);
            timeText = itemView.findViewById(HomeResources.IdResources.fileTime);
            checkIcon = itemView.findViewById(HomeResources.IdResources.checkIcon);
        }
    }

    public interface OnFileClickListener {
        void onFileClick(int position);
    }
}
