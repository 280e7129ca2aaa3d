/*
 * Collects a store's bank-card details: cardholder name, card number, a bank, province, city and
 * subbranch chosen through picker dialogs, and a cropped photo of the card front. The bank and
 * province lists are fetched on the first tap and kept; the city choices come from the chosen
 * province, and subbranches are fetched for each bank and city pair and cached. Choosing a bank,
 * province or city clears every choice that depends on it. onNextStep checks the fields in a fixed
 * order, starts the photo upload when needed (which calls onNextStep again on success), then
 * checks the card number remotely before passing the values to the listener.
 */
package com.pribevia.dispatcher.ui.fragment.registerstore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.Response2;
import com.pribevia.dispatcher.data.api2.BankBranches;
import com.pribevia.dispatcher.data.api2.BankList;
import com.pribevia.dispatcher.data.api.model.City;
import com.pribevia.dispatcher.data.api2.ProvinceCityList;
import com.pribevia.dispatcher.data.api2.UploadImage;
import com.pribevia.dispatcher.data.model.MediaItem;
import com.pribevia.dispatcher.ui.dialog.SingleValuePickerDialog;
import com.pribevia.dispatcher.ui.fragment.BaseConfirmFragment;
import com.pribevia.dispatcher.util.AppUtils;
import com.pribevia.dispatcher.util.InputUtils;
import com.pribevia.dispatcher.util.StorageUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment to register store bank card info.
 */
public class RegisterStoreBankCardInfoFragment extends BaseConfirmFragment {

    /**
     * Built once in onCreate rather than with the view, so they outlive view recreation; their
     * items are filled in only after the matching data arrives.
     */
    private SingleValuePickerDialog<BankList> bankDialog;
    private SingleValuePickerDialog<ProvinceCityList> provinceDialog;
    private SingleValuePickerDialog<City> cityDialog;
    private SingleValuePickerDialog<BankBranches> subbranchDialog;

    /**
     * Kept on the fragment instance, not in the views, so onActivityCreated can put the chosen
     * names back after the view is rebuilt.
     */
    private BankList selectedBank;
    private ProvinceCityList selectedProvince;
    private City selectedCity;
    private BankBranches selectedSubbranch;

    /**
     * A null list means it has not been fetched yet, and onViewClicked fetches instead of showing
     * a dialog. subbranches is reset to null whenever the bank, province or city changes.
     */
    private List<BankList> banks;
    private List<ProvinceCityList> provinces;
    private List<BankBranches> subbranches;
    // keyed by bank id and city id
    private LruCache<String, List<BankBranches>> subbranchCache = new LruCache<>(10);

    /**
     * Null means no card image. Otherwise it holds either the image string restored from storeInfo
     * or the Uri of a cropped photo, and onNextStep uploads it before submitting if isUpload
     * reports false.
     */
    private MediaItem bankCardPhoto;

    @Bind(R.id.edit_cardholder_name)
    EditText mEditCardholderName;

    @Bind(R.id.edit_card_no)
    EditText mEditCardNo;

    @Bind(R.id.tv_bank)
    TextView mTvBank;

    @Bind(R.id.tv_province)
    TextView mTvProvince;

    @Bind(R.id.tv_city)
    TextView mTvCity;

    @Bind(R.id.tv_subbranch)
    TextView mTvSubbranch;

    @Bind(R.id.btn_add_bank_card)
    ImageButton mBtnAddBankCard;

    @Bind(R.id.iv_bank_card)
    ImageView mIvBankCard;


    /**
     * The confirm listeners write to the view fields, so these dialogs are only shown from click
     * handlers and fetch callbacks while the view is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bankDialog = new SingleValuePickerDialog<>(getContext(), getString(R.string.hint_choose_bank),
                new SingleValuePickerDialog.OnValueConfirmListener<BankList>() {
                    @Override
                    public void onConfirm(BankList bank, int position) {
                        Timber.d("onItemSelected ApiSupportiveBank = %1$s", bank.toString());
                        selectedBank = bank;
                        mTvBank.setText(selectedBank.bank_name);

                        // The subbranch list depends on both the bank and the city, so a new bank
                        // invalidates the subbranch choice and the cached reference.
                        selectedSubbranch = null;
                        mTvSubbranch.setText(null);
                        subbranches = null;
                    }
                });


        provinceDialog = new SingleValuePickerDialog<>(getContext(), getString(R.string.hint_choose_province),
                new SingleValuePickerDialog.OnValueConfirmListener<ProvinceCityList>() {
                    @Override
                    public void onConfirm(ProvinceCityList province, int position) {
                        Timber.d("onItemSelected ApiSupportiveProvince = %1$s", province.toString());
                        selectedProvince = province;
                        mTvProvince.setText(selectedProvince.name);

                        selectedCity = null;
                        mTvCity.setText(null);

                        selectedSubbranch = null;
                        mTvSubbranch.setText(null);
                        subbranches = null;

                        // A new province replaces the city picker's items with that province's
                        // cities, so the city dialog can open without a fetch.
                        cityDialog.setItems(selectedProvince.cities);
                    }
                });

        cityDialog = new SingleValuePickerDialog<>(getContext(), getString(R.string.hint_choose_city),
                new SingleValuePickerDialog.OnValueConfirmListener<City>() {
                    @Override
                    public void onConfirm(City city, int position) {
                        Timber.d("onItemSelected ApiSupportiveCity = %1$s", city.toString());
                        selectedCity = city;
                        mTvCity.setText(city.name);

                        // Changing only the city still invalidates the subbranch, since the cache
                        // key and the fetch use the city id.
                        selectedSubbranch = null;
                        mTvSubbranch.setText(null);
                        subbranches = null;
                    }
                });

        subbranchDialog = new SingleValuePickerDialog<>(getContext(), getString(R.string.hint_choose_subbranch),
                new SingleValuePickerDialog.OnValueConfirmListener<BankBranches>() {
                    @Override
                    public void onConfirm(BankBranches subbranch, int position) {
                        Timber.d("onItemSelected ApiBankSubbranch = %1$s", subbranch.toString());
                        selectedSubbranch = subbranch;
                        mTvSubbranch.setText(selectedSubbranch.branch_name);
                    }
                });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_store_bank_card_info, container, false);
        // Fills the @Bind fields and click listeners through the generated ViewBinder; every later
        // use of the m* fields depends on this call.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(getString(R.string.title_fragment_register_store_bank_card_info));

        // Focuses the card-number field with the keyboard shown, even though the name field comes
        // first on the form.
        InputUtils.showKeyboard(mEditCardNo, getContext());

        // load saved bank card info
        String bankCardUsername = storeInfo.getBankCardUsername();
        if (bankCardUsername != null) {
            mEditCardholderName.setText(bankCardUsername);
            mEditCardholderName.setSelection(mEditCardholderName.length());
        }
        String bankCardSn = storeInfo.getBankCardSn();
        if (bankCardSn != null) {
            mEditCardNo.setText(bankCardSn);
            mEditCardNo.setSelection(mEditCardNo.length());
        }

        String bankCardImage = storeInfo.getBankCardImage();
        // A non-empty saved image string becomes a MediaItem, so the card preview and the remove
        // icon appear again.
        if (!TextUtils.isEmpty(bankCardImage)) {
            bankCardPhoto = new MediaItem(0, bankCardImage, 0,
                    getString(R.string.label_bank_card_front));
            refreshBankCardImage();
        }

        // restore pickers
        if (selectedBank != null) {
            mTvBank.setText(selectedBank.bank_name);
        }
        if (selectedProvince != null) {
            mTvProvince.setText(selectedProvince.name);
        }
        if (selectedCity != null) {
            mTvCity.setText(selectedCity.name);
        }
        if (selectedSubbranch != null) {
            mTvSubbranch.setText(selectedSubbranch.branch_name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; if the pick or crop is cancelled, bankCardPhoto
        // stays unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Request 1 comes from pickPhotos(this, 1, 1) in onViewClicked. Only the first
                // path is used, and it is sent to the crop screen with guidelines and a requested
                // size of 600 by 800. The crop result returns as request 2.
                case 1: // photo picked, crop it next
                    final ArrayList<String> photos = getSelectedPhotos(data);
                    if (photos != null && photos.size() > 0) {
                        String photoPath = photos.get(0);
                        String title = String.format(Locale.CHINESE,
                                "裁剪%1$s", getString(R.string.label_bank_card_front));
                        Intent intent = CropImage.activity(Uri.fromFile(new File(photoPath)))
                                .setGuidelines(CropImageView.Guidelines.ON).setRequestedSize(600, 800)
                                .setActivityTitle(title)
                                .getIntent(getContext());
                        startActivityForResult(intent, 2);
                    }
                    break;

                case 2: // photo cropped
                    // The cropped image replaces any earlier photo and the preview is refreshed
                    // from its Uri.
                    Uri uri = CropImage.getActivityResult(data).getUri();
                    bankCardPhoto = new MediaItem(0, uri, getString(R.string.label_bank_card_front));
                    refreshBankCardImage();
                    break;

                default:
                    break;
            }
        }
    }

    @OnClick({
            R.id.view_bank, R.id.view_province, R.id.view_city, R.id.view_subbranch,
            R.id.btn_add_bank_card
    })
    public void onViewClicked(View view) {
        // One handler serves the four picker rows and the add/remove button, so it dispatches on
        // the clicked view's id.
        switch (view.getId()) {
            case R.id.view_bank:
                // The first tap only fetches, and the fetch callback opens the dialog on success;
                // later taps reuse the kept list.
                if (banks == null) {
                    fetchBanks();
                } else {
                    InputUtils.hideKeyboard(getActivity());
                    bankDialog.show();
                }
                break;

            case R.id.view_province:
                if (provinces == null) {
                    fetchProvincesAndCities();
                } else {
                    InputUtils.hideKeyboard(getActivity());
                    provinceDialog.show();
                }
                break;

            case R.id.view_city:
                // isProvinceMissing shows its own prompt, so a tap without a province explains
                // what is needed instead of opening an empty picker.
                if (!isProvinceMissing()) {
                    InputUtils.hideKeyboard(getActivity());
                    cityDialog.show();
                }
                break;

            case R.id.view_subbranch:
                // The checks short-circuit, so only the first missing choice is prompted; with no
                // bank and no city, only the bank prompt appears.
                if (!isBankMissing() && !isProvinceMissing() && !isCityMissing()) { // check dependencies
                    final int bank_id = selectedBank.bank_id;
                    final int city_id = selectedCity.city_id;
                    // A cached empty list shows the not-found message, a non-empty one opens the
                    // picker directly, and a cache miss fetches for this pair.
                    subbranches = subbranchCache.get(bank_id + "_" + city_id);
                    if (subbranches != null) {
                        if (subbranches.isEmpty()) {
                            Snackbar.make(mTvSubbranch, R.string.msg_not_found_subbranch_data,
                                    Snackbar.LENGTH_LONG).show();
                        } else {
                            InputUtils.hideKeyboard(getActivity());
                            subbranchDialog.setItems(subbranches);
                            subbranchDialog.show();
                        }
                    } else {
                        fetchSubbranches(bank_id, city_id);
                    }
                }
                break;

            case R.id.btn_add_bank_card:
                // The button toggles: with no photo it starts the picker, and with a photo it
                // deletes the file at the photo's Uri string, clears the field and switches the
                // icon back to add.
                if (bankCardPhoto == null) {
                    pickPhotos(this, 1, 1);
                } else {
                    StorageUtils.deleteFile(new File(bankCardPhoto.getUri().toString()));
                    bankCardPhoto = null;
                    refreshBankCardImage();
                }
                break;
        }
    }

    /**
     * Keeps the button icon and preview in step with bankCardPhoto; callers call it after every
     * change to that field.
     */
    private void refreshBankCardImage() {
        if (bankCardPhoto == null) {
            mBtnAddBankCard.setImageResource(R.drawable.ic_add_circle_black_24dp);
            mIvBankCard.setVisibility(View.GONE);
        } else {
            mBtnAddBankCard.setImageResource(R.drawable.ic_remove_circle_black_24dp);
            mIvBankCard.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bankCardPhoto.getDisplayUri()).centerCrop()
                    .into(mIvBankCard);
        }
    }

    /**
     * fetch all {@link ProvinceCityList} and respective cities
     */
    private void fetchProvincesAndCities() {
        // Shows a wait indicator on start and hides it in both onNext and onError. Code 0 counts
        // as success, stores the list and opens the picker; any other code shows the response's
        // own description. The subscription is registered with the base class through
        // addCancelableSubscription.
        Subscription subscription = getDataRepository().getSupportiveProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<ProvinceCityList>>>() {

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "fetchSupportiveProvincesAndCities onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mEditCardholderName, AppUtils.getErrorMessage(getContext(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<List<ProvinceCityList>> response) {
                        hideProgress();
                        if (response.code == 0) {
                            provinces = response.data;
                            InputUtils.hideKeyboard(getActivity());

                            provinceDialog.setItems(provinces);
                            provinceDialog.show();
                        } else {
                            Snackbar.make(mEditCardholderName, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
        addCancelableSubscription(subscription);
    }

    /**
     * fetch all {@link BankList}
     */
    private void fetchBanks() {
        // Same flow as the province fetch, but for the bank list and the bank dialog.
        Subscription subscription = getDataRepository().getSupportiveBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<BankList>>>() {

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "fetchSupportiveBanks onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mEditCardholderName, AppUtils.getErrorMessage(getContext(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<List<BankList>> response) {
                        hideProgress();
                        if (response.code == 0) {
                            banks = response.data;
                            InputUtils.hideKeyboard(getActivity());

                            bankDialog.setItems(banks);
                            bankDialog.show();
                        } else {
                            Snackbar.make(mEditCardholderName, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
        addCancelableSubscription(subscription);
    }

    private void fetchSubbranches(final int bankId, final int cityId) {
        // Same flow as the other fetches, but the result is keyed by the bank and city ids
        // captured when the request starts, not by the choices at reply time.
        Subscription subscription = getDataRepository().getBankSubbranches(bankId, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<List<BankBranches>>>() {

                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "fetchBankSubbranchs onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mEditCardholderName, AppUtils.getErrorMessage(getContext(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<List<BankBranches>> response) {
                        hideProgress();
                        if (response.code == 0) {
                            subbranches = response.data;
                            // The reply is cached even when it is empty, so a bank and city pair
                            // with no branches is not requested again while its entry stays in the
                            // cache.
                            subbranchCache.put(bankId + "_" + cityId, subbranches);

                            InputUtils.hideKeyboard(getActivity());

                            subbranchDialog.setItems(subbranches);
                            subbranchDialog.show();
                        } else {
                            Snackbar.make(mEditCardholderName, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
        addCancelableSubscription(subscription);
    }

    private void uploadCardImage() {
        // The wait indicator is hidden here only on failure. On success, the reported path is
        // stored on the photo and onNextStep runs again, so the validation chain resumes with the
        // URL set.
        Subscription subscription = getDataRepository().uploadPhoto(bankCardPhoto, "idcard")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<UploadImage>>() {
                    @Override
                    public void onStart() {
                        showWaitingProgress(R.string.uploading_bank_card_front);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "uploadPhoto onError = %1$s", e.getLocalizedMessage());
                        hideProgress();
                        Snackbar.make(mBtnAddBankCard, AppUtils.getErrorMessage(getContext(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<UploadImage> response) {
                        Timber.d("uploadPhoto onNext = %1$s", response.describe());
                        if (response.code == 0) {
                            UploadImage result = response.data;
                            bankCardPhoto.setUrl(result.upyun_path);

                            onNextStep();
                        } else {
                            hideProgress();
                            Snackbar.make(mBtnAddBankCard, response.describe(),
                                    Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
        addCancelableSubscription(subscription);
    }

    /**
     * Returns true, meaning not ready, both when there is no photo (the user is prompted) and when
     * an upload has just been started. In the second case onNextStep stops, and the upload
     * callback continues it later. It returns false only when the photo reports itself uploaded.
     */
    private boolean isCardImageNotReady() {
        boolean ret = true;
        if (bankCardPhoto == null) {
            Snackbar.make(mBtnAddBankCard, R.string.plz_upload_bank_card_front,
                    Snackbar.LENGTH_LONG).show();
        } else if (!bankCardPhoto.isUpload()) {
            uploadCardImage();
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * This check and the two below both test a selection and show the matching prompt, so callers
     * only need the boolean.
     */
    private boolean isBankMissing() {
        boolean ret = false;
        if (selectedBank == null) {
            ret = true;
            Snackbar.make(mEditCardNo, R.string.hint_choose_bank, Snackbar.LENGTH_LONG).show();
        }
        return ret;
    }

    private boolean isProvinceMissing() {
        boolean ret = false;
        if (selectedProvince == null) {
            ret = true;
            Snackbar.make(mEditCardNo, R.string.hint_choose_province, Snackbar.LENGTH_LONG).show();
        }
        return ret;
    }

    private boolean isCityMissing() {
        boolean ret = false;
        if (selectedCity == null) {
            ret = true;
            Snackbar.make(mEditCardNo, R.string.hint_choose_city, Snackbar.LENGTH_LONG).show();
        }
        return ret;
    }

    /**
     * Validation runs in this order: name, card number, bank, province, city, subbranch, card
     * image. The first failure shows its prompt and stops. The card number is trimmed and passed
     * through InputUtils.removeSpaces before the empty check. The branch_key of the chosen
     * subbranch and the photo's URL are what get submitted.
     */
    @Override
    protected void onNextStep() {
        String cardholderName = mEditCardholderName.getText().toString().trim();
        if (TextUtils.isEmpty(cardholderName)) {
            Snackbar.make(mEditCardholderName, R.string.msg_please_input_cardholder_name,
                    Snackbar.LENGTH_LONG).show();
        } else {
            String cardNo = mEditCardNo.getText().toString().trim();
            cardNo = InputUtils.removeSpaces(cardNo);
            if (TextUtils.isEmpty(cardNo)) {
                Snackbar.make(mEditCardNo, R.string.msg_please_input_card_no, Snackbar.LENGTH_LONG).show();
            } else if (!isBankMissing()
                    && !isProvinceMissing()
                    && !isCityMissing()) {
                if (selectedSubbranch == null) {
                    Snackbar.make(mEditCardNo, R.string.hint_choose_subbranch,
                            Snackbar.LENGTH_LONG).show();
                } else if (!isCardImageNotReady()) {
                    shareWebpageToWeibo(cardNo, cardholderName, selectedSubbranch.branch_key,
                            bankCardPhoto.getUrl());
                }
            }
        }
    }

    /**
     * Sends the card number to checkBankCardInfo. On code 0 it hands the name, number, branch key
     * and image URL to listener.onStoreInfoConfirmed; any other code shows the response's
     * description, and nothing is confirmed.
     */
    private void shareWebpageToWeibo(final String cardNo, final String cardholderName,
                                     final String bankSubbranchId, final String cardImgUrl) {
        Subscription subscription = getDataRepository().checkBankCardInfo(cardNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response2<Object>>() {
                    @Override
                    public void onStart() {
                        showPleaseWait();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Timber.e(e, "checkBankCardInfo onError = %1$s", e.getLocalizedMessage());
                        Snackbar.make(mEditCardholderName, AppUtils.getErrorMessage(getContext(), e),
                                Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(Response2<Object> response) {
                        Timber.d("checkBankCardInfo onNext = %1$s", response.describe());
                        hideProgress();
                        if (response.code == 0) {
                            listener.onStoreInfoConfirmed(cardholderName, cardNo, bankSubbranchId, cardImgUrl);
                        } else {
                            Snackbar.make(mEditCardholderName, response.describe(), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
        addCancelableSubscription(subscription);
    }
}
