package com.quatetec.starryskylive.ui.act;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.itv.live.R;
import com.norrovex.base.SSBaseActivity;
import com.quatetec.starryskylive.StarrySkyLiveApplication;

import app.config.AppConfig;
import app.core.PrefsHelper;
import app.databinding.EquityBinding;

/**
 * The equity (user agreement and privacy) page: "sure" records the acceptance and starts the
 * app, "exit" leaves it.
 */
public class EquityActivity extends SSBaseActivity {

    public EquityBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_equity;
    }

    @Override
    public void initView() {
        super.initView();
        View root = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        binding = DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), root, R.layout.fragment_equity);
        binding.progressBar.setVisibility(View.GONE);
        binding.actionText.setText(R.string.equity_title);
        // The last privacy text fetched by the about page's dialog, else the built-in one.
        String content = new PrefsHelper(this, "pp_content").getStringOr("yxzb_ppcontent", "");
        binding.footerText.setText(content.isEmpty() ? getString(R.string.equity_content) : content);
        binding.secondaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.getInstance().putOtherBoolean(StarrySkyLiveApplication.KEY_EQUITY_ACCEPTED, true);
                startActivity(new Intent(EquityActivity.this, SSSplashActivity.class));
                finish();
            }
        });
        binding.primaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.secondaryText.requestFocus();
    }
}
