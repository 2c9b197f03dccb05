/*
 * Lists bonus records for the range given by the intent extras "startTime" and "endTime" in an
 * expandable list, with an empty-state view when there are none. initData shows a loading dialog,
 * asks BonusViewModel for the data, and closes the dialog on requestFinishedEvent. On
 * dataLoadedEvent it either shows the empty view or rebuilds the adapter over viewModel.bonusList.
 */
package com.eltano.app.tax.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.didi.drouter.annotation.Router;
import com.eltano.app.tax.R;
import com.eltano.app.tax.databinding.ActivityBonusBinding;
import com.eltano.app.tax.ui.adapter.BonusAdapter;
import com.eltano.app.tax.ui.viewmodel.BonusViewModel;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import dagger.hilt.android.AndroidEntryPoint;

@Router(path = "/app/bonus")
@AndroidEntryPoint
public class BonusActivity extends Hilt_BonusActivity<ActivityBonusBinding, BonusViewModel> {

    String startTime, endTime;
    BonusAdapter adapter;

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives null, which is passed to requestInfo unchanged.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        showLoading();
        viewModel.requestInfo(startTime, endTime);
        viewModel.requestFinishedEvent.observe(this, unused -> dismissLoading());
        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                BonusActivity.this.onBackPressed();
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                OnTitleBarListener.super.onRightClick(titleBar);
            }
        });
        // Adapter over the list as it stands now; it is replaced once the data arrives.
        adapter = new BonusAdapter(viewModel.bonusList);
        ExpandableListView elv = findViewById(R.id.elv);
        elv.setAdapter(adapter);
        viewModel.dataLoadedEvent.observe(this, unused -> {
            // An empty list after loading shows the empty view and leaves the previous adapter in
            // place.
            if (viewModel == null || viewModel.bonusList.isEmpty()) {
                binding.llEmpty.getRoot().setVisibility(View.VISIBLE);
            } else {
                // A new adapter is set rather than notifying the old one, so the list view rebinds
                // to the current bonusList.
                adapter = new BonusAdapter(viewModel.bonusList);
                elv.setAdapter(adapter);
                binding.llEmpty.getRoot().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int initVariableId() {
        return 10;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bonus;
    }
}
