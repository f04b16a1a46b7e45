/*
 * Drives the settings screen, and the pages reached from it or from the main screen's drawer, in
 * Robolectric. For each page it checks the bar title, the back label and the visible text, and
 * that back closes the page. It also covers the feedback form's blank check and submission, the
 * kept voice choice with its microphone request, and picture picking on the proof-materials screen
 * with its storage request and rules dialog. The helpers chain: open clicks a view and returns the
 * activity that click started, assertPage checks and then closes that activity, and answerPicker
 * or pick reply to the image picker. HostSupport.startStandIns runs before each test.
 */
package com.pelvarix.spreadsound.activity;

import static com.pelvarix.spreadsound.HostSupport.answerPermissions;
import static com.pelvarix.spreadsound.HostSupport.lastToast;
import static com.pelvarix.spreadsound.HostSupport.permissionRequest;
import static com.pelvarix.spreadsound.HostSupport.rationaleDue;
import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.startApp;
import static com.pelvarix.spreadsound.HostSupport.startNext;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.imageselect.model.Image;
import com.imageselect.ui.SelectImageActivity;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Settings and the screens around them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Both storage permissions in the order ProofMaterialsActivity is expected to request them;
     * assertArrayEquals compares the order too.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The application, used only for its files directory, which holds proof.png.
     */
    private final PSApplication app = PSApplication.getInstance();

    @Before
    public void setUp() {
        HostSupport.startStandIns();
    }

    /**
     * After settle(600), clicks the view with the given id on from and returns the activity of
     * class cls that startNext finds started from from.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        settle(600);
        from.findViewById(id).performClick();
        return startNext(from, cls);
    }

    /**
     * Passes if any view in the window carries text, as found by View.findViewsWithText with
     * FIND_VIEWS_WITH_TEXT. That search matches containment and ignores case. On failure the
     * message is the text that was looked for.
     */
    private static void assertShows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
    }

    /** Checks the bar and the content, then taps back, which closes the screen. */
    private static void assertPage(BaseBarActivity page, String title, String back, String... content) {
        assertEquals(title, page.tv_bar_title.getText().toString());
        assertEquals(back, page.tv_bar_back.getText().toString());
        for (String text : content) {
            assertShows(page, text);
        }
        // Back is tapped only after the content checks, because the page then finishes;
        // isFinishing straight after the click shows that back alone closes the page.
        page.tv_bar_back.performClick();
        assertTrue(title, page.isFinishing());
        settle(600);
    }

    @Test
    public void settingsOpensFeedbackPrivacyAndService() {
        // Every page here is opened from the one SettingActivity, which stays open beneath each
        // page and has its own bar checked last.
        SettingActivity setting = open(startApp(), R.id.item_setting, SettingActivity.class);
        assertPage(open(setting, R.id.tv_setting_feedback, FeedbackActivity.class), "反馈", "设置", "提交");
        assertPage(open(setting, R.id.tv_setting_privacy, WebPrivacyRuleActivity.class), "隐私政策", "设置", "留声隐私政策");
        CustomerServiceActivity service = open(setting, R.id.tv_setting_service, CustomerServiceActivity.class);
        // The QR image must already have a drawable before assertPage closes the page.
        assertTrue(service.img_qr_code.getDrawable() != null);
        // The service page and the settings screen show an empty back label, whereas feedback and
        // privacy show 设置.
        assertPage(service, "联系客服", "", "添加客服微信");
        assertPage(setting, "设置", "", "意见反馈");
    }

    @Test
    public void feedbackRefusesBlankTextAndSendsOtherTextWithTheContact() throws Exception {
        SettingActivity setting = open(startApp(), R.id.item_setting, SettingActivity.class);
        FeedbackActivity feedback = open(setting, R.id.tv_setting_feedback, FeedbackActivity.class);
        // Both the empty string and one of only a space and a newline get the 内容不能为空 toast and
        // leave the screen open, so whitespace-only text counts as blank.
        for (String blank : new String[]{"", " \n "}) {
            // Clearing earlier toasts means the toast checked belongs to this press.
            ShadowToast.reset();
            feedback.ed_feedback_content.setText(blank);
            feedback.findViewById(R.id.btn_feedback).performClick();
            settle(600);
            assertEquals("内容不能为空", lastToast());
            assertFalse(feedback.isFinishing());
        }
        // System.nanoTime makes the text unique, so a line left in the log by an earlier run
        // cannot satisfy the check below.
        String content = "录音很清楚 " + System.nanoTime();
        feedback.ed_feedback_content.setText(content);
        feedback.ed_feedback_contact.setText("13912345678");
        feedback.findViewById(R.id.btn_feedback).performClick();
        // The screen finishes only after the submission is answered, which happens later, so
        // isFinishing is polled rather than checked at once.
        waitUntil("the feedback to be accepted", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        // Expects a line of the form FEEDBACK content | contact in the file named by the
        // standin.feedback.log property, e.g. FEEDBACK 录音很清楚 123 | 13912345678.
        assertTrue("the server has the contact", Files.readAllLines(Paths.get(System.getProperty("standin.feedback.log")))
                .contains("FEEDBACK " + content + " | 13912345678"));
    }

    @Test
    public void drawerPagesShowTheirContentAndCloseOnBack() {
        MainActivity main = startApp();
        // Drawer items are clicked on the main activity without opening the drawer; performClick
        // fires the listener whether or not the view is on screen.
        assertPage(open(main, R.id.item_phone_number, QuestionAndAnswerActivity.class), "常见问题", "", "如何给亲人录音");
        assertPage(open(main, R.id.img_rq_find, QRCodeActivity.class), "二维码", "", "下载匿音");
        WebActivity web = open(main, R.id.item_activity, WebActivity.class);
        // The activity page is checked for a visible web view instead of text, so assertPage is
        // given no content to look for.
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertPage(web, "活动", "");
    }

    @Test
    public void voiceChoiceIsKeptAndAuthorizationAsksForTheMicrophone() {
        // Built directly rather than through the drawer; the controller is kept so this activity
        // can be paused, stopped and destroyed before a second one is built.
        ActivityController<VoiceInstructionsActivity> controller = Robolectric.buildActivity(VoiceInstructionsActivity.class).setup();
        VoiceInstructionsActivity voice = controller.get();
        assertEquals("语音授权", voice.tv_bar_title.getText().toString());
        // A fresh activity starts with rb_voice_using checked.
        assertEquals(R.id.rb_voice_using, voice.radioGroup.getCheckedRadioButtonId());
        // Choosing every-time and pressing authorize confirms the choice in a toast and requests
        // RECORD_AUDIO alone.
        voice.radioGroup.check(R.id.rb_voice_every_time);
        voice.findViewById(R.id.btn_authorization).performClick();
        assertEquals("已选择：每次询问", lastToast());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(voice).getLastRequestedPermission().requestedPermissions);
        // A denial gives the 需要您的录音权限! toast; pressing again and granting gives 已授权.
        answerPermissions(voice, PackageManager.PERMISSION_DENIED);
        assertEquals("需要您的录音权限!", lastToast());
        settle(600);
        voice.findViewById(R.id.btn_authorization).performClick();
        answerPermissions(voice, PackageManager.PERMISSION_GRANTED);
        assertEquals("已授权", lastToast());
        settle(600);
        // The first activity is destroyed before the second is built, so the choice must outlive
        // the activity: the new radio group starts on rb_voice_every_time.
        controller.pause().stop().destroy();

        RadioGroup again = Robolectric.buildActivity(VoiceInstructionsActivity.class).setup().get().radioGroup;
        assertEquals(R.id.rb_voice_every_time, again.getCheckedRadioButtonId());
    }

    /** Expects the picker with max_size 1 and answers it with picture. */
    private static void answerPicker(ProofMaterialsActivity proof, Image picture, int alreadySelected) {
        Intent intent = shadowOf(proof).getNextStartedActivityForResult().intent;
        assertEquals(SelectImageActivity.class.getName(), intent.getComponent().getClassName());
        // One picture per certificate. selected_images lists the picture already chosen for the
        // tapped view, so it has 0 or 1 entries.
        assertEquals(1, intent.getIntExtra("max_size", 0));
        assertEquals(alreadySelected, intent.getParcelableArrayListExtra("selected_images").size());
        ArrayList<Image> result = new ArrayList<>();
        result.add(picture);
        // Returns RESULT_OK with the one-image list under EXTRA_RESULT, which the screen then
        // shows, as assertPictureShown checks.
        shadowOf(proof).receiveResult(intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_RESULT", result));
    }

    /**
     * Tapping an image that already shows a picture starts the picker again, with that picture
     * listed as selected.
     */
    private static void pick(ProofMaterialsActivity proof, View view, Image picture, int alreadySelected) {
        settle(600);
        view.performClick();
        answerPicker(proof, picture, alreadySelected);
    }

    /**
     * After a pick the add button is GONE and the image VISIBLE; the drawable can arrive later, so
     * it is polled for.
     */
    private static void assertPictureShown(View button, ImageView image) {
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        waitUntil("the picture", () -> image.getDrawable() != null);
    }

    @Test
    public void proofCertificatesArePickedAndShownAndRulesOpen() throws Exception {
        File png = new File(app.getFilesDir(), "proof.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // The same Image, built from the file written above, answers every pick.
        Image picture = new Image("proof.png", "files", png.getPath(), png.getPath(), png.lastModified());
        ProofMaterialsActivity proof = Robolectric.buildActivity(ProofMaterialsActivity.class).setup().get();

        proof.btn_medical_certificate.performClick();
        // The first tap asks for both storage permissions, in STORAGE's order, before any picker
        // starts.
        assertArrayEquals(STORAGE, shadowOf(proof).getLastRequestedPermission().requestedPermissions);
        // a first denial: a rationale is due, so the screen asks again
        rationaleDue(proof, Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answerPermissions(proof, PackageManager.PERMISSION_DENIED);
        assertEquals("需要您的存储权限!", lastToast());
        // denied for good: asked no more
        rationaleDue(proof, Manifest.permission.READ_EXTERNAL_STORAGE, false);
        answerPermissions(proof, PackageManager.PERMISSION_DENIED);
        assertNull(permissionRequest(proof));
        settle(600);
        proof.btn_medical_certificate.performClick();
        // After a grant on a later tap the picker opens directly, with nothing selected yet.
        answerPermissions(proof, PackageManager.PERMISSION_GRANTED);
        answerPicker(proof, picture, 0);
        assertPictureShown(proof.btn_medical_certificate, proof.img_medical_certificate);
        // Storage is already granted, so the police button goes straight to the picker.
        pick(proof, proof.btn_police_certificate, picture, 0);
        assertPictureShown(proof.btn_police_certificate, proof.img_police_certificate);
        // Tapping each shown image reopens the picker with its own single picture selected, so
        // each certificate keeps a separate selection.
        pick(proof, proof.img_medical_certificate, picture, 1);
        pick(proof, proof.img_police_certificate, picture, 1);

        settle(600);
        proof.findViewById(R.id.tv_know_rules).performClick();
        settle(100);
        // The rules dialog is looked up by the tag dialogFragment, and its tv_content must show
        // the text_die_prove string.
        DialogFragment rules = HostSupport.dialog(proof, "dialogFragment");
        assertEquals(proof.getString(R.string.text_die_prove),
                ((TextView) rules.getView().findViewById(R.id.tv_content)).getText().toString());
    }
}
