/*
 * A bottom-anchored dialog whose three buttons act on one record taken from its arguments.
 * onViewCreated loads the record and its position and wires the buttons, onStart stretches the
 * window across the bottom of the screen, and onClick routes each tap. The edit screen is started
 * from the host activity rather than the fragment, so its result arrives in the host's
 * onActivityResult. Delete only hands the record and position to the listener.
 */
package com.pelvarix.spreadsound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.activity.AddInformationActivity;
import com.pelvarix.spreadsound.listener.OnDeleteRecordListener;
import com.pelvarix.spreadsound.model.RecordItemModel;

/**
 * Bottom menu of a record: 编辑 opens AddInformationActivity for the record with request code 101
 * (the activity closes this dialog when that result comes back), 删除 hands the record to the
 * listener, 取消 closes. Arguments: "model" (RecordItemModel) and "position".
 */
public class MoreSettingFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Passed to the host activity's startActivityForResult, so the host must check this same value
     * to recognise the edit result.
     */
    private static final int REQUEST_EDIT_RECORD = 101;

    private RecordItemModel model;
    private int position;
    /**
     * Set by the caller. When it is null, 删除 just closes the dialog without reporting anything.
     */
    private OnDeleteRecordListener onDeleteRecordListener;

    public void setOnDeleteRecordListener(OnDeleteRecordListener onDeleteRecordListener) {
        this.onDeleteRecordListener = onDeleteRecordListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The caller sets the arguments after show(), so they are read here, once the view exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            model = (RecordItemModel) bundle.getSerializable("model");
            // Defaults to 0 when the caller gave no position, and the delete listener then
            // receives 0.
            position = bundle.getInt("position", 0);
        }
        view.findViewById(R.id.btn_edit_record).setOnClickListener(this);
        view.findViewById(R.id.btn_delete_record).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup is
        // skipped in that case.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_record:
                // With no model, for example when the arguments are missing, the tap does nothing
                // and the dialog stays open.
                if (getActivity() != null && model != null) {
                    // A non-empty tip makes AddInformationActivity update the record.
                    getActivity().startActivityForResult(new Intent(getActivity(), AddInformationActivity.class)
                            .putExtra("model", model).putExtra("tip", "update"), REQUEST_EDIT_RECORD);
                }
                break;
            case R.id.btn_delete_record:
                if (onDeleteRecordListener != null && model != null) {
                    onDeleteRecordListener.onDeleteRecord(position, model);
                }
                // dismissAllowingStateLoss is used instead of dismiss, so closing does not throw
                // if the host's state has already been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
