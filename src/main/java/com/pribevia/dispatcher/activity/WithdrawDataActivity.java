/*
 * Collects a withdrawal bank account: owner name, card number, bank, province, city and branch. It
 * then checks the card with the server before moving on to the photo step. On creation it loads
 * the supported banks, and only after that succeeds loads provinces with their cities, both into
 * Spinners through the shared SpinnerAdapter, with one loading dialog spanning both requests.
 * Choosing a bank, province or city clears the chosen branch, and branches are fetched on demand
 * for the selected bank and city codes when the branch text is tapped. Each pending request handle
 * lives in a field, is set to null by its own callback, and has a(true) called on it in onDestroy
 * if still set.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.CustomAlertDialog;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.BankCardCheckRequest;
import com.pribevia.dispatcher.net.pojo.request.BranchBankRequest;
import com.pribevia.dispatcher.net.pojo.request.ProvinceCityRequest;
import com.pribevia.dispatcher.net.pojo.request.SupportedBankRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.Bank;
import com.pribevia.dispatcher.net.pojo.response.BankBranch;
import com.pribevia.dispatcher.net.pojo.response.BankCardInfo;
import com.pribevia.dispatcher.net.pojo.response.City;
import com.pribevia.dispatcher.net.pojo.response.Province2;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDataActivity extends BaseActivity2 {

    /**
     * 银行卡所有者姓名
     */
    @ViewInject(id = R.id.edt_bank_card_owner)
    private EditText mEdtCardOwner;

    /**
     * 银行卡卡号
     */
    @ViewInject(id = R.id.edt_input_card_number)
    private EditText mEdtCardNumber;

    /**
     * Tapping this text opens the branch choice and it shows the confirmed branch label. It is
     * emptied whenever the province or city changes, and the branch dialog's cancel button reads
     * whether it is empty.
     */
    @ViewInject(id = R.id.txt_select_bank_branch)
    private TextView mTxtSelectBankBranch;

    /**
     * 银行
     */
    @ViewInject(id = R.id.spinner_bank)
    private Spinner mSpinnerBank;

    /**
     * 开户省
     */
    @ViewInject(id = R.id.spinner_province)
    private Spinner mSpinnerProvince;

    /**
     * 开户市
     */
    @ViewInject(id = R.id.spinner_city)
    private Spinner mSpinnerCity;

    /**
     * The Bank, Province2 and City lists are copied into List<SpinnerItem> below, which compiles
     * only because those types implement this interface; BankBranch also supplies getLabel for the
     * branch dialog.
     */
    public interface SpinnerItem {
        String getLabel();
    }

    /**
     * Renders each item's label in an item_spinner_withdraw row. Its item positions must line up
     * with the activity list that the selection listener indexes, since listeners look entities up
     * by position.
     */
    class SpinnerAdapter extends BaseAdapter {

        public SpinnerAdapter(List<SpinnerItem> items) {
            this.items = items;
        }

        private List<SpinnerItem> items;

        /**
         * Swaps the list reference and redraws; used when the city list changes after a province
         * pick.
         */
        public void setItems(List<SpinnerItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; no stable ids are offered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            LayoutInflater inflater = LayoutInflater.from(getActivityContext());
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_spinner_withdraw, null);
                textView = (TextView) convertView.findViewById(R.id.txt_spinner_text);
                // Caches the row's TextView as the tag so recycled rows skip findViewById; the
                // null check below guards a row layout lacking txt_spinner_text.
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            if (textView != null) {
                textView.setText(items.get(position).getLabel());
            }

            return convertView;
        }
    }

    // 请求支持的银行
    private p requestSupportedBanks;
    // 请求省份和城市
    private p requestProvinceCities;
    // 请求支行
    private p requestBranchBanks;
    // 验证银行卡信息
    private p requestBankCardInfo;

    /**
     * Supported banks in the same order as the bank spinner, so a selected position maps straight
     * to a Bank.
     */
    private List<Bank> mBankSupportedEntityList = new ArrayList<>();

    /**
     * Every province with its cities, in province spinner order; refilled on each successful
     * province request.
     */
    private List<Province2> mBankProvinceCityList = new ArrayList<>();

    /**
     * Branch cache for the current bank and city. When it is empty, tapping the branch text
     * triggers a server request; bank, province and city changes all clear it.
     */
    private List<BankBranch> mBankBranchEntityList = new ArrayList<>();

    /**
     * Cities of the currently selected province, parallel to the city adapter's copy.
     */
    private List<City> mBankCityShowList = new ArrayList<>();

    public SpinnerAdapter mBankSpinnerAdapter;

    public SpinnerAdapter mProvinceSpinnerAdapter;

    public SpinnerAdapter mCitySpinnerAdapter;

    private Bank mSelectedBankEntity;

    private Province2 mSelectedProvinceEntity;

    private City mSelectedCityEntity;

    private BankBranch mSelectedBankBranchEntity;

    /**
     * Branch tapped in the dialog but not yet confirmed; OK copies it into
     * mSelectedBankBranchEntity.
     */
    private BankBranch mTempBankBranchEntity;

    private BankCardInfo mBankCardInfoEntity;

    /**
     * Request code used only when the photo screen is started for a result, that is when
     * isOpenStore is false.
     */
    private static final int RC_STORE_AUTH_PHOTO = 22;

    /**
     * 支行是否已请求过或已选中
     */
    private boolean isBankBranchRequest;

    /**
     * Both flags come from the launching intent in onCreate and are forwarded unchanged to
     * StoreAuthPhotoActivity.
     */
    private boolean isOpenStore;
    private boolean isResubmit;


    /**
     * Only the card number goes to the server. The owner name and branch code are captured by the
     * callback and written to AddressDraft only after a successful check. Cancelling the loading
     * dialog calls a(true) on the pending handle and clears it. On failure the toast appears only
     * when a response object exists, so a null response shows no message.
     */
    private void checkBankCard(final String cardNumber, final String ownerName, final String bankBranch) {
        BankCardCheckRequest request = new BankCardCheckRequest();
        request.setCardNumber(cardNumber);
        final LoadingDialog loadingDialog = LoadingDialog.create(getActivityContext(), "", "加载中");
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (requestBankCardInfo != null) {
                    requestBankCardInfo.a(true);
                    requestBankCardInfo = null;
                }
            }
        });
        loadingDialog.show();
        requestBankCardInfo = ApiClient2.sendRequest(getActivityContext(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccessful, Context context, ApiResponse2 response, String message) {
                // Cleared first so the cancel listener and onDestroy skip a request that has
                // already answered.
                requestBankCardInfo = null;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (isSuccessful) {
                    AddressDraft.ownerName = ownerName;
                    AddressDraft.cardNumber = cardNumber;
                    AddressDraft.branchCode = bankBranch;
                    gotoNextActivity(ownerName);
                } else {
                    if (response != null) {
                        Toast.makeText(getActivityContext(), "您的银行卡号输入有误，请仔细检查", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 进行下一步
     *
     * @param ownerName
     */
    private void gotoNextActivity(String ownerName) {
        // In the open-store flow the next screen is started plainly; otherwise it is started for a
        // result so onActivityResult can close this screen once the photo step reports RESULT_OK.
        Intent intent = new Intent(getActivityContext(), StoreAuthPhotoActivity.class)
                .putExtra("extra_store_owner_name", ownerName)
                .putExtra("extra_is_open_store", isOpenStore)
                .putExtra("extra_is_resubmit", isResubmit);
        if (isOpenStore) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, RC_STORE_AUTH_PHOTO);
        }

    }

    /**
     * Start of the base data chain: banks first, with provinces requested from inside the bank
     * callback.
     */
    private void requestBaseData() {
        requestSupportedBank();
    }

    /**
     * Returns without a request or a shown dialog unless both a bank and a city are selected. The
     * cache and both branch selections are cleared before sending, so a confirmed branch can never
     * belong to an older bank or city.
     */
    private void requestBranchBanks() {
        final LoadingDialog loadingDialog = LoadingDialog.create(getActivityContext(), "", "加载中");
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (requestBranchBanks != null) {
                    requestBranchBanks.a(true);
                    requestBranchBanks = null;
                }
            }
        });
        BranchBankRequest request = new BranchBankRequest();
        if (mSelectedBankEntity == null || mSelectedCityEntity == null) {
            return;
        }
        request.setBankCode(mSelectedBankEntity.getCode());
        request.setCityCode(mSelectedCityEntity.getCode());
        loadingDialog.show();
        mBankBranchEntityList.clear();
        mSelectedBankBranchEntity = null;
        mTempBankBranchEntity = null;
        requestBranchBanks = ApiClient2.sendRequest(getActivityContext(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccessful, Context context, ApiResponse2 response, String message) {
                requestBranchBanks = null;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A non-empty result opens the chooser at once. An empty list or a failure sets
                // isBankBranchRequest, which switches the Next button's message to the "no
                // matching branch" text; the cache stays empty, so another tap retries.
                if (isSuccessful) {
                    mBankBranchEntityList.addAll(response.getList(BankBranch.class));
                    if (mBankBranchEntityList.size() > 0) {
                        showBranchSelectDialog();
                    } else {
                        isBankBranchRequest = true;
                        Toast.makeText(getActivityContext(), "没有获取到对应的支行，请尝试更换银行卡", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivityContext(), "网络不佳，请重试", Toast.LENGTH_SHORT).show();
                    isBankBranchRequest = true;
                }
            }

        });
    }

    /**
     * Takes the dialog opened by requestSupportedBank so one spinner covers both requests, and
     * dismisses it here.
     */
    private void requestProvincesAndCities(final LoadingDialog loadingDialog) {
        ProvinceCityRequest request = new ProvinceCityRequest();
        requestProvinceCities = ApiClient2.sendRequest(getActivityContext(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccessful, Context context, ApiResponse2 response, String message) {
                requestProvinceCities = null;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (isSuccessful) {
                    mBankProvinceCityList.clear();
                    mBankProvinceCityList.addAll(response.getList(Province2.class));
                    mProvinceSpinnerAdapter = new SpinnerAdapter(new ArrayList<SpinnerItem>(mBankProvinceCityList));
                    mSpinnerProvince.setAdapter(mProvinceSpinnerAdapter);
                    mBankCityShowList.clear();
                    // The city spinner starts out showing the first province's cities, matching
                    // the province spinner's initial position 0.
                    mBankCityShowList.addAll(mBankProvinceCityList.get(0).getCities());
                    mCitySpinnerAdapter = new SpinnerAdapter(new ArrayList<SpinnerItem>(mBankCityShowList));
                    mSpinnerCity.setAdapter(mCitySpinnerAdapter);
                    // Attached only after both adapters exist, because the province listener calls
                    // setItems on mCitySpinnerAdapter.
                    setSpinnerProvinceCityListener();
                } else {
                    loadingDialog.dismiss();
                    showNoDataDialog();
                }
            }
        });
    }

    /**
     * Also the retry target of showNoDataDialog, so a retry reloads banks and then provinces from
     * scratch.
     */
    private void requestSupportedBank() {
        final LoadingDialog loadingDialog = LoadingDialog.create(getActivityContext(), "", "加载中");
        SupportedBankRequest request = new SupportedBankRequest();
        loadingDialog.show();
        requestSupportedBanks = ApiClient2.sendRequest(getActivityContext(), request, new ResponseCallback() {
            @Override
            public void onResponse(boolean isSuccessful, Context context, ApiResponse2 response, String message) {
                requestSupportedBanks = null;
                if (isSuccessful) {
                    // The province request starts before the bank list is filled; the loading
                    // dialog is left open here and closed by the province callback.
                    requestProvincesAndCities(loadingDialog);
                    mBankSupportedEntityList.clear();
                    mBankSupportedEntityList.addAll(response.getList(Bank.class));
                    mBankSpinnerAdapter = new SpinnerAdapter(new ArrayList<SpinnerItem>(mBankSupportedEntityList));
                    mSpinnerBank.setAdapter(mBankSpinnerAdapter);
                    // A bank change only resets branch state. No branch request is made until the
                    // branch text is tapped.
                    mSpinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mSelectedBankEntity = mBankSupportedEntityList.get(position);
                            mSelectedBankBranchEntity = null;
                            mBankBranchEntityList.clear();
                            isBankBranchRequest = false;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    showNoDataDialog();
                }
            }
        });


    }

    /**
     * For a province change the city list is refilled and the city choice reset to index 0. For
     * example, picking a province whose cities are [A, B] sets mSelectedCityEntity to A and moves
     * the city spinner to position 0.
     */
    private void setSpinnerProvinceCityListener() {
        mSpinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedProvinceEntity = mBankProvinceCityList.get(position);
                mSelectedBankBranchEntity = null;
                isBankBranchRequest = false;
                mBankCityShowList.clear();
                mBankCityShowList.addAll(mSelectedProvinceEntity.getCities());
                // 重置选择为第一个
                mSelectedCityEntity = mBankCityShowList.get(0);
                // 更新城市列表
                mCitySpinnerAdapter.setItems(new ArrayList<SpinnerItem>(mBankCityShowList));
                mCitySpinnerAdapter.notifyDataSetChanged();
                mSpinnerCity.setSelection(0);
                mBankBranchEntityList.clear();
                mTxtSelectBankBranch.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A city change drops the branch cache and label, so the next tap on the branch text
        // fetches branches for this city.
        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedCityEntity = mBankCityShowList.get(position);
                mSelectedBankBranchEntity = null;
                isBankBranchRequest = false;
                mBankBranchEntityList.clear();
                mTxtSelectBankBranch.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The base class's custom button serves as Next. It needs non-empty owner and card fields, and
     * the card check runs only once a branch has been confirmed. With no branch chosen,
     * isBankBranchRequest picks between the "no branch found" and "please select a branch"
     * messages.
     */
    private void setUpView() {
        mCustomBtn.setText(R.string.btn_next);
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ownerName = mEdtCardOwner.getText().toString();
                String cardNumber = mEdtCardNumber.getText().toString();
                if (TextUtils.isEmpty(ownerName) || TextUtils.isEmpty(cardNumber)) {
                    Toast.makeText(getActivityContext(), "请填齐资料", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mSelectedBankBranchEntity != null) {
                    String bankBranch = mSelectedBankBranchEntity.getCode();
                    checkBankCard(cardNumber, ownerName, bankBranch);
                } else if (isBankBranchRequest) {
                    Toast.makeText(getActivityContext(), "无法找到对应支行信息，请尝试更换银行卡", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivityContext(), "请选择支行", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 查找支行
        mTxtSelectBankBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有支行数据时从服务端请求
                if (mBankBranchEntityList.size() > 0) {
                    // The cached list is reused until a bank, province or city change clears it.
                    showBranchSelectDialog();
                } else {
                    requestBranchBanks();
                }
            }
        });

        mEdtCardOwner.requestFocus();
    }

    /**
     * Builds the label array in cache order so the dialog's which index maps back to
     * mBankBranchEntityList. The -1 starts the dialog with no row checked.
     */
    private void showBranchSelectDialog() {
        int len = mBankBranchEntityList.size();
        String[] items = new String[len];
        for (int i = 0; i < len; i++) {
            items[i] = mBankBranchEntityList.get(i).getLabel();
        }
        new CustomAlertDialog.Builder(this).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTempBankBranchEntity = mBankBranchEntityList.get(which);
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Pressing OK without tapping any row leaves the current selection unchanged and
                // prompts instead.
                if (mTempBankBranchEntity == null) {
                    Toast.makeText(getActivityContext(), "请选择支行", Toast.LENGTH_SHORT).show();
                } else {
                    isBankBranchRequest = true;
                    mSelectedBankBranchEntity = mTempBankBranchEntity;
                    mTxtSelectBankBranch.setText(mSelectedBankBranchEntity.getLabel());
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no branch confirmed, cancelling resets the flag so Next asks for a branch
                // rather than reporting that none exists.
                if (TextUtils.isEmpty(mTxtSelectBankBranch.getText())) {
                    isBankBranchRequest = false;
                    mSelectedBankBranchEntity = null;
                }
            }
        }).show();
    }

    /**
     * Not cancelable, so the user must either retry the whole chain from banks or leave the
     * screen.
     */
    private void showNoDataDialog() {
        new CustomAlertDialog.Builder(this)
                .setMessage("网络不佳，获取不到数据")
                .setPositiveButton("重新获取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestSupportedBank();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_withdraw_data;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; an OK result is passed up to this screen's caller and the
        // screen closes.
        if (Activity.RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are read before setUpView and requestBaseData, since later navigation
        // forwards them.
        isOpenStore = getIntent().getBooleanExtra("extra_is_open_store", false);
        isResubmit = getIntent().getBooleanExtra("extra_is_resubmit", false);
        setUpView();
        requestBaseData();
    }

    @Override
    protected void onDestroy() {
        // Runs for each handle still set before the base teardown; handles already answered were
        // nulled in their callbacks.
        if (requestSupportedBanks != null) {
            requestSupportedBanks.a(true);
            requestSupportedBanks = null;
        }
        if (requestProvinceCities != null) {
            requestProvinceCities.a(true);
            requestProvinceCities = null;
        }
        if (requestBranchBanks != null) {
            requestBranchBanks.a(true);
            requestBranchBanks = null;
        }
        if (requestBankCardInfo != null) {
            requestBankCardInfo.a(true);
            requestBankCardInfo = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the four selections stored by onSaveInstanceState under the same keys; any of
        // them may be null if nothing was chosen.
        mSelectedBankEntity = (Bank) savedInstanceState.getSerializable(SELECT_BANK);
        mSelectedProvinceEntity = (Province2) savedInstanceState.getSerializable(SELECT_PROVINCE);
        mSelectedCityEntity = (City) savedInstanceState.getSerializable(SELECT_CITY);
        mSelectedBankBranchEntity = (BankBranch) savedInstanceState
                .getSerializable(SELECT_BANK_BRANCH);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SELECT_BANK, mSelectedBankEntity);
        outState.putSerializable(SELECT_PROVINCE, mSelectedProvinceEntity);
        outState.putSerializable(SELECT_CITY, mSelectedCityEntity);
        outState.putSerializable(SELECT_BANK_BRANCH, mSelectedBankBranchEntity);
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState.
     */
    public static final String SELECT_BANK = "select_bank";
    public static final String SELECT_PROVINCE = "select_province";
    public static final String SELECT_CITY = "select_city";
    public static final String SELECT_BANK_BRANCH = "select_bank_branch";


}
