package com.bellafen.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Drops from the field, as it is typed, what a password can't hold: anything but ASCII letters,
 * digits and punctuation.
 */
public class LimitInputTextWatcher implements TextWatcher {
	private final EditText et;

	public LimitInputTextWatcher(EditText et) {
		this.et = et;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		String kept = text.replaceAll("[^\\x21-\\x7E]", "");
		if (!kept.equals(text)) {
			et.setText(kept);
			et.setSelection(kept.length());
		}
	}
}
