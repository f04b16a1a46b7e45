/*
 * Lets the user attach one image for each of two proofs, a medical certificate and a police
 * certificate, and shows the rules dialog. A tap on either proof's button or image sets index to 0
 * or 1, checks storage permissions and opens SelectImageActivity. onActivityResult then stores the
 * pick in that slot's list and swaps the button for the loaded image. index is shared between the
 * tap, the picker launch and the result, so it must stay unchanged while a pick is pending. flag
 * becomes true once the rules box is checked, and nothing here sets it back.
 */
package com.pelvarix.spreadsound.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.callenor.util.BtnUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.imageselect.model.Image;
import com.imageselect.ui.SelectImageActivity;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.fragment.RecordInstructionFragment;

import java.util.ArrayList;

public class ProofMaterialsActivity extends BaseBarActivity {
    @BindView(R.id.img_medical_certificate)
    ImageView img_medical_certificate;
    @BindView(R.id.img_police_certificate)
    ImageView img_police_certificate;
    @BindView(R.id.btn_medical_certificate)
    Button btn_medical_certificate;
    @BindView(R.id.btn_police_certificate)
    Button btn_police_certificate;
    @BindView(R.id.chbox_know_rules)
    CheckBox chbox_know_rules;

    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Request code that onActivityResult matches for the picker's result.
     */
    private static final int SELECT_IMAGE_REQUEST = 17;

    boolean flag = false;
    /**
     * Last picked images for the medical slot (index 0); mSelectImagesP holds those for the police
     * slot (index 1).
     */
    private ArrayList<Image> mSelectImages = new ArrayList<>();
    private ArrayList<Image> mSelectImagesP = new ArrayList<>();
    int index = 0;//点击的是哪个id

    @Override
    public int getLayoutId() {
        // Pan mode moves the window content instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_proof_mater;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_back.setText("寻音");
        tv_bar_title.setText("");
        chbox_know_rules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a checked state is recorded; unchecking leaves flag true.
                if (b) {
                    flag = true;
                }
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_F25B)
                .init();
    }


    @OnClick({R.id.tv_bar_back, R.id.btn_medical_certificate, R.id.img_medical_certificate, R.id.btn_police_certificate, R.id.img_police_certificate, R.id.btn_proof_find_sound, R.id.tv_know_rules})
    public void onClick(View view) {
        // 快速点击屏蔽
        if (!BtnUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_bar_back) {
            finish();
        } else if (view.getId() == R.id.btn_medical_certificate || view.getId() == R.id.img_medical_certificate) {
            index = 0;
            selectImage();
        } else if (view.getId() == R.id.btn_police_certificate || view.getId() == R.id.img_police_certificate) {
            index = 1;
            selectImage();
        } else if (view.getId() == R.id.btn_proof_find_sound) {
        } else if (view.getId() == R.id.tv_know_rules) {
            showRecordInstrntion();
        }
    }

    /**
     * Shows RecordInstructionFragment as a dialog. Its arguments carry the title, body text from
     * R.string.text_die_prove, button text and background drawable id under the keys tv_title,
     * tv_content, btn_text and resid.
     */
    public void showRecordInstrntion() {
        RecordInstructionFragment dialogFragment = new RecordInstructionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tv_title", "伪造死亡证明法律法规条款");
        bundle.putString("tv_content", getResources().getString(R.string.text_die_prove));
        bundle.putString("btn_text", "阅读并确认");
        bundle.putInt("resid", R.drawable.shape_radius_taupe);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Read and write storage must both be granted to open the picker at once. If either is
     * missing, both are requested and the answer arrives in onRequestPermissionsResult.
     */
    private void selectImage() {
        int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readExternalStorage == PackageManager.PERMISSION_GRANTED && writeExternalStorage == PackageManager.PERMISSION_GRANTED) {
            startActivity();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * This private no-argument startActivity is separate from Activity.startActivity(Intent). It
     * sends the list of the slot chosen by index as selected_images and sets max_size to 1.
     */
    private void startActivity() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putParcelableArrayListExtra("selected_images", index == 0 ? mSelectImages : mSelectImagesP);
        intent.putExtra("max_size", 1);
        startActivityForResult(intent, SELECT_IMAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Only the first result, for READ_EXTERNAL_STORAGE, is checked. On refusal both
                // permissions are asked for again while a rationale is due, and a toast is shown;
                // a denial for good would come back at once, without end.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_REQUEST_CODE);
                    }
                    Toast.makeText(this, "需要您的存储权限!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == SELECT_IMAGE_REQUEST) {
            if (data != null) {
                // The returned list replaces the slot's earlier pick in full.
                ArrayList<Image> imageList = data.getParcelableArrayListExtra("EXTRA_RESULT");
                if (index == 0) {
                    mSelectImages.clear();
                    mSelectImages.addAll(imageList);
                } else {
                    mSelectImagesP.clear();
                    mSelectImagesP.addAll(imageList);
                }


                // The preview changes only for exactly one image: the slot's button is hidden, its
                // ImageView is shown, and Glide loads the image's path into it.
                if (imageList != null && imageList.size() == 1) {
                    if (index == 0) {
                        btn_medical_certificate.setVisibility(View.GONE);
                        img_medical_certificate.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(imageList.get(0).getPath())
                                .into(img_medical_certificate);
                    } else {
                        btn_police_certificate.setVisibility(View.GONE);
                        img_police_certificate.setVisibility(View.VISIBLE);
                        Glide.with(this)
                                .load(imageList.get(0).getPath())
                                .into(img_police_certificate);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
