/*
 * Shows importable files as RecyclerView rows with an icon, a name and a type label; the icon's
 * extension is taken from the file's name. A tap goes to the ItemListener with the item and its
 * position. startLoading takes a row view and turns on its loading icon, and stopLoading reverses
 * that. The isLoading flag ties these calls to the click handler, and the single rotateAnimator
 * ties startLoading to stopLoading, which hides whatever icon it last animated.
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
import androidx.recyclerview.widget.RecyclerView;

import app.stats.FileIconUtil;
import app.office.shared.util.FileList.FileItem;
import app.stats.ViewUtils;
import app.module.home.HomeResources;
import uikit.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Import file list adapter; one shared spinner, and row clicks are blocked while it runs.
 */
public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.TransferViewHolder> {

    /**
     * Starts empty and has no setter, so rows come from callers adding to the list returned by
     * getItems and then notifying the adapter.
     */
    private List<FileItem> items = new ArrayList<>();
    private ItemListener listener;

    private ObjectAnimator rotateAnimator;

    /**
     * True from startLoading until stopLoading; while it is true, every row tap is dropped.
     */
    private boolean isLoading = false;

    public TransferAdapter() {
        rotateAnimator = new ObjectAnimator();
        rotateAnimator.setFloatValues(0f, 360f);
        rotateAnimator.setPropertyName("rotation");
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
    }

    private String extensionOf(String text) {
        // Returns the text after the last dot: "a.b.xlsx" gives "xlsx". With no dot, lastIndexOf
        // is -1, so the start is 0 and the whole name is returned.
        return text.substring(text.lastIndexOf(".") + 1);
    }

    /**
     * The animator keeps its target after cancel, so the icon hidden here is the one from the last
     * startLoading. Before any start there is no target, and only the flag is cleared.
     */
    public void stopLoading() {
        isLoading = false;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            if (rotateAnimator.getTarget() != null) {
                ((View) rotateAnimator.getTarget()).setVisibility(View.INVISIBLE);
            }
        }
    }

    public List<FileItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TransferViewHolder viewHolder, int position) {
        final FileItem item = items.get(position);

        // getFile() must be non-null; its name drives both the icon and the shown text.
        final String filename = item.getFile().getName();
        String extension = extensionOf(filename);

        viewHolder.iconView.setImageResource(FileIconUtil.getIconRes(extension));
        viewHolder.nameText.setText(filename);

        int type = item.getType();

        String typeText;
        // Types 1 (Word) and 2 (Excel) have their own text; any other value uses the fallback text.
        if (type == 1) {
            typeText = DensityUtils.getString(viewHolder.typeText.getContext(), HomeResources.StringResources.typeWord);
        } else if (type == 2) {
            typeText = DensityUtils.getString(viewHolder.typeText.getContext(), HomeResources.StringResources.typeExcel);
        } else {
            typeText = DensityUtils.getString(viewHolder.typeText.getContext(), HomeResources.StringResources.typeOther);
        }

        viewHolder.typeText.setText(typeText);

    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(HomeResources.LayoutResources.transferItem, viewGroup, false);
        return new TransferViewHolder(view);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * targetView must contain a view with the loading icon id, otherwise icon is null and
     * setVisibility throws. Calling again moves the single animator to the new icon, while the
     * earlier icon stays visible.
     */
    public void startLoading(View targetView) {
        isLoading = true;
        ImageView icon = targetView.findViewById(HomeResources.IdResources.transferLoadingIcon);
        icon.setVisibility(View.VISIBLE);
        rotateAnimator.setTarget(icon);
        rotateAnimator.start();
    }

    public final class TransferViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameText;
        private TextView typeText;

        public TransferViewHolder(@NonNull View itemView) {
            super(itemView);

            // Set once per holder here rather than on each bind. The item is looked up by position
            // at tap time, so it matches what the row currently shows.
            itemView.setOnClickListener(this::onItemClicked);

            ViewUtils.setupView(itemView);

            iconView = itemView.findViewById(HomeResources.IdResources.fileIcon);
            nameText = itemView.findViewById(HomeResources.IdResources.fileName);
            // The type label is the view with the transfer-status id.
            typeText = itemView.findViewById(HomeResources.IdResources.transferStatus);
        }

        // Clicks are ignored while a loading animation is running.
        private void onItemClicked(View view) {
            if (isLoading) {
                return;
            }

            if (listener != null) {
                // getAdapterPosition() may be -1 for an unbound holder, which makes get throw.
                listener.onItemClick(items.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public interface ItemListener {
        void onItemClick(FileItem item, int position);
    }
}
