/*
 * Collects only a phone number and submits it with an external token supplied at creation. The
 * action button calls submitPhone, which parses the number against the picker's region, formats it
 * as E.164 and hands it to the host AuthActivity's auth service; a parse failure puts an error on
 * the field and hides progress. The picker starts at the region provider's country, is hidden in
 * release builds, and picking a country updates the field's region.
 */
package com.mirotra.customer.core.auth.login;

import android.os.Bundle;
import android.view.View;

import app.client.core.shared.common.ui.BaseFragment;
import app.network.ApiManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.flow.AuthActivity;
import com.mirotra.customer.core.auth.flow.navigation.AuthNavigator;
import com.mirotra.customer.core.auth.flow.service.AuthService;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.mulholland.customer.R;

public class PhoneEnterFormFragment extends BaseFragment {
    private static final String TAG = "PhoneEnterFormFragment";

    PhoneNumberEditText phoneEdit;
    CountryListPicker countryCodePicker;

    /**
     * Set in onViewCreated from the arguments, so it stays null until then, or if newInstance got
     * null.
     */
    private String externalToken;

    private AuthNavigator getAuthActivity(){
        return (AuthNavigator) getActivity();
    }

    private AuthService getAuthService() {
        return ((AuthActivity) getActivity()).getAuthService();
    }

    public static PhoneEnterFormFragment newInstance(final String externalToken){
        Bundle args = new Bundle();
        args.putInt( "layoutIdArg", R.layout.auth_f_phone_form );
        args.putString( "external_token", externalToken );
        PhoneEnterFormFragment f = new PhoneEnterFormFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * No validation runs first and the text is not trimmed; any text the parser accepts is
     * submitted.
     */
    private void submitPhone() {
        getAuthActivity().showProgress();

        try {
            String phone = phoneEdit.getText().toString();

            Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phone, countryCodePicker.getPickedCallingCode().cca2);
            String e164PhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);

            // The same E.164 string goes in as both the first and third argument.
            getAuthService().submitPhoneNumber(e164PhoneNumber, externalToken, e164PhoneNumber);
        }catch (NumberParseException ex){
            // The error is set on the EditText itself, as this layout is not looked up through a
            // TextInputLayout.
            phoneEdit.setError(getString(R.string.phone_not_valid));
            getAuthActivity().hideProgress();
        }
    }

    @Override
    protected void initViews(View view) {
        phoneEdit = (PhoneNumberEditText) findView(R.id.homephone_edit);
        countryCodePicker = (CountryListPicker) findView(R.id.countryCode);
        countryCodePicker.setVisibility(ApiManager.isDebugBuild() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getAuthActivity().setActionButton(getString(R.string.proceed), v -> { submitPhone(); });
        getAuthActivity().hideProgress();
        getAuthActivity().setActionButtonVisible(true);

        // Throws NullPointerException if the fragment was created without arguments rather than
        // through newInstance.
        externalToken = getArguments().getString("external_token");

        String countryIso = Application.getInstance().getRegionProvider().getCountryCode();
        countryCodePicker.setCodeByCca2(countryIso);
        phoneEdit.setRegion(countryIso);

        countryCodePicker.setOnCodePickedListener(countryCode -> phoneEdit.setRegion(countryCode.cca2));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
