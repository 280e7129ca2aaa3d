/*
 * Shows the about screen. The text shows the app label read from the package manager, followed by
 * a fixed suffix. Taps on the service terms and contact rows open ServiceClauseActivity and
 * ConactUsActivity.
 */
package com.pribevia.dispatcher.busi.mer;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribevia.dispatcher.GBLIntent;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.viewhelper.ViewInject;

/**
 * 关于界面
 *
 */
public class AboutActivity extends BaseActivity2 implements View.OnClickListener {

    @ViewInject(id = R.id.app_info, click = "onClick")
    private TextView mVersionText;

    @ViewInject(id = R.id.contact_layout, click = "onClick")
    private View mContactLayout;

    @ViewInject(id = R.id.service_clause_layout, click = "onClick")
    private View mServiceLauseLayout;

    /**
     * Looks up this package's ApplicationInfo and returns its label from the package manager as a
     * String.
     */
    private String getAppName() {
        PackageManager pk = null;
        ApplicationInfo ai = null;
        try {
            pk = getApplicationContext().getPackageManager();
            ai = pk.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = (String) pk.getApplicationLabel(ai);
        return appName;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        // The app_info view is also annotated with this handler, but it has no case here, so taps
        // on it fall to default and do nothing.
        switch (v.getId()) {
            case R.id.service_clause_layout://服务条款
                startActivity(new GBLIntent(this, ServiceClauseActivity.class));
                break;
            case R.id.contact_layout://联系我们
                startActivity(new GBLIntent(this, ConactUsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButtonVisibility(true);
        setNavigationTitle("关于我们");
        // The label and the suffix are joined with no space between them.
        mVersionText.setText(getAppName() + "v5.6版");
    }
}
