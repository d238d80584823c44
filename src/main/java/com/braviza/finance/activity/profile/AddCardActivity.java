package com.braviza.finance.activity.profile;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.braviza.finance.R;
import com.braviza.finance.base.BaseActivity;
import com.braviza.finance.view.ActionBar;

/**
 * First step of binding a card: takes the card number and looks up its bank; QueryCardCallback
 * then opens BindCardActivity and closes this screen.
 */
public class AddCardActivity extends BaseActivity {
    /**
     * actionBar and submitButton are wired only in onCreate, so they stay private.
     */
    private ActionBar actionBar;
    /**
     * Package-visible because CardNumberSubmitListener reads the typed number.
     */
    EditText cardNumberInput;
    private TextView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        actionBar = (ActionBar) getView(R.id.action_bar);
        cardNumberInput = (EditText) getView(R.id.card_number);
        submitButton = (TextView) getView(R.id.submit);
        actionBar.setTitle(R.string.bind_bank_card);
        actionBar.setLeftListener(new AddCardBackClickListener(this));
        // The listener reads cardNumberInput when tapped, not now, so later edits count.
        submitButton.setOnClickListener(new CardNumberSubmitListener(this));
    }
}
