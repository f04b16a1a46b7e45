/*
 * A single-column year picker in a dialog. onViewCreated bounds a NumberPicker by the current year
 * and wires 确定, which reads the picker's value at tap time, reports it and dismisses. Closing the
 * dialog any other way reports nothing.
 */
package com.pelvarix.spreadsound.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.listener.OnBaseListener;

import java.util.Calendar;

/**
 * A year wheel from this year to fifty years on. 确定 reports code 0 with the chosen year (as a
 * String) to the listener and closes.
 */
public class WhellViewFragment extends DialogFragment {

    /**
     * The span is inclusive: starting from year Y, the wheel runs from Y to Y + 50, which is 51
     * values.
     */
    private static final int YEARS = 50;

    private OnBaseListener listener;

    public void setListener(OnBaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whell_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NumberPicker np_whell_year = view.findViewById(R.id.np_whell_year);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        np_whell_year.setMinValue(year);
        np_whell_year.setMaxValue(year + YEARS);
        // Starts at the lowest value, the current year, so earlier years cannot be chosen.
        np_whell_year.setValue(year);
        // Stops the wheel from wrapping from the last year back to the first.
        np_whell_year.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so no keyboard opens and years
        // cannot be typed in.
        np_whell_year.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        view.findViewById(R.id.btn_whell_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBase(0, String.valueOf(np_whell_year.getValue()));
                }
                dismiss();
            }
        });
    }
}
