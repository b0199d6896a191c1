/*
 * A login form that takes a phone number and password, checks both, turns the phone into E.164
 * form using the region held by the country picker, and passes the pair to the auth service owned
 * by the host AuthActivity. onViewCreated binds the host's action button to submitLogin, seeds the
 * picker and phone field with the region provider's country, and adds listeners that show or clear
 * field errors as the user types or moves focus. When a saved phone exists it is filled in, and if
 * SMS passwords are enabled an SMS code is requested for it. The host must be both an
 * AuthNavigator and an AuthActivity, as both casts are unchecked.
 */
package com.mirotra.customer.core.auth.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.network.ApiManager;
import app.client.core.common.util.helpers.InputValidator;
import app.client.core.shared.main.utils.Logger;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.data.SavedPhoneSource;
import com.mirotra.customer.core.auth.flow.AuthActivity;
import com.mirotra.customer.core.auth.flow.navigation.AuthNavigator;
import com.mirotra.customer.core.auth.flow.service.AuthService;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.mulholland.customer.R;

public class LoginFragment extends BaseFragment {

    private static final String TAG = "LoginFragment";

    PhoneNumberEditText phoneEdit;
    TextInputLayout phoneInputLayout;
    TextInputLayout passwordEditLayout;
    EditText passwordEdit;
    CountryListPicker countryCodePicker;
    TextView forgetPasswordText;
    TextView infoAboutSmsText;

    /**
     * Stores the layout id under "layoutIdArg" as the only argument.
     */
    public static Fragment newInstance() {
        Fragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_login);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both validators always run, so phone and password errors can show together. A non-null
     * return is an error message. Errors set here are not cleared here; the text and focus
     * listeners in onViewCreated clear them.
     */
    private boolean validateInputs(){
        boolean valid = true;

        // The phone is trimmed but the password is not, so spaces around a password count as part
        // of it.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();

        String phoneError = InputValidator.validatePhone(phone);
        if (phoneError != null) {
            phoneInputLayout.setErrorEnabled(true);
            phoneInputLayout.setError(phoneError);
            valid = false;
        }

        String passwordError = InputValidator.validatePassword(password);
        if (passwordError != null) {
            passwordEditLayout.setErrorEnabled(true);
            passwordEditLayout.setError(passwordError);
            valid = false;
        }

        return valid;
    }

    /**
     * Unchecked cast: throws ClassCastException if the host does not implement AuthNavigator.
     */
    private AuthNavigator getAuthActivity() {
        return (AuthNavigator) getActivity();
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    private AuthService getAuthService() {
        return ((AuthActivity) requireActivity()).getAuthService();
    }

    /**
     * Validation runs before progress is shown, so a rejected form never shows progress. Progress
     * is hidden here only when parsing fails; after login is called this method leaves it shown.
     */
    public void submitLogin() {
        if( !validateInputs() ){
            return;
        }

        getAuthActivity().showProgress();
        hideKeyboard();

        String phone = phoneEdit.getText().toString().trim();
        try {
            // The number is parsed against the region chosen in the picker. In release builds the
            // picker is hidden and keeps the region from onViewCreated, the provider's country (the
            // saved number's region is set only in debug builds). A number typed with a leading "+"
            // keeps its own country code whatever the region is.
            Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phone, countryCodePicker.getPickedCallingCode().cca2);
            // For example, "(201) 555-0123" parsed with region "US" formats to "+12015550123".
            String e164PhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
            String password = passwordEdit.getText().toString();
            getAuthService().login(e164PhoneNumber, password);

        } catch (NumberParseException ex) {
            // Reached when the validator accepted the text but the parser could not read it;
            // progress shown above is hidden again so the form stays usable.
            phoneInputLayout.setErrorEnabled(true);
            phoneInputLayout.setError(getString(R.string.phone_not_valid));
            getAuthActivity().hideProgress();
        }
    }

    /** The phone typed in the form, in E.164 as {@link #submitLogin} reads it, or null if none can be read. */
    public String getTypedPhone() {
        // Runs no validation and changes no UI. Parsing checks form only, so a number that parses
        // but is not a real number is still formatted rather than returning null.
        try {
            Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneEdit.getText().toString().trim(), countryCodePicker.getPickedCallingCode().cca2);
            return PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException ex) {
            return null;
        }
    }

    @Override
    protected void initViews(View view) {
        phoneEdit = (PhoneNumberEditText) findView(R.id.homephone_edit);
        passwordEdit = (EditText) findView(R.id.password_edit);
        passwordEditLayout = (TextInputLayout) findView(R.id.password_edit_layout);
        phoneInputLayout = (TextInputLayout) findView(R.id.phone_input_layout);
        countryCodePicker = (CountryListPicker) findView(R.id.countryCode);
        // Hidden in release builds but still read for its region in submitLogin and getTypedPhone.
        countryCodePicker.setVisibility(ApiManager.isDebugBuild() ? View.VISIBLE : View.GONE);
        forgetPasswordText = (TextView) findView(R.id.forgetPassword_text);
        infoAboutSmsText = (TextView) findView(R.id.info_about_sms_code);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every time the view is created the host's button is rebound to this form, progress is
        // hidden and the button made visible.
        getAuthActivity().setActionButton(getString(R.string.sign_in_button), v -> submitLogin());
        getAuthActivity().hideProgress();
        getAuthActivity().setActionButtonVisible(true);

        SavedPhoneSource savedPhone = getAuthService().getSavedPhone();

        // Picker and phone field get the same country here; the pick listener below keeps them in
        // step afterwards.
        String countryIso = Application.getInstance().getRegionProvider().getCountryCode();
        countryCodePicker.setCodeByCca2(countryIso);
        phoneEdit.setRegion(countryIso);

        // Runs on gaining and losing focus; an empty field keeps whatever error it has.
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (phoneEdit.length() > 0) {
                phoneInputLayout.setErrorEnabled(false);
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text clears the error, including one set by validateInputs or a
                // failed parse. setText below also passes through this watcher.
                if(phoneEdit.length() == 0 ) {
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    phoneInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the IME "Go" action submits; returning false for other actions leaves them to
        // default handling.
        passwordEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitLogin();
                return true;
            } else {
                return false;
            }
        });

        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (passwordEdit.length() > 0) {
                passwordEditLayout.setErrorEnabled(false);
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(passwordEdit.length() == 0 ) {
                    passwordEditLayout.setErrorEnabled(true);
                    passwordEditLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    passwordEditLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the field's region is updated here; submitLogin reads the region from the picker
        // itself.
        countryCodePicker.setOnCodePickedListener(countryCode -> phoneEdit.setRegion(countryCode.cca2));

        if( savedPhone != null ) {
            String phoneNumber = "";
            // Release builds show the saved string exactly as stored.
            if( !ApiManager.isDebugBuild() ){
                phoneNumber = savedPhone.getPhoneNumber();
            } else {
                try {
                    // With a null region, parsing succeeds only for numbers in international form
                    // with a leading "+"; other forms throw and take the catch below.
                    Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(savedPhone.getPhoneNumber(), null);

                    // Can be null for a number with no known region, so picker and field change
                    // only for a non-empty result.
                    String region = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumberProto);
                    if (!TextUtils.isEmpty(region)) {
                        countryCodePicker.setCodeByCca2(region);
                        phoneEdit.setRegion(region);
                    }

                    // Shown in national form, e.g. "+12015550123" gives region "US" and the text
                    // "(201) 555-0123".
                    phoneNumber = PhoneNumberUtil.getInstance().format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } catch (NumberParseException nex) {
                    // The failure is logged and shown on the field; phoneNumber stays empty.
                    Logger.logException(nex);
                    phoneInputLayout.setErrorEnabled(true);
                    phoneInputLayout.setError(getString(R.string.phone_not_valid));
                }
            }

            phoneEdit.setText(phoneNumber);

            // Sends whatever phoneNumber holds: the stored string in release builds, the national
            // form or an empty string in debug builds. On success the password field also accepts
            // the SMS code and the forgotten-password link is hidden; a failure is only logged.
            if (Application.getInstance().getAppSettings().isSmsPasswordEnabled()) {
                addSubscription(Application.getInstance().getApiService().getPasswordBySms(phoneNumber)
                        .subscribe((response) -> {
                            passwordEdit.setHint(getString(R.string.password_or_code_from_sms));
                            infoAboutSmsText.setVisibility(View.VISIBLE);
                            infoAboutSmsText.setText(getString(R.string.info_about_sms_code));
                            forgetPasswordText.setVisibility(View.GONE);
                        }, Logger::logException));
            }
        }

        // The keyboard is hidden before the auth service opens password recovery.
        forgetPasswordText.setOnClickListener(v -> {
            hideKeyboard();
            getAuthService().openPasswordRecovery();
        });
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
