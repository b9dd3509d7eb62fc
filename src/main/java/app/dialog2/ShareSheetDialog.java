/*
 * Bottom sheet that lays three titled icons out in one row and reports the chosen one to
 * ItemSelectListener by its int type. onDialogCreated builds the item list, hands it to
 * MenuAdapter together with a click callback, and sets up the three-column grid; the callback
 * forwards the type and closes the sheet.
 */
package app.dialog2;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.listener.OnMenuClickListener;
import app.common.ui.menu.MenuAdapter;
import app.common2.AppResources;
import app.common2.AppResources.IdResources;
import app.common2.AppResources.LayoutResources;
import app.common2.AppResources.StringResources;
import app.stats.ActionLogger;
import app.stats.AnalyticsEvents;
import app.user.UserRecord;
import uikit.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareSheetDialog extends BaseDialogFragment {
    private ItemSelectListener listener;

    public static ShareSheetDialog newInstance() {
        return new ShareSheetDialog();
    }

    /**
     * Item order fixes the type passed to ItemSelectListener: 0 left, 1 middle, 3 right.
     */
    private void addDocumentItems(List<UserRecord> userRecords) {
        // Titles are resolved with getString, so this must run while the fragment is attached, as
        // it does from onDialogCreated.
        userRecords.add(new UserRecord(getString(StringResources.leftOptionTitle), AppResources.DrawableResources.leftOptionIcon));
        userRecords.add(new UserRecord(getString(StringResources.middleOptionTitle), AppResources.DrawableResources.middleOptionIcon));
        userRecords.add(new UserRecord(getString(AppResources.StringResources.rightOptionTitle), AppResources.DrawableResources.rightOptionIcon));
    }

    private void onCancelClicked(View v) {
        ActionLogger.logAction("100001", "3", "click");
        AnalyticsEvents.logEvent(AnalyticsEvents.NEWPAGE_CANCEL, "click");
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.dialogShareSheet;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {
        rootLayout.setCornerRadii(7.0f, 7.0f, 0.0f, 0.0f);
        RecyclerView recyclerView = dialog.findViewById(AppResources.IdResources.optionList);
        ArrayList<UserRecord> documentItems = new ArrayList<>();
        addDocumentItems(documentItems);
        MenuAdapter adapter = new MenuAdapter(documentItems);
        adapter.setListener(new OnMenuClickListener() {
            @Override
            public void onActionSelected(int type) {
                // With no listener set, a tap on an item does nothing and the sheet stays open;
                // only a forwarded choice dismisses it.
                if (listener != null) {
                    listener.onItemSelected(type);
                    dismiss();
                }
            }
        });
        // Cancel logs to both trackers and closes without calling the listener.
        dialog.findViewById(IdResources.cancel).setOnClickListener(this::onCancelClicked);
        // Three columns match the three items added by addDocumentItems, so they sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The listener is read at tap time, so it can be set after the sheet is shown.
     */
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int type);
    }
}
