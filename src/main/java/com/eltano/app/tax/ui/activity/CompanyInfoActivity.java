/*
 * Shows company information through data binding, binding CompanyInfoViewModel's companyInfo
 * whenever the view model raises infoLoadedEvent, along with a label holding the year before the
 * current one.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.didi.drouter.annotation.Router;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.ActivityCampanyInfoBinding;
import com.eltano.app.tax.ui.viewmodel.CompanyInfoViewModel;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Calendar;

@Router(path = "/app/company/info")
@AndroidEntryPoint
public class CompanyInfoActivity extends Hilt_CompanyInfoActivity<ActivityCampanyInfoBinding, CompanyInfoViewModel> {
    @Override
    public void initData() {
        super.initData();
        viewModel.infoLoadedEvent.observe(this, unused -> {
            binding.setInfo(viewModel.companyInfo);
        });

        Calendar calendar = Calendar.getInstance();
        // Previous calendar year, taken from the device clock each time initData runs.
        binding.tvYear.setText(String.valueOf(calendar.get(Calendar.YEAR) - 1));

        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                CompanyInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The info is unbound while paused and bound again in onResume from the view model, which
        // is obtained from a ViewModelProvider scoped to this activity and so keeps its data
        // across configuration changes.
        binding.setInfo(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.setInfo(viewModel.companyInfo);
    }

    @Override
    public int initVariableId() {
        return 10;
    }

    @Override
    public CompanyInfoViewModel initViewModel() {
        return new ViewModelProvider(this).get(CompanyInfoViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_campany_info;
    }
}
