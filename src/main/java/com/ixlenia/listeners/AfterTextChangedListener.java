/*
 * Gives the two unneeded callbacks empty bodies, so only afterTextChanged is left and a lambda can
 * serve as a TextWatcher.
 */
package com.ixlenia.listeners;

import android.text.TextWatcher;

/**
 * A TextWatcher that only needs afterTextChanged.
 */
public interface AfterTextChangedListener extends TextWatcher
{
	@Override public default void beforeTextChanged(CharSequence s, int start, int count, int after){}
	@Override public default void onTextChanged(CharSequence s, int start, int before, int count){}
}
