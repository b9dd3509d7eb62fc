package app.base.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quaritor.base.mvvm.viewmodel.MvvmBaseViewModel;

import d.b.b0;
import d.b.g0;
import d.m.l_2;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends MvvmBaseViewModel> extends Fragment {

    public VM viewModel;
    public V binding;
    private final String TAG = BaseMvvmFragment.class.getName();


    @Override
    public View h1(@g0 LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment container attaches it.
        binding = l_2.j(inflater, getLayoutId(), container, false);
        Log.d(TAG, "Activity:" + S() + " Fragment:" + this + ": onCreateView");
        return binding.a();
    }

    @Override
    public void d1(Bundle savedInstanceState) {
        super.d1(savedInstanceState);
        Log.d(TAG, "Activity:" + S() + " Fragment:" + this + ": onCreate");
        this.F2(true);
    }

    @Override
    public void C1(@g0 View view, Bundle savedInstanceState) {
        super.C1(view, savedInstanceState);
        Log.d(TAG, "Activity:" + S() + " Fragment:" + this + ": onViewCreated");

        // The ViewModel is created only after the view exists. initView and initData run before
        // binding, so the ViewModel fields are not yet bound while they run.
        viewModel = createViewModel();
        if (null != viewModel) {
            getLifecycle().a(viewModel);
        }
        initView();
        initData(savedInstanceState);
        //将ViewModel绑定到布局变量
        if (getBindingVariable() > 0) {
            // viewModel may be null here. Unlike the activity, the fragment does not check for
            // null before binding.
            binding.d1(getBindingVariable(), viewModel);
            binding.B();
        }
    }

    @b0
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
