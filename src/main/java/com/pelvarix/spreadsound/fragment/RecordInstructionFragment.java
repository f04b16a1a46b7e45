/*
 * Shows caller-supplied text in a dialog: onViewCreated copies the arguments into the title, body
 * and button, and onStart sizes the window. The button only dismisses, so nothing is reported back
 * to the caller.
 */
package com.pelvarix.spreadsound.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvarix.spreadsound.R;

/**
 * A rules dialog: a title, a scrolling text and one button that closes it. Arguments: tv_title,
 * tv_content, btn_text, and resid for the button background (0 keeps the layout's).
 */
public class RecordInstructionFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_instruction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        Bundle bundle = getArguments();
        // Without arguments, the views keep whatever text the layout gives them and the button
        // keeps the layout's background.
        if (bundle != null) {
            tv_title.setText(bundle.getString("tv_title", ""));
            tv_content.setText(bundle.getString("tv_content", ""));
            // The default applies when the key is absent or mapped to null. An empty string is
            // shown as empty, not replaced by 确认.
            btn_confirm.setText(bundle.getString("btn_text", "确认"));
            int resid = bundle.getInt("resid", 0);
            // Valid resource ids are non-zero, so 0 serves as the marker for no background given.
            if (resid != 0) {
                btn_confirm.setBackgroundResource(resid);
            }
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog takes most of the screen width, so the long text wraps readably.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // For example, a 1080-pixel-wide screen gives a 918-pixel-wide window, and the cast
            // drops any fraction.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
