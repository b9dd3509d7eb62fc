/*
 * Binds stored file records to RecyclerView rows. Each row shows an icon, the name without its
 * extension, the update time, and upload, download or loading indicators chosen from the record's
 * storage type and status strings. Taps on the row and its icons become positions, which go to the
 * one FileItemListener set through setItemListener. A single ObjectAnimator, built in the
 * constructor, spins the loading icon that was bound most recently. It is cancelled when its own
 * row is rebound without a loading state. The list passed in is used directly, so callers that
 * change it through getFiles must notify the adapter themselves.
 */
package app.home.list;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import app.module.home.HomeResources;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it on every call.
     */
    private List<FileEntity> files;
    private FileItemListener listener;

    /**
     * Shared by all rows; its target is whichever loading icon was set last, and getRotateAnimator
     * hands out this same instance.
     */
    private ObjectAnimator rotateAnimator;

    public FileAdapter(List<FileEntity> list) {
        this.files = list;
        // Configured once with no target: 0 to 360 degrees per 1000 ms, linear speed, repeating
        // forever from 0. onBindViewHolder sets the target before each start.
        rotateAnimator = new ObjectAnimator();
        rotateAnimator.setFloatValues(0f, 360f);
        rotateAnimator.setPropertyName("rotation");
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
    }

    // NO_POSITION means the holder is no longer bound to an item.
    private void onMoreMenuClick(FileViewHolder holder, View v) {
        if (listener != null) {
            // The position is read at tap time rather than captured at bind, so it reflects items
            // inserted or removed since this row was bound.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onMore(pos);
        }
    }

    private void onItemClick(FileViewHolder holder, View v) {
        if (listener != null) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onOpen(pos);
        }
    }

    private void onUploadClick(FileViewHolder holder, View v) {
        if (listener != null) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onUpload(pos);
        }
    }

    private void onDownloadClick(FileViewHolder holder, View v) {
        if (listener != null) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onDownload(pos);
        }
    }

    public ObjectAnimator getRotateAnimator() {
        return rotateAnimator;
    }

    public List<FileEntity> getFiles() {
        return files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder viewHolder, int position) {
        // An out-of-range position throws here. The string fields are compared with equals on the
        // field itself, so a null storageType, or a null status that is reached, throws
        // NullPointerException.
        final FileEntity entity = files.get(position);

        // Storage type "2" shows the check and download icons; type "1" shows the upload icon.
        viewHolder.checkIcon.setVisibility(entity.storageType.equals("2") ? View.VISIBLE : View.GONE);

        viewHolder.iconView.setImageResource(FileIconUtil.getIconRes(entity.extension));
        // Strips from the last dot onward: "report.v2.docx" shows "report.v2", "notes" (index -1)
        // shows unchanged, and ".env" (index 0) shows an empty name.
        int dotIndex = entity.fileName.lastIndexOf(".");
        viewHolder.nameText.setText(dotIndex >= 0 ? entity.fileName.substring(0, dotIndex) : entity.fileName);
        viewHolder.timeText.setText(DateFormatUtil.format(entity.updateTime));

        // The more-menu icon calls onMore, the row calls onOpen, the upload icon calls onUpload and
        // the download icon calls onDownload.
        viewHolder.moreMenuIcon.setOnClickListener(v -> onMoreMenuClick(viewHolder, v));
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, v));
        viewHolder.uploadIcon.setOnClickListener(v -> onUploadClick(viewHolder, v));
        viewHolder.downloadIcon.setOnClickListener(v -> onDownloadClick(viewHolder, v));

        // INVISIBLE rather than GONE keeps each icon's space, so rows line up whatever their type.
        // A storage type other than "1" or "2" hides both icons.
        viewHolder.uploadIcon.setVisibility(entity.storageType.equals("1") ? View.VISIBLE : View.INVISIBLE);
        viewHolder.downloadIcon.setVisibility(entity.storageType.equals("2") ? View.VISIBLE : View.INVISIBLE);
        // Reset on every bind because holders are recycled; the branches below turn it back on
        // only for a row in status "3".
        viewHolder.loadingIcon.setVisibility(View.INVISIBLE);

        // Type "1" rows follow uploadStatus, and every other type, including "2", follows
        // downloadStatus. Status "3" swaps the action icon for the spinning loading icon.
        if (entity.storageType.equals("1")) {
            if (entity.uploadStatus.equals("3")) {
                viewHolder.uploadIcon.setVisibility(View.INVISIBLE);
                viewHolder.loadingIcon.setVisibility(View.VISIBLE);

                // Retargeting the shared animator takes the rotation away from any other row's
                // icon, which stays visible but stops turning.
                rotateAnimator.setTarget(viewHolder.loadingIcon);
                rotateAnimator.start();
            } else {
                // Cancels only when the animator points at this holder's own icon, that is, when
                // the holder last showed a loading row and is reused for one that is not. A
                // spinner on another row keeps going.
                if (rotateAnimator.getTarget() == viewHolder.loadingIcon) {
                    rotateAnimator.cancel();
                }
            }
        } else {
            if (entity.downloadStatus.equals("3")) {
                viewHolder.downloadIcon.setVisibility(View.INVISIBLE);
                viewHolder.loadingIcon.setVisibility(View.VISIBLE);

                rotateAnimator.setTarget(viewHolder.loadingIcon);
                rotateAnimator.start();
            } else {
                if (rotateAnimator.getTarget() == viewHolder.loadingIcon) {
                    rotateAnimator.cancel();
                }
            }
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are read.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(HomeResources.LayoutResources.fileItem,viewGroup,false);
        return new FileViewHolder(view);
    }

    public void setItemListener(FileItemListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up its views once at creation. onBindViewHolder reads these private fields directly,
     * which Java allows for the enclosing class.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout itemRoot;
        private ImageView iconView;
        private ImageView moreMenuIcon;
        private ImageView uploadIcon;
        private TextView nameText;
        private TextView timeText;
        private ImageView loadingIcon;
        private ImageView checkIcon;
        private ImageView downloadIcon;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);

            ViewUtils.setupView(itemView);

            itemRoot = itemView.findViewById(HomeResources.IdResources.itemRoot);
            iconView = itemView.findViewById(HomeResources.IdResources.fileIcon);
            moreMenuIcon = itemView.findViewById(HomeResources.IdResources.moreIcon);
            nameText = itemView.findViewById(HomeResources.IdResources.fileName);
            timeText = itemView.findViewById(HomeResources.IdResources.fileTime);
            uploadIcon = itemView.findViewById(HomeResources.IdResources.uploadIcon);
            loadingIcon = itemView.findViewById(HomeResources.IdResources.loadingIcon);
            checkIcon = itemView.findViewById(HomeResources.IdResources.checkIcon);
            downloadIcon = itemView.findViewById(HomeResources.IdResources.downloadIcon);
        }
    }

    /**
     * Each callback gets only the adapter position; the receiver looks the record up itself, for
     * example in getFiles().
     */
    public interface FileItemListener {
        void onOpen(int position);

        void onMore(int position);

        void onDownload(int position);

        void onUpload(int position);
    }
}
