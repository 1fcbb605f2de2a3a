/*
 * Working replacement for the SmileRating view library that no registry serves: a row of five choices,
 * TERRIBLE to GREAT; a tap marks the choice and reports it to the listener.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int SELECTED_COLOR = Color.parseColor("#FFE082");

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private OnSmileySelectionListener listener;
    private int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            // Each choice is a plain text label here, whereas the SmileRating library draws an
            // animated smiley face for each of the five ratings.
            TextView choice = new TextView(context);
            choice.setText(NAMES[i]);
            choice.setTextColor(Color.parseColor("#222222"));
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, 24, 0, 24);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(smiley);
                }
            });
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        if (selected >= 0) {
            getChildAt(selected).setBackgroundColor(Color.TRANSPARENT);
        }
        selected = smiley;
        getChildAt(smiley).setBackgroundColor(SELECTED_COLOR);
        if (listener != null) {
            listener.onSmileySelected(smiley, reselected);
        }
    }
}
