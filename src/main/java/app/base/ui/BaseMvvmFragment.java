/*
 * Fragment base that inflates a data-binding layout in onCreateView. In onViewCreated it then
 * creates the view model, registers it as a lifecycle observer, runs the initView and initData
 * hooks, and last binds the view model to the layout. Because binding is set before the view model
 * exists, createViewModel may use binding but not viewModel.
 */
package app.base.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends MvvmBaseViewModel> extends Fragment {

    public VM viewModel;
    public V binding;
    private final String TAG = BaseMvvmFragment.class.getName();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (last argument false); the fragment framework adds the
        // returned root view to the container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        Log.d(TAG, "Activity:" + getActivity() + " Fragment:" + this + ": onCreateView");
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Activity:" + getActivity() + " Fragment:" + this + ": onCreate");
        // Every subclass takes part in its host's options menu.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "Activity:" + getActivity() + " Fragment:" + this + ": onViewCreated");

        viewModel = createViewModel();
        if (null != viewModel) {
            getLifecycle().addObserver(viewModel);
        }
        initView();
        // Both hooks run before the view model is set on the layout.
        initData(savedInstanceState);
        //将ViewModel绑定到布局变量
        if (getBindingVariable() > 0) {
            binding.setVariable(getBindingVariable(), viewModel);
            binding.executePendingBindings();
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化view
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData(Bundle savedInstanceState) {
    }

    public abstract VM createViewModel();

    public int getBindingVariable() {
        return 0;
    }

}
