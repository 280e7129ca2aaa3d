package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Conversation;
import com.pribevia.dispatcher.util.GlideUtils;

/**
 * Profile of an official account the user follows, opened from the header of its chat with the
 * account's IM id. The chat has stored the account (its detail, as a Conversation) before it opens this screen.
 */
public class OfficialAccountProfileActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_account_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        String emUid = getIntent().getStringExtra("official_account_em_uid");
        Conversation account = getUserRealm().where(Conversation.class)
                .equalTo("emUid", emUid)
                .findFirst();
        if (account == null) {
            finish();
            return;
        }
        setTitle(account.getName());
        GlideUtils.loadRoundedImage(this, account.getLogo(), (ImageView) findViewById(R.id.iv_official_account_avatar),
                R.dimen.radius_rounded_avatar1, R.drawable.ic_avatar_placeholder_40dp, false);
        ((TextView) findViewById(R.id.tv_app_name)).setText(account.getName());
        ((TextView) findViewById(R.id.tv_app_enterprise_name)).setText(account.getEnterpriseName());
        ((TextView) findViewById(R.id.tv_app_desc)).setText(account.getDescription());
    }
}
