/*
 * Collects payment card details in a form whose optional parts (a single or split name, title,
 * CVV, address, postal code) are switched by six flags. newInstance stores the flags as arguments
 * and onCreate reads them back. initViews binds the fields, onViewCreated shows or hides them by
 * the flags and attaches input watchers, and the save button runs hasCardErrors and then
 * submitCard. A valid form is packed into CardDetails and handed to the host activity, which must
 * implement CardSubmitListener.
 */
package app.profile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.payment.CardDetails;
import app.profile.input.CardNumberTextWatcher;
import app.profile.input.ExpiryDateTextWatcher;
import app.client.core.shared.main.analytics.Analytics;

import com.yumasoft.ypos.mulholland.customer.R;

public class AddCardFragment extends BaseFragment {

	private static final String TAG = "AddCardFragment";

	private static final String EXTRA_CARD_NAME_REQUIRED = "card_name_required";
	private static final String EXTRA_CVV_REQUIRED = "cvv_required";
	private static final String EXTRA_NAME_DIVIDED = "name_divided";
	private static final String EXTRA_TITLE_REQUIRED = "title_required";
	private static final String EXTRA_ADDRESS_REQUIRED = "address_required";
	private static final String EXTRA_POSTAL_REQUIRED = "postal_required";

	/**
	 * Fixed honorifics offered in the title spinner when titleRequired is set.
	 */
	private static final String[] TITLES = {
			"Mr.",
			"Ms.",
			"Mrs.",
			"Miss",
			"Dr.",
			"Sir.",
			"Prof."};

	private View titleRow;
	private Spinner titleSpinner;
	private EditText fullNameInput, nameInput, surnameInput, cardNumberInput, expireDateInput,
			cvvInput, addressInput, postalInput;

	/**
	 * Set in onCreate from the arguments; each one is false when its key is missing.
	 */
	private Boolean
			cardNameRequired,
			cvvRequired,
			nameDivided,
			titleRequired,
			addressRequired,
			postalRequired;

	@Override protected String getScreenName() {
		return TAG;
	}

	@Override protected void initViews(View view) {
		titleSpinner = (Spinner) findView(R.id.profile_titleOnCard);
		titleRow = findView(R.id.profile_titleRow);
		fullNameInput = (EditText) findView(R.id.profile_fullNameOnCard);
		nameInput = (EditText) findView(R.id.profile_nameOnCard);
		addressInput = (EditText) findView(R.id.profile_address);
		postalInput = (EditText) findView(R.id.profile_postal);
		surnameInput = (EditText) findView(R.id.profile_surnameOnCard);
		cardNumberInput = (EditText) findView(R.id.profile_cardNumber);
		expireDateInput = (EditText) findView(R.id.profile_expireDate);
		cvvInput = (EditText) findView(R.id.profile_ccv);

		// Tapping anywhere on the title row opens the spinner's dropdown.
		titleRow.setOnClickListener(v -> titleSpinner.performClick());
		setClickListener(R.id.profile_saveCard, v -> submitCard());
	}

	/**
	 * Each flag is stored under its own key next to the layout id, so the form keeps its shape
	 * when the fragment is recreated from its arguments.
	 */
	public static Fragment newInstance(
			boolean cardNameRequired,
			boolean cvvRequired,
			boolean nameDivided,
			boolean titleRequired,
			boolean addressRequired,
			boolean postalRequired) {

		Fragment fragment = new AddCardFragment();
		Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.profile_f_add_new_card);
		args.putBoolean(EXTRA_CARD_NAME_REQUIRED, cardNameRequired);
		args.putBoolean(EXTRA_CVV_REQUIRED, cvvRequired);
		args.putBoolean(EXTRA_NAME_DIVIDED, nameDivided);
		args.putBoolean(EXTRA_TITLE_REQUIRED, titleRequired);
		args.putBoolean(EXTRA_ADDRESS_REQUIRED, addressRequired);
		args.putBoolean(EXTRA_POSTAL_REQUIRED, postalRequired);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			cardNameRequired = args.getBoolean(EXTRA_CARD_NAME_REQUIRED, false);
			cvvRequired = args.getBoolean(EXTRA_CVV_REQUIRED, false);
			nameDivided = args.getBoolean(EXTRA_NAME_DIVIDED, false);
			titleRequired = args.getBoolean(EXTRA_TITLE_REQUIRED, false);
			addressRequired = args.getBoolean(EXTRA_ADDRESS_REQUIRED, false);
			postalRequired = args.getBoolean(EXTRA_POSTAL_REQUIRED, false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Analytics.trackScreen("mirotra.customer.common.card.add");

		getActivity().setTitle(R.string.add_card);

		// The expiry watcher gets the field itself, the card-number watcher does not; submitCard
		// strips non-digits from the number afterwards in any case.
		expireDateInput.addTextChangedListener(new ExpiryDateTextWatcher(expireDateInput));
		cardNumberInput.addTextChangedListener(new CardNumberTextWatcher());

		// Every callback returns false, and false from onCreateActionMode cancels the mode, so no
		// copy or paste toolbar opens on the expiry field.
		expireDateInput.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());

		cvvInput.setVisibility(cvvRequired ? View.VISIBLE : View.GONE);

		// Two name inputs when the name is divided, one otherwise, none when no name is needed;
		// hasCardErrors checks the same three cases.
		if (cardNameRequired) {
			if (nameDivided) {
				nameInput.setVisibility(View.VISIBLE);
				surnameInput.setVisibility(View.VISIBLE);
				fullNameInput.setVisibility(View.GONE);
			} else {
				nameInput.setVisibility(View.GONE);
				surnameInput.setVisibility(View.GONE);
				fullNameInput.setVisibility(View.VISIBLE);
			}
        } else {
            nameInput.setVisibility(View.GONE);
            surnameInput.setVisibility(View.GONE);
            fullNameInput.setVisibility(View.GONE);
        }

		if (titleRequired) {
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.common_li_spinner, TITLES);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			titleSpinner.setAdapter(spinnerArrayAdapter);
			titleRow.setVisibility(View.VISIBLE);
		} else {
			titleRow.setVisibility(View.GONE);
		}

		addressInput.setVisibility(addressRequired ? View.VISIBLE : View.GONE);
		postalInput.setVisibility(postalRequired ? View.VISIBLE : View.GONE);
	}
    private void submitCard() {

        // Invalid fields get inline errors from hasCardErrors and nothing is submitted.
        if (hasCardErrors()) {
	        return;
        }

		// Name and surname joined by one space, e.g. "Ann" and "Lee" give "Ann Lee"; the full-name
		// text when not divided; null when no name is required.
		String cardName = cardNameRequired
				? nameDivided
					? (nameInput.getText().toString()
						+ " "
						+ surnameInput.getText().toString())
					: fullNameInput.getText().toString()
				: null;

		String cardNumberString = cardNumberInput.getText().toString();
		// Removes every non-digit, e.g. "1234 5678" becomes "12345678".
		String cardNumber = cardNumberString.replaceAll("(\\D)", "");

		String cardExpiryDate = expireDateInput.getText().toString();

		String cardCVV = cvvInput.getText().toString();

		String address = addressInput.getText().toString();

		String postalCode = postalInput.getText().toString();

		String cardTitle = null;

		// With no title row shown the spinner has no adapter, so nothing is selected and cardTitle
		// stays null.
		Object title = titleSpinner.getSelectedItem();

		if (title != null) {
			cardTitle = title.toString();
        }

		// hasCardErrors has already required exactly five characters with a valid month, so
		// splitting on "/" gives the month before it and the year after it.
		String expMonth = cardExpiryDate.split("/")[0];
		String expYear = cardExpiryDate.split("/")[1];

		CardDetails cardDetails = new CardDetails(cardNumber, expMonth, expYear, cardName, cardTitle, address, postalCode, cardCVV);

        hideKeyboard();

		((CardSubmitListener) getActivity()).onCardSubmit(cardDetails);
	}

	public interface CardSubmitListener {
		void onCardSubmit(CardDetails cardDetails);
	}

	/**
	 * Checks every field instead of stopping at the first failure, so all errors show at once;
	 * returns true if any check failed.
	 */
	private boolean hasCardErrors() {

		String cardNumberString = cardNumberInput.getText().toString();
		String cardNumber = cardNumberString.replaceAll("(\\D)", "");

		String cardExpiryDate = expireDateInput.getText().toString();

		String cardCVV = cvvInput.getText().toString();

		String address = addressInput.getText().toString();

		String postalCode = postalInput.getText().toString();

		boolean hasError = false;

		if (cardNameRequired) {
			if (nameDivided) {
				String cardName = nameInput.getText().toString();
				if (TextUtils.isEmpty(cardName)) {
					nameInput.setError(getString(R.string.cannot_be_empty));
					hasError = true;
				}
				String cardSurname = surnameInput.getText().toString();
				if (TextUtils.isEmpty(cardSurname)) {
					surnameInput.setError(getString(R.string.cannot_be_empty));
					hasError = true;
				}
			} else {
				String cardFullName = fullNameInput.getText().toString();
				if (TextUtils.isEmpty(cardFullName)) {
					fullNameInput.setError(getString(R.string.cannot_be_empty));
					hasError = true;
				}
			}
		}

		if (addressRequired) {
			if (TextUtils.isEmpty(address)) {
				addressInput.setError(getString(R.string.cannot_be_empty));
				hasError = true;
			} else {
				addressInput.setError(null);
			}
		}

		if (postalRequired) {
			if (TextUtils.isEmpty(postalCode)) {
				postalInput.setError(getString(R.string.cannot_be_empty));
				hasError = true;
			} else {
				postalInput.setError(null);
			}
		}

        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberInput.setError(getString(R.string.cannot_be_empty));
            hasError = true;
        }

        // The month is read from the first two characters only when the text is exactly five long;
        // otherwise -1 fails the range check below, and text starting with 13 gives month 13 and
        // is rejected as well.
        Integer expMonth = TextUtils.isEmpty(cardExpiryDate) || cardExpiryDate.length() != 5 ? -1 : Integer.valueOf(cardExpiryDate.substring(0, 2));

        if (TextUtils.isEmpty(cardExpiryDate) || cardExpiryDate.length() != 5 || expMonth > 12 || expMonth < 1) {
            expireDateInput.setError(getString(R.string.expired_date_must_be_mmyy));
            hasError = true;
        }

        // CVV is only checked when its field is shown.
        if (cvvRequired && TextUtils.isEmpty(cardCVV)) {
            cvvInput.setError(getString(R.string.cannot_be_empty));
            hasError = true;
        }

        return hasError;
    }

    private static class EmptyActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
