/*
 * Edits the three commission levels of one stored good and saves them to the server. onCreate
 * loads the good from the local database by its "extra_good_id" extra and fills the fields from
 * intent extras or stored values. Pressing save parses the fields, validates them in checkInfo and
 * sends a GoodUpdateRequest. On success the returned item is written back to the database and the
 * three values go back as the activity result. mRequest holds the request in flight so that
 * cancelling the loading dialog can abort it.
 */
package com.pribevia.dispatcher.busi.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.CommodityListActivity;
import com.pribevia.dispatcher.activity.WebViewActivity;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.db.DatabaseManager;
import com.pribevia.dispatcher.db.Good;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GoodUpdateRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.CommodityInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * One listener serves both the save button and the explanation text; onClick tells them apart by
 * comparing view references.
 */
public class SetBrokerageActivity extends BaseActivity2 implements View.OnClickListener{

    /**
     * These keys are used for the float values this screen receives and again for the values it
     * returns.
     */
    public static final String EXTRA_ONE_LEVEL_BROKERAGE = "one_level";
    public static final String EXTRA_TWO_LEVEL_BROKERAGE = "two_level";
    public static final String EXTRA_THREE_LEVEL_BROKERAGE = "three_level";
    public static final String EXPLAIN_URL = "http://www.brokerage-info.example/weixin.php?ac=vest_notice&op=detail&article_id=402";

    @ViewInject(id = R.id.one_level_brokerage)
    private EditText mOneLevelEdt;
    @ViewInject(id = R.id.two_level_brokerage)
    private EditText mTwoLevelEdt;
    @ViewInject(id = R.id.three_level_brokerage)
    private EditText mThreeLevelEdt;

    @ViewInject(id = R.id.brokerage_explain, click = "onClick")
    private TextView mBrokerageExplainTv;

    /**
     * Handle of the pending save request; the dialog's cancel listener passes true to its a method
     * and then clears it.
     */
    private p mRequest;
    private Good mGood;
    private long mGoodId;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.layout_set_brokerage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of -1 marks a missing extra. Any negative id throws rather than opening an
        // empty screen.
        mGoodId = getIntent().getLongExtra("extra_good_id", -1);
        if(mGoodId >= 0){
            mGood = DatabaseManager.getInstance().getGood(mGoodId);
        }else{
            throw new IllegalStateException("Intent has not good Id!");
        }
        // An id with no matching row closes the screen. The return stops the rest of setup, which
        // reads mGood.
        if(mGood == null){
            finish();
            return;
        }
        setNavigationTitle("佣金");
        setBackButtonVisibility(true);
        setSubmitButtonVisibility(true);
        
        Intent intent = getIntent();
        float oneLevelBrokerage = intent.getFloatExtra(EXTRA_ONE_LEVEL_BROKERAGE, 0f);
        float twoLevelBrokerage = intent.getFloatExtra(EXTRA_TWO_LEVEL_BROKERAGE, 0f);
        float threeLevelBrokerage = intent.getFloatExtra(EXTRA_THREE_LEVEL_BROKERAGE, 0f);

        // lengthfilter is initialised when the activity object is built, so it is already set here
        // even though it is declared further down. It keeps no state, so one instance serves all
        // three fields.
        mOneLevelEdt.setFilters(new InputFilter[]{lengthfilter});
        mTwoLevelEdt.setFilters(new InputFilter[]{lengthfilter});
        mThreeLevelEdt.setFilters(new InputFilter[]{lengthfilter});

        // Zero or negative extras leave a field blank instead of showing "0.0". Float.toString
        // turns 12.5f into "12.5".
        if(oneLevelBrokerage > 0){
            mOneLevelEdt.setText(Float.toString(oneLevelBrokerage));
        }
        if(twoLevelBrokerage > 0){
            mTwoLevelEdt.setText(Float.toString(twoLevelBrokerage));
        }
        if(threeLevelBrokerage > 0){
            mThreeLevelEdt.setText(Float.toString(threeLevelBrokerage));
        }
        mSubmitView.setText("保存");
        mSubmitView.setOnClickListener(this);

        double oneLevel = mGood.getOneLevelBrokerage();
        double twoLevel = mGood.getTwoLevelBrokerage();
        double threeLevel = mGood.getThreeLevelBrokerage();


        // Stored values win over the intent extras. Second and third are shown even when 0 (as
        // "0"). NumberFormat uses the US locale, e.g. 12.5 becomes "12.5".
        if(oneLevel > 0){
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US); //实例化对象
            String shownOneLevel = nf.format(oneLevel);
            mOneLevelEdt.setText(shownOneLevel);//直接设置计算显示结果
            mOneLevelEdt.setSelection(mOneLevelEdt.getText().length());//设置光标

            String shownTwoLevel = nf.format(twoLevel);
            mTwoLevelEdt.setText(shownTwoLevel);//直接设置计算显示结果
            mTwoLevelEdt.setSelection(mTwoLevelEdt.getText().length());//设置光标

            String shownThreeLevel = nf.format(threeLevel);
            mThreeLevelEdt.setText(shownThreeLevel);//直接设置计算显示结果
            mThreeLevelEdt.setSelection(mThreeLevelEdt.getText().length());//设置光标
        }
    }

    @Override
    public void onClick(View v) {
        // Save is matched first; any other view that is not the explanation text is ignored.
        if(v == mSubmitView) {
            // 取输入框中的值
            String oneLevelStr = mOneLevelEdt.getText().toString();
            float oneLevelNum = 0f;
            // An empty field counts as 0, so a blank level is sent as "0.0".
            if (!TextUtils.isEmpty(oneLevelStr)) {
                oneLevelNum = Float.parseFloat(oneLevelStr);
            }

            String twoLevelStr = mTwoLevelEdt.getText().toString();
            float twoLevelNum = 0f;
            if (!TextUtils.isEmpty(twoLevelStr)) {
                twoLevelNum = Float.parseFloat(twoLevelStr);
            }

            String threeLevelStr = mThreeLevelEdt.getText().toString();
            float threeLevelNum = 0f;
            if (!TextUtils.isEmpty(threeLevelStr)) {
                threeLevelNum = Float.parseFloat(threeLevelStr);
            }

            // Nothing is sent when validation fails; checkInfo has already shown the reason.
            if(checkInfo(oneLevelNum, twoLevelNum, threeLevelNum)){
                saveGoodBrokerage(oneLevelNum, twoLevelNum, threeLevelNum);
            }
        }else if(v == mBrokerageExplainTv){
            // The page title and address travel as the "title" and "url" extras that
            // WebViewActivity receives.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "佣金说明");
            intent.putExtra("url", EXPLAIN_URL);
            startActivity(intent);
        }
    }


    /**
     * Tests run in a fixed order and stop at the first failure, each showing one toast. Each level
     * must be below 100, the sum must be at most 100, and the levels must not rise from first to
     * third. Only the per-level tests move focus to the offending field. Example: 50, 30, 25
     * passes each per-level test but sums to 105 and fails; 40, 30, 20 passes.
     */
    private boolean checkInfo(float oneLevel, float twoLevel, float threeLevel){
        if(oneLevel >= 100){
            toast("请输入正确的佣金比例");
            mOneLevelEdt.requestFocus();
            return false;
        } else if(twoLevel >= 100){
            toast("请输入正确的佣金比例");
            mTwoLevelEdt.requestFocus();
            return false;
        } else if(threeLevel >= 100){
            toast("请输入正确的佣金比例");
            mThreeLevelEdt.requestFocus();
            return false;
        }else if(oneLevel + twoLevel + threeLevel > 100) {
            toast("佣金比例相加不可超过100%");
            return false;
        }else if(oneLevel < twoLevel){
            toast("一级佣金不可少于二级佣金");
            return false;
        }else if(twoLevel < threeLevel){
            toast("二级佣金不可少于三级佣金");
            return false;
        }else if(oneLevel < threeLevel){
            toast("一级佣金不可少于三级佣金");
            return false;
        }else{
            return true;
        }
    }

    /**
     * Limits typing to a percentage with at most two integer digits and two decimals, judged by
     * where the insertion lands. Returning "" drops the typed text; null keeps it.
     */
    private InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A dot can never be typed at the very start of the field.
            if (dstart == 0 && dend == 0 && source.equals(".")) {
                return "";
            }
            if (dest.length() >= 2) {
                char[] point = new char[1];
                point[0] = dest.charAt(1);
                String point1 = new String(point);
                // One integer digit, as in "5.": an insert at index 4 is refused, so "5.25" is the
                // longest value.
                if (point1.equals(".")) {
                    if (dstart == 4 && dend == 4) {
                        return "";
                    }
                } else {
                    // Two integer digits, as in "12": only a dot may go at index 2 and nothing may
                    // go at index 5. Trace: "12"+"3" is refused, "12"+"." gives "12.", and "12.34"
                    // is the longest value.
                    if (dstart == 2 && dend == 2) {
                        if (!source.equals(".")) {
                            return "";
                        }
                    }
                    if (dstart == 5 && dend == 5) {
                        return "";
                    }

                }
            }
            return null;
        }

    };

    /**
     * Shows a cancellable loading dialog and sends the ids and levels as strings. The dialog is
     * dismissed on both outcomes of the callback.
     */
    private void saveGoodBrokerage(float oneLevel, float twoLevel, float threeLevel){
        final LoadingDialog dialog = showLoadingDialog("正在保存数据...", true);
        // Cancelling aborts the pending request and clears mRequest, so a second cancel does
        // nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mRequest != null) {
                    mRequest.a(true);
                    mRequest = null;
                }
            }
        });
        GoodUpdateRequest updateRequest = new GoodUpdateRequest();
        // Adding "" turns the numeric ids into the strings the request setters take;
        // String.valueOf(12.5f) gives "12.5".
        updateRequest.setGoodId(mGood.getGoodId() + "");
        updateRequest.setShopId(mGood.getShopId() + "");
        updateRequest.setOneLevelBrokerage(String.valueOf(oneLevel));
        updateRequest.setTwoLevelBrokerage(String.valueOf(twoLevel));
        updateRequest.setThreeLevelBrokerage(String.valueOf(threeLevel));
        mRequest = ApiClient.sendRequest(this, updateRequest, new ResponseCallback2() {
            @Override
            public void onResponse(boolean z, Context context, ApiResponse response, String msg) {
                if (z) {
                    // On success the server's copy of the item is parsed and stored locally, so
                    // the database matches what was saved.
                    CommodityInfo cm = response.parseData(CommodityInfo.class);
                    CommodityListActivity.insertCommodityToDB(SetBrokerageActivity.this.getApplicationContext(), cm);

                    dialog.dismiss();
                    Intent intentData = new Intent();
                    // The floats from the method parameters go back to the caller under the same
                    // keys used to open this screen.
                    intentData.putExtra(EXTRA_ONE_LEVEL_BROKERAGE, oneLevel);
                    intentData.putExtra(EXTRA_TWO_LEVEL_BROKERAGE, twoLevel);
                    intentData.putExtra(EXTRA_THREE_LEVEL_BROKERAGE, threeLevel);
                    setResult(RESULT_OK, intentData);
                    finish();
                } else {
                    dialog.dismiss();
                    toast(msg);
                }
            }
        });
    }
}
