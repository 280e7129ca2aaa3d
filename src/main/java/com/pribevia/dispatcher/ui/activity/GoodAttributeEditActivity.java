/*
 * Edits the value of one goods attribute, received as a serialized GoodAttribute under
 * GOOD_ATTRIBUTE. onCreate binds the views and shows the attribute's name, value and tip. Choosing
 * save from the menu trims the typed value, writes it into the same object and returns it to the
 * caller with RESULT_OK under the same key.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodAttribute;

public class GoodAttributeEditActivity extends BaseActivity {
    GoodAttribute attribute;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_label_good_attribute)
    TextView mTvLabelGoodAttribute;
    @Bind(R.id.edt_good_attribute)
    EditText mEdtGoodAttribute;
    @Bind(R.id.tv_tip_attribute)
    TextView mTvTipAttribute;

    private void populateViews() {
        mTvLabelGoodAttribute.setText(String.format("%1$s：", attribute.name));
        mEdtGoodAttribute.setText(attribute.value);
        // Puts the cursor after the existing text. The empty check avoids calling length on a null
        // value and places the cursor at 0 instead.
        mEdtGoodAttribute.setSelection(TextUtils.isEmpty(attribute.value) ? 0 : attribute.value.length());
        mEdtGoodAttribute.setHint(String.format("请输入%1$s", attribute.name));
        // The tip row is hidden for a null or empty tip.
        mTvTipAttribute.setVisibility(TextUtils.isEmpty(attribute.tip) ? View.GONE : View.VISIBLE);
        mTvTipAttribute.setText(attribute.tip);
    }

    private void saveAttribute() {
        // Only the value changes, while name and tip go back as received; input of only spaces
        // returns an empty value.
        attribute.value = mEdtGoodAttribute.getText().toString().trim();
        setResult(RESULT_OK, new Intent().putExtra("GOOD_ATTRIBUTE", attribute));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_attribute_edit);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Must run before populateViews, which reads the attribute's fields.
        attribute = (GoodAttribute) getIntent().getSerializableExtra("GOOD_ATTRIBUTE");

        populateViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store_setting, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save consumes the event, and any other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.action_save:
                saveAttribute();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
