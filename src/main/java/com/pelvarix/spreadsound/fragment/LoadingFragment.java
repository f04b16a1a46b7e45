package com.pelvarix.spreadsound.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvarix.spreadsound.R;

/**
 * A spinner with an optional line of text under it (argument "title"). Callers set the arguments
 * right after show(), so they are read when the view is built, not earlier.
 */
public class LoadingFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_loading_title = view.findViewById(R.id.tv_loading_title);
        String title = getArguments() == null ? null : getArguments().getString("title");
        tv_loading_title.setText(TextUtils.isEmpty(title) ? "加载中..." : title);
    }
}
