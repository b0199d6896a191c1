package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Picks the country of a phone number among those libphonenumber knows, shown with their calling codes. */
public class CountryListPicker extends AppCompatSpinner {
    private final List<CallingCode> codes = new ArrayList<>();

    public CountryListPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : new TreeSet<>(util.getSupportedRegions())) {
            codes.add(new CallingCode(region, region + " +" + util.getCountryCodeForRegion(region)));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, codes));
    }

    public CallingCode getPickedCallingCode() {
        return (CallingCode) getSelectedItem();
    }

    public void setCodeByCca2(String cca2) {
        for (int i = 0; i < codes.size(); i++) {
            if (codes.get(i).cca2.equalsIgnoreCase(cca2)) {
                setSelection(i);
            }
        }
    }

    public void setOnCodePickedListener(OnCodePickedListener listener) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onCodePicked(codes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public interface OnCodePickedListener {
        void onCodePicked(CallingCode code);
    }

    /** A country (its ISO 3166 code, cca2) with its calling code. */
    public static class CallingCode {
        public final String cca2;
        private final String label;

        CallingCode(String cca2, String label) {
            this.cca2 = cca2;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
