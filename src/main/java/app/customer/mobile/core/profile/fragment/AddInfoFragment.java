/*
 * The two steps share the contact field. addContact builds the contact from the typed value and
 * the phone or e-mail choice, adds it, asks for a code, and shows the code form once the code has
 * been sent. confirmContact then sends that same contact with the typed code and, on success, lets
 * AddInfoActivity finish. Errors from either step land in one label, which is cleared at each new
 * attempt.
 */
package app.customer.mobile.core.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.di.ProfileNetworkFactory;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.network.ProfileRepository;
import com.mirotra.customer.core.profile.network.request.ContactInfo;
import com.yumasoft.ypos.mulholland.customer.R;

/**
 * Adds a contact (an e-mail or a phone) to the profile, has the server send it a code, and
 * confirms the contact with the code the user enters.
 */
public class AddInfoFragment extends BaseFragment {

    private static final String TAG = "AddInfoFragment";

    private RadioButton phoneButton;
    private EditText contactEdit;
    private EditText codeEdit;
    private View codeForm;
    private TextView errorLabel;
    private ContactInfo contact;

    public static Fragment newInstance() {
        AddInfoFragment fragment = new AddInfoFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        phoneButton = view.findViewById(R.id.contact_type_phone);
        contactEdit = view.findViewById(R.id.contact_value);
        codeEdit = view.findViewById(R.id.confirmation_code);
        codeForm = view.findViewById(R.id.confirmation_form);
        errorLabel = view.findViewById(R.id.error_label);
        view.findViewById(R.id.contact_add).setOnClickListener(v -> addContact());
        view.findViewById(R.id.contact_confirm).setOnClickListener(v -> confirmContact());
    }

    /**
     * A repository is fetched from the factory on every call rather than kept in a field.
     */
    private ProfileRepository repository() {
        return ProfileNetworkFactory.provideProfileNetwork(Application.getComponent());
    }

    private void addContact() {
        contact = new ContactInfo();
        // The value is trimmed, so " 5551234 " is sent as "5551234".
        contact.value = contactEdit.getText().toString().trim();
        // Anything other than the phone button counts as e-mail.
        contact.type = phoneButton.isChecked() ? ContactInfo.ConfirmationType.PHONE : ContactInfo.ConfirmationType.EMAIL;
        errorLabel.setText(null);
        // The code is requested only after the add succeeds. A failure in either call skips the
        // rest and goes to onError, leaving the code form as it was.
        addSubscription(repository().addContact(contact)
                .flatMap(added -> repository().sendConfirmationCode(contact))
                .subscribe(sent -> codeForm.setVisibility(View.VISIBLE), this::onError));
    }

    private void confirmContact() {
        errorLabel.setText(null);
        hideKeyboard();
        // This uses the contact from the last addContact, so the code is checked against the value
        // and type that were actually added, not what the field shows now.
        addSubscription(repository().confirmContact(contact.value, codeEdit.getText().toString().trim(), contact.type)
                .subscribe(confirmed -> ((AddInfoActivity) getActivity()).finishWithSuccess(), this::onError));
    }

    private void onError(Throwable error) {
        // NetworkErrors.describe turns the failure into text for this fragment.
        errorLabel.setText(NetworkErrors.describe(error, this).getText());
    }
}
