// Stand-in for the PIN lock view library's PinLockView (not served by Maven Central): a number pad
// of ten keys laid out in the order of its key set, plus a delete key.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import pinlock.PinListener;

public class PinLockView extends GridLayout {
    public static final int[] DEFAULT_KEY_SET = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    /**
     * The PIN length is fixed at four in this stub, unlike the library's PinLockView, whose length
     * can be changed with setPinLength.
     */
    private static final int PIN_LENGTH = 4;

    private final TextView[] keys = new TextView[10];
    private int[] keySet = DEFAULT_KEY_SET.clone();
    private String pin = "";
    private PinListener listener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        float density = getResources().getDisplayMetrics().density;
        // Rows: three rows of three keys, then an empty cell, the tenth key and delete.
        for (int i = 0; i < 12; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            cell.setTextColor(Color.WHITE);
            cell.setMinWidth((int) (72 * density));
            cell.setMinHeight((int) (64 * density));
            if (i < 9 || i == 10) {
                final int index = i < 9 ? i : 9;
                keys[index] = cell;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressDigit(keySet[index]);
                    }
                });
            } else if (i == 11) {
                cell.setText("\u232b");
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressDelete();
                    }
                });
            }
            addView(cell);
        }
        showKeys();
    }

    public void setPinLockListener(PinListener pinListener) {
        listener = pinListener;
    }

    /** Clears the entered digits without reporting. */
    public void resetPin() {
        pin = "";
    }

    public void setCustomKeySet(int[] keySet) {
        this.keySet = keySet;
        showKeys();
    }

    private void showKeys() {
        for (int i = 0; i < 10; i++) {
            keys[i].setText(String.valueOf(keySet[i]));
        }
    }

    private void pressDigit(int digit) {
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin = pin + digit;
        if (listener != null) {
            listener.onPinChange(pin);
            if (pin.length() == PIN_LENGTH) {
                listener.onComplete(pin);
            }
        }
    }

    private void pressDelete() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        if (listener != null) {
            if (pin.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onPinChange(pin);
            }
        }
    }
}
