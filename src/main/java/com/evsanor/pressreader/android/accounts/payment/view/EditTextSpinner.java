/*
 * A text field that can't be typed into. A click opens a single-choice dialog over the adapter,
 * and the picked position is stored with its item's toString shown as the text. selectedPosition
 * is the shared state, and setAdapter resets it to the first item, or to -1 when there are none.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A form field that looks like the other text fields but is filled by picking one of the
 * adapter's items from a list; the text shows the chosen item.
 */
public class EditTextSpinner extends AppCompatEditText {
    private ListAdapter adapter;
    private int selectedPosition = -1;

    public EditTextSpinner(Context context) {
        this(context, null);
    }

    public EditTextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not focusable and with no input type, so no keyboard opens and a tap only reaches the
        // click listener.
        setFocusable(false);
        setInputType(InputType.TYPE_NULL);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChoices();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        setSelection(adapter != null && adapter.getCount() > 0 ? 0 : -1);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Chooses the item at position (-1 for none) and shows it. */
    public void setSelection(int position) {
        selectedPosition = position;
        Object item = getSelectedItem();
        setText(item != null ? item.toString() : null);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        // Out-of-range positions, including one left stale after the adapter shrank, read as no
        // item, so the text is cleared rather than an exception thrown.
        if (adapter == null || selectedPosition < 0 || selectedPosition >= adapter.getCount()) {
            return null;
        }
        return adapter.getItem(selectedPosition);
    }

    private void showChoices() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(adapter, selectedPosition, (dialog, which) -> {
                    setSelection(which);
                    dialog.dismiss();
                })
                .show();
    }
}
