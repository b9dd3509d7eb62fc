/*
 * Base for bottom-sheet dialogs whose content sits inside a RoundLayout. onCreateDialog builds the
 * stock bottom-sheet dialog, inflates the subclass layout into a full-width, wrap-height
 * RoundLayout and then calls onDialogCreated. onStart clears the sheet container's background so
 * the rounded corners can show.
 */
package uikit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import uikit.R;
import uikit.round.RoundLayout;

/**
 * 对话框基类
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {
    /**
     * Created anew in each onCreateDialog and null before it; subclasses can set corners or a
     * border through it.
     */
    public RoundLayout rootLayout;

    @Override
    public void onStart() {
        super.onStart();
        // 去掉父类内容容器的背景
        Window dialogWindow = requireDialog().getWindow();
        View decorView = dialogWindow.getDecorView();
        // Looks up the material library's sheet container by its resource id inside the dialog
        // window.
        View content = decorView.findViewById(R.id.design_bottom_sheet);
        content.setBackgroundResource(android.R.color.transparent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 继承自父类，不需要自己实例创建
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        rootLayout = new RoundLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with attachToRoot true returns rootLayout itself, so the RoundLayout becomes
        // the dialog content and the subclass layout becomes its child.
        dialog.setContentView(LayoutInflater.from(getContext()).inflate(getLayoutId(), rootLayout, true));

        // Runs after setContentView, so subclasses can already find their views in the dialog.
        onDialogCreated(dialog);

        return dialog;
    }

    public abstract int getLayoutId();

    public abstract void onDialogCreated(Dialog dialog);

    public void showDialog(FragmentManager fragmentManager) {
        // The simple class name serves as the fragment tag.
        show(fragmentManager, getClass().getSimpleName());
    }

}
