/*
 * Connects ProofMaterialsActivity to its layout and its click handler. Four views, the two
 * certificate buttons and the two certificate images, are both fields and click targets. Each is
 * found once by id, cast to its field type, kept in a View field and given a debounced listener
 * that calls onClick. The check box is only a field, and the back, find-sound and rules views are
 * only click targets. unbind reverses all of this once and throws if called again.
 */
package com.pelvarix.spreadsound.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvarix.spreadsound.R;

public class ProofMaterialsActivity_ViewBinding extends BaseBarActivity_ViewBinding {
    private ProofMaterialsActivity target;

    private View imgMedicalCertificateView;

    private View imgPoliceCertificateView;

    private View btnMedicalCertificateView;

    private View btnPoliceCertificateView;

    private View tvBarBackView;

    private View btnProofFindSoundView;

    private View tvKnowRulesView;

    @UiThread
    public ProofMaterialsActivity_ViewBinding(ProofMaterialsActivity target) {
        // Uses the window's decor view as the root that is searched for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProofMaterialsActivity_ViewBinding(final ProofMaterialsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws when the id is absent under source, and the text argument names
        // the field or method in that error. castView reports a view of the wrong type the same
        // way.
        View view;
        view = Utils.findRequiredView(source, R.id.img_medical_certificate, "field 'img_medical_certificate' and method 'onClick'");
        target.img_medical_certificate = Utils.castView(view, R.id.img_medical_certificate, "field 'img_medical_certificate'", ImageView.class);
        imgMedicalCertificateView = view;
        // DebouncingOnClickListener filters quick repeat clicks before calling doClick. Every
        // listener here forwards the clicked view to the same onClick, which tells them apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_police_certificate, "field 'img_police_certificate' and method 'onClick'");
        target.img_police_certificate = Utils.castView(view, R.id.img_police_certificate, "field 'img_police_certificate'", ImageView.class);
        imgPoliceCertificateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_medical_certificate, "field 'btn_medical_certificate' and method 'onClick'");
        target.btn_medical_certificate = Utils.castView(view, R.id.btn_medical_certificate, "field 'btn_medical_certificate'", Button.class);
        btnMedicalCertificateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_police_certificate, "field 'btn_police_certificate' and method 'onClick'");
        target.btn_police_certificate = Utils.castView(view, R.id.btn_police_certificate, "field 'btn_police_certificate'", Button.class);
        btnPoliceCertificateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check box gets no listener here; the activity's initView sets its change listener.
        target.chbox_know_rules = Utils.findRequiredViewAsType(source, R.id.chbox_know_rules, "field 'chbox_know_rules'", CheckBox.class);
        // Views bound only for clicks are kept in private View fields alone, so that unbind can
        // remove their listeners.
        view = Utils.findRequiredView(source, R.id.tv_bar_back, "method 'onClick'");
        tvBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_proof_find_sound, "method 'onClick'");
        btnProofFindSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_know_rules, "method 'onClick'");
        tvKnowRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProofMaterialsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        // The activity's view fields are nulled so the activity no longer holds these views.
        target.img_medical_certificate = null;
        target.img_police_certificate = null;
        target.btn_medical_certificate = null;
        target.btn_police_certificate = null;
        target.chbox_know_rules = null;

        // Removing each listener drops the anonymous listener that held target, and then the
        // stored view reference is cleared.
        imgMedicalCertificateView.setOnClickListener(null);
        imgMedicalCertificateView = null;
        imgPoliceCertificateView.setOnClickListener(null);
        imgPoliceCertificateView = null;
        btnMedicalCertificateView.setOnClickListener(null);
        btnMedicalCertificateView = null;
        btnPoliceCertificateView.setOnClickListener(null);
        btnPoliceCertificateView = null;
        tvBarBackView.setOnClickListener(null);
        tvBarBackView = null;
        btnProofFindSoundView.setOnClickListener(null);
        btnProofFindSoundView = null;
        tvKnowRulesView.setOnClickListener(null);
        tvKnowRulesView = null;

        // Base class bindings are cleared last.
        super.unbind();
    }
}
