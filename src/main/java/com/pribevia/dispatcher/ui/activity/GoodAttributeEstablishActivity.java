/*
 * Creates a new goods attribute from a typed name and value. The caller passes the existing
 * attribute names as one string under GOOD_ATTRIBUTE_NAMES. Choosing save from the menu runs
 * validateInput. Only when it passes is a GoodAttribute built, returned with RESULT_OK under
 * GOOD_ATTRIBUTE and the screen closed.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.GoodAttribute;

public class GoodAttributeEstablishActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.edt_attribute_name)
    EditText mEdtAttributeName;
    @Bind(R.id.edt_attribute_value)
    EditText mEdtAttributeValue;

    /**
     * The existing names as one string, used only for the duplicate check in validateInput.
     */
    String attributeNames;
    /**
     * Set by validateInput as a side effect and read by saveAttribute right after it, so the check
     * must run before the attribute is built.
     */
    private String attributeName;
    private String attributeValue;

    private void initViews() {
    }

    private void saveAttribute() {
        if (validateInput()) {
            GoodAttribute attribute = new GoodAttribute(attributeName, attributeValue);
            setResult(RESULT_OK, new Intent().putExtra("GOOD_ATTRIBUTE", attribute));
            finish();
        }
    }

    /**
     * Checks run in order: empty name, name already present, then empty value. The first failure
     * shows a toast and returns false, and the value is read only after the name passes. The
     * duplicate test is a substring search on one string, so if the existing names hold "color",
     * the new name "col" is refused too.
     */
    protected boolean validateInput() {
        attributeName = mEdtAttributeName.getText().toString().trim();
        if (TextUtils.isEmpty(attributeName)) {
            showShortToast("请输入属性名字！");
            return false;
        } else if (attributeNames.contains(attributeName)) {
            showShortToast("属性已经存在！");
            return false;
        }

        attributeValue = mEdtAttributeValue.getText().toString().trim();
        if (TextUtils.isEmpty(attributeValue)) {
            showShortToast("请输入属性内容！");
            return false;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_attribute_establish);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Read before any save, since validateInput calls contains on it.
        attributeNames = getIntent().getStringExtra("GOOD_ATTRIBUTE_NAMES");
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store_setting, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveAttribute();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
