/*
 * Activity base that inflates a data-binding layout into the content container view, then creates
 * the view model, registers it for lifecycle events and, if asked, binds it to the layout.
 */
package app.base.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import app.R;
import app.base.BaseActivity;

/**
 * DataBinding和ViewModel的基类
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends MvvmBaseViewModel> extends BaseActivity {

    public V binding;
    public VM viewModel;


    @Override
    public void initView() {

    }

    public abstract VM createViewModel();


    @Override
    public boolean initBinding(int layoutResID) {
        //初始化DataBinding并挂到容器布局中
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutResID, (ViewGroup) activity.findViewById(R.id.content_container), true);
        viewModel = createViewModel();
        if (viewModel != null) {
            getLifecycle().addObserver(viewModel);
        }
        // A variable id of 0, the default from getBindingVariable, skips binding; subclasses
        // return their generated variable id to turn it on.
        if (getBindingVariable() > 0 && viewModel != null) {
            binding.setVariable(getBindingVariable(), viewModel);

            binding.executePendingBindings();
        }

        return true;
    }

    public int getBindingVariable() {
        return 0;
    }
}
