/*
 * Shows the screen for today's order remark. It reads the year, month and day that the caller
 * passes in the "currTime" bundle extra. It then wires the save button to reqSetRemark() and calls
 * reqGetRemark() once while the screen is being created.
 */
package com.pribevia.dispatcher.busi.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;

/**
 * 订单备注
 */
public class AddOrderRemarkActivity extends BaseActivity2{
    private EditText contentText = null;
    @Override
    protected int getContentLayoutResId() {
        return R.layout.order_remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("今日备注");
        setBackButtonVisibility(true);
        Intent data = getIntent();
        // The caller must supply the "currTime" bundle. Without it, dateBundle is null and the
        // getInt calls below throw a NullPointerException.
        Bundle dateBundle = data.getBundleExtra("currTime");
        mYear = dateBundle.getInt("year");
        month = dateBundle.getInt("month");
        day = dateBundle.getInt("day");
        // The views are looked up before the click listener and reqGetRemark() run, so both can
        // use contentText.
        contentText = (EditText) findViewById(R.id.add_order_remark_content);
        Button saveAddRemarkBtn = (Button) findViewById(R.id.add_order_remark_btn);
        saveAddRemarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              reqSetRemark();
            }
        });
        // This runs after the views are set up, once for each creation of the activity.
        reqGetRemark();
    }
    public void reqGetRemark() {

    }

    public void reqSetRemark(){

    }
}
