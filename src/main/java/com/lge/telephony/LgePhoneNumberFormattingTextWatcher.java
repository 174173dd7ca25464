package com.lge.telephony;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a phone number field the Korean way (010-1234-5678) as the user types. Formatting rewrites
 * the text, which calls this watcher again; that inner call is ignored.
 */
public class LgePhoneNumberFormattingTextWatcher implements TextWatcher {
    private boolean mSelfChange = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (mSelfChange) {
            return;
        }
        mSelfChange = true;
        try {
            LGSpecialNumberUtils.formatNumber(s, LGSpecialNumberUtils.FORMAT_KOREA);
        } finally {
            mSelfChange = false;
        }
    }
}
