/*
 * Shows a list of optional settings for one good stored in the user's Realm and opens the matching
 * editor screen when a row is tapped. onCreate looks the good up by the id from the intent; if it
 * is absent, it shows a toast and closes. Otherwise it builds the list adapter around the good. A
 * change listener on the good redraws the list whenever the stored record changes, and
 * cancelRealmListeners removes that listener.
 */
package com.pribevia.dispatcher.ui.activity;

import android.support.v4.content.ContextCompat;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.Goods;
import com.pribevia.dispatcher.intent.ActivityIntents;
import com.pribevia.dispatcher.ui.adapter.recyclerview.GoodSettingsAdapter;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;

import timber.log.Timber;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;

public class GoodOptionalSettingsActivity extends BaseAccountActivity implements GoodSettingsAdapter.GoodSettingsListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_good_settings)
    RecyclerView mRvGoodSettings;
    private Goods good;
    private GoodSettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_optional_settings);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // A missing extra gives -1; if no good has the requested id, findFirst returns null and
        // the screen takes the not-found path.
        long goodId = getIntent().getLongExtra("GOOD_ID", -1);
        good = getUserRealm().where(Goods.class).equalTo("id", goodId).findFirst();
        if (good == null) {
            Toast.makeText(this, R.string.toast_good_info_not_exist, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Any later change to the stored good redraws every row, so changes made to the good
            // elsewhere appear in the list.
            good.addChangeListener(new RealmChangeListener<Goods>() {
                @Override
                public void onChange(Goods goods) {
                    Timber.i("onChange Good");
                    adapter.notifyDataSetChanged();
                }
            });
            adapter = new GoodSettingsAdapter(good, this);
            adapter.setListener(this);
            mRvGoodSettings.setAdapter(adapter);
            mRvGoodSettings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Tells the list that its own size does not depend on the adapter's contents, so item
            // changes need no full relayout.
            mRvGoodSettings.setHasFixedSize(true);
            mRvGoodSettings.addItemDecoration(new DividerItemDecoration2(this, true));
        }
    }

    @Override
    public void onGoodAttributeSettingClick(View v) {
        startActivity(ActivityIntents.goodAttributeSettingIntent(this, good.getId()));
    }

    public void onGoodBrokerageSettingClick(View v) {
        startActivity(ActivityIntents.goodBrokerageSettingIntent(this, good.getId()));
    }

    public void onGoodSpecialtySettingClick(View v) {
        // The tag editor opens only once a category name is set; otherwise a snackbar offers a
        // shortcut to the category screen.
        if (TextUtils.isEmpty(good.getCateName())) {
            Snackbar.make(getWindow().getDecorView(), R.string.msg_not_setup_good_category, Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_setting, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getActivity() is used because inside the anonymous listener, this
                            // refers to the listener and not the activity.
                            startActivity(ActivityIntents.goodCategorySettingIntent(getActivity(), good.getId()));
                        }
                    }).setActionTextColor(ContextCompat.getColor(this, R.color.colorOrange)).show();
        } else {
            startActivity(ActivityIntents.goodTagSettingIntent(this, good.getId()));
        }
    }

    @Override
    public void onGoodStockSettingClick(View v) {
        startActivity(ActivityIntents.goodStockSettingIntent(this, good.getId()));
    }

    @Override
    protected void cancelRealmListeners() {
        super.cancelRealmListeners();
        // The good is the only Realm object this screen listens on, so it is removed after the
        // parent's own cleanup.
        removeRealmListeners(new RealmObject[]{good});
    }
}
