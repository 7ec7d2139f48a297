/*
 * Robolectric tests that drive the application screens against an in-process server and check both
 * the intent each tap starts and what the server stores. setUp registers an account, signs it in
 * and records real-name and third-party verification, so every screen sees a verified applicant.
 * tearDown drains queued work before it stops the server. The helpers build the nested bundle that
 * each screen reads, walk view trees, set picker columns and write camera pictures, and
 * AppHost.idle runs queued work after each step.
 */
package com.selbelix.paymd.vjing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lorvatro.pic.PermissionActivity;
import com.selbelix.paymd.AppHost;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VJingBean;
import com.selbelix.paymd.constant.VJingHMReason;
import com.selbelix.paymd.constant.VJingTWReason;
import com.selbelix.paymd.constant.VJingType;
import com.selbelix.paymd.life.ui.WebActivity;
import com.selbelix.paymd.main.MainActivity;
import com.selbelix.paymd.utils.MD5;



import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.CitizenCardServer;
import backend.PassportEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh server and signed-in user from setUp, so tests share no server state.
 */
@RunWith(RobolectricTestRunner.class)
public class VJingJobsTest {

    /**
     * Used as both the account's real-name ID and the applicant's ID; its digits 7 to 14 give the
     * birthday 19900101 that the detail test expects.
     */
    private static final String ID_NUMBER = "370702199001011234";

    private CitizenCardServer server;
    private User user;

    /**
     * Order matters: the account must exist before signIn, and the verification records need the
     * signed-in user's merCustNo and the app's package name. The password is sent as its MD5
     * signature with AppHost.PASSWORD_KEY, which is the form the server compares.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        server.accounts().add("13800000031", MD5.sign("pass1234", AppHost.PASSWORD_KEY, "utf-8")).realName("张小明", ID_NUMBER);
        user = AppHost.signIn(server, "13800000031", "pass1234");
        server.verify().verified("张小明", ID_NUMBER, "13800000031", "zhang2024");
        server.verify().thirdPartyVerified(server.accounts().byMobile("13800000031"),
                server.verify().authorise(RuntimeEnvironment.getApplication().getPackageName(), user.getMerCustNo(), ID_NUMBER));
    }

    /**
     * Queued work is run while the server is still up; only then is the server stopped.
     */
    @After
    public void tearDown() {
        AppHost.idle();
        server.stop();
    }

    /**
     * Screens read their extras from a Bundle nested under "bundle"; setup() takes the activity
     * through create, start and resume, and idle then runs what those queued, such as server
     * calls.
     */
    private static Activity open(Class<? extends Activity> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppHost.idle();
        return activity;
    }

    /** An application with its business code and the applicant's data, as the photo step hands it on. */
    private VJingBean application() {
        VJingBean bean = new VJingBean();
        // The server issues the code for this user, so later saves and lookups by business code
        // find a real application.
        bean.setBusinessCode(server.passport().issueBusinessCode(user.getMerCustNo()));
        VJingBean.BaseInfo baseInfo = new VJingBean.BaseInfo();
        baseInfo.setChFullName("张小明");
        baseInfo.setIdCard(ID_NUMBER);
        bean.setmBaseInfo(baseInfo);
        return bean;
    }

    /**
     * type carries the VJingType's content int, not the enum itself.
     */
    private static Bundle with(VJingBean bean, VJingType type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        bundle.putInt("type", type.getContent());
        return bundle;
    }

    /** Chooses a row in each column of the picker dialog on screen and confirms. */
    private static void pick(int... rows) {
        // The latest dialog is the picker that the previous click opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(picker.getWindow().getDecorView(), views);
        // Values go to NumberPickers in the order the depth-first walk finds them; pickers beyond
        // rows.length keep their value.
        int column = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && column < rows.length) {
                ((NumberPicker) view).setValue(rows[column++]);
            }
        }
        // Confirm is clicked only after every value is set, so it sees the chosen rows.
        for (View view : views) {
            if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
    }

    /**
     * Adds the view, then all its descendants, parents before children; pick depends on this
     * order.
     */
    private static void all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /**
     * Writes a blank RGB JPEG; width and height set its orientation, so 400×300 is landscape and
     * 300×400 upright. Parent directories are made first so the write has a place to land.
     */
    private static File picture(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** A tap, then what it set off runs (the view binder takes one tap at a time). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * setText fires the field's text watchers at once, which is why pinyin and birthday can be
     * checked without idling.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void acceptingTheRulesGetsABusinessCode() {
        Activity agreement = Robolectric.buildActivity(VJingAgreementActivity.class).setup().get();
        View next = agreement.findViewById(R.id.next);
        // Next stays disabled until the rules checkbox is ticked.
        assertFalse(next.isEnabled());

        ((CheckBox) agreement.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(next.isEnabled());
        next.performClick();
        Activity detail = AppHost.next(agreement);
        assertTrue(detail instanceof VJingPersonalDetailActivity);
        // The bc extra must name an application the server now holds.
        String businessCode = detail.getIntent().getBundleExtra("bundle").getString("bc");
        assertNotNull(server.passport().application(businessCode));
    }

    @Test
    public void personalDataIsTypedWithPinyinAndPickersAndGoesOnToThePhoto() {
        Bundle bundle = new Bundle();
        bundle.putString("bc", server.passport().issueBusinessCode(user.getMerCustNo()));
        Activity detail = open(VJingPersonalDetailActivity.class, bundle);
        type(detail, R.id.xingEt, "张");
        type(detail, R.id.mingEt, "小明");
        assertEquals("zhang", ((EditText) detail.findViewById(R.id.pinyinxingEt)).getText().toString());
        assertEquals("xiaoming", ((EditText) detail.findViewById(R.id.pinyinmingEt)).getText().toString());
        click(detail, R.id.next);
        // With only a name typed, next is refused with the empty-ID message and the screen stays.
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());

        type(detail, R.id.shenfenzhengEt, ID_NUMBER);
        // Picker rows chosen: sex row 0, ethnicity row 2 (shown as 回族 and saved as folk "03"), and
        // the first entry in both household columns.
        click(detail, R.id.xingbieTv);
        pick(0);
        click(detail, R.id.minzuTv);
        pick(2);
        click(detail, R.id.hukouTv);
        pick(0, 0);
        type(detail, R.id.lianxidianhuaEt, "13800000031");
        type(detail, R.id.jinjixingmingEt, "张大明");
        type(detail, R.id.jinjidianhuaEt, "13900000032");
        // The birthday comes from the typed ID number, the other two texts from the pickers.
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("1990年01月01日", "男", "回族")));
        AppHost.idle();
        click(detail, R.id.next);

        Activity photo = AppHost.next(detail);
        assertTrue(photo instanceof VJingPhotoActivity);
        // The photo screen gets the filled bean serialized under "info"; the surname and given
        // name are joined, and the birthday is stored as yyyyMMdd.
        VJingBean.BaseInfo baseInfo = ((VJingBean) photo.getIntent().getBundleExtra("bundle").getSerializable("info")).getmBaseInfo();
        assertEquals("张小明", baseInfo.getChFullName());
        assertEquals("19900101", baseInfo.getBirthday());
        assertEquals("1", baseInfo.getSex());
        assertEquals("03", baseInfo.getFolk());
    }

    @Test
    public void idCardOcrStopsAtTheKernalDevcodeLicenceAndFillsNothing() {
        // Camera permission is granted first so the ID icon goes straight to the OCR camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Bundle bundle = new Bundle();
        bundle.putString("bc", server.passport().issueBusinessCode(user.getMerCustNo()));
        Activity detail = open(VJingPersonalDetailActivity.class, bundle);
        click(detail, R.id.shenfenzhengIcon);

        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(com.kernal.passportreader.sdk.CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Building the OCR screen here ends with result code 1002, which is passed back to the
        // detail screen as a real result would be.
        Activity ocr = Robolectric.buildActivity(com.kernal.passportreader.sdk.CameraActivity.class, camera).setup().get();
        assertEquals(1002, shadowOf(ocr).getResultCode());
        shadowOf(detail).receiveResult(camera, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());

        // With that result neither the ID nor the name field is filled.
        assertEquals("", ((EditText) detail.findViewById(R.id.shenfenzhengEt)).getText().toString());
        assertEquals("", ((EditText) detail.findViewById(R.id.xingEt)).getText().toString());
    }

    @Test
    public void anIdPhotoIsTakenAndCheckedButALandscapeOneIsRefused() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity photo = open(VJingPhotoActivity.class, with(application(), VJingType.PASSPORT));

        // A landscape picture fails the check; its dialog is dismissed so the next getLatestDialog
        // finds the new guidance.
        takePhoto(photo, picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg"), 400, 300));
        assertTrue(AppHost.texts(photo).contains("本次采集证件照质检失败，请点击右上角，重新采集"));
        ShadowDialog.getLatestDialog().dismiss();

        takePhoto(photo, picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "upright.jpg"), 300, 400));
        assertTrue(AppHost.texts(photo).contains("证件照采集成功，如对本次采集照片不满意，可点击右上角，重新采集!"));
        assertNotNull(((ImageView) photo.findViewById(R.id.new_pic)).getDrawable());
        click(photo, R.id.next);
        // Once a photo passes, next leads on to the personal hub.
        assertTrue(AppHost.next(photo) instanceof VJingPersonalActivity);
    }

    /** A tap on the photo, the guidance read, and the camera hands back a picture file. */
    private static void takePhoto(Activity photo, File picture) {
        click(photo, R.id.photo);
        // The guidance dialog must be accepted before any camera screen starts.
        AlertDialog guidance = (AlertDialog) ShadowDialog.getLatestDialog();
        guidance.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity camera = AppHost.next(photo);
        // The camera is reached through PermissionActivity, which starts the capture screen for a
        // result.
        assertTrue(camera instanceof PermissionActivity);
        Intent cameraScreen = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The picture comes back as an IMG_PATH extra, as the capture screen would return it.
        shadowOf(camera).receiveResult(cameraScreen, Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", picture.getAbsolutePath()));
        // The check and the image load take several rounds of queued work, so idling repeats a
        // fixed ten times.
        for (int i = 0; i < 10; i++) {
            AppHost.idle();
        }
    }

    @Test
    public void documentsAreChosenStepByStepAndTheApplicationIsSaved() {
        VJingBean bean = application();
        Activity personal = open(VJingPersonalActivity.class, with(bean, VJingType.PASSPORT));
        // The passport entry leads through the category screen to the collect-type screen.
        click(personal, R.id.vjing_passport_layout);
        Activity category = AppHost.next(personal);
        click(category, R.id.next);
        Activity collect = AppHost.next(category);
        assertTrue(collect instanceof VJingApplicaTypeActivity);
        click(collect, R.id.second_layout);
        AppHost.idle();
        click(collect, R.id.next);
        Activity address = AppHost.next(collect);
        type(address, R.id.postNameScc, "张小明");
        // Ten digits: the address step refuses it with 电话格式错误 and stays, so the same screen takes
        // the corrected number.
        type(address, R.id.postPhoneScc, "1380000003");
        type(address, R.id.postCodeScc, "261000");
        type(address, R.id.postAddScc, "潍坊市奎文区东风东街1号");
        click(address, R.id.next);
        assertEquals("电话格式错误", ShadowToast.getTextOfLatestToast());
        type(address, R.id.postPhoneScc, "13800000031");
        AppHost.idle();
        click(address, R.id.next);

        Activity hub = AppHost.next(address);
        assertTrue(hub instanceof VJingPersonalActivity);
        click(hub, R.id.vjing_next);
        // The sure button in the confirm dialog submits; success returns to MainActivity with
        // 上传成功.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBTN).performClick();
        assertTrue(AppHost.next(hub) instanceof MainActivity);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The server keeps each form by name; hasPpc is "1" after the passport path, and
        // postPhonePpc holds the corrected number.
        PassportEndpoints.Application saved = server.passport().application(bean.getBusinessCode());
        assertTrue(saved.submitted());
        assertEquals("1", saved.form("baseInfo").get("hasPpc").getAsString());
        assertEquals("13800000031", saved.form("postInfoHZJson").get("postPhonePpc").getAsString());
    }

    @Test
    public void attachmentPhotosAreUploadedAndBrowsed() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The attachment camera writes to external storage, so its state must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VJingBean bean = application();
        Activity personal = open(VJingPersonalActivity.class, with(bean, VJingType.PASSPORT));
        click(personal, R.id.vjing_person_fujian);
        // The capture intent is answered by writing temp_photo.jpg into external storage and
        // returning an empty RESULT_OK.
        Intent camera = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        picture(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"), 300, 400);
        shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // Idles until the upload reaches the server, at most ten rounds, then once more so the
        // count label can update.
        for (int i = 0; i < 10 && server.passport().application(bean.getBusinessCode()).attachments().isEmpty(); i++) {
            AppHost.idle();
        }
        AppHost.idle();
        assertEquals("1", ((TextView) personal.findViewById(R.id.vjing_person_count)).getText().toString());
        assertEquals(1, server.passport().application(bean.getBusinessCode()).attachments().size());

        click(personal, R.id.vjing_person_browser);
        Activity browser = AppHost.next(personal);
        assertTrue(browser instanceof VJingFujianBrowserActivity);
        RecyclerView grid = browser.findViewById(R.id.vjing_rv);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Grid cells bind and start loading only after several idle rounds.
        for (int i = 0; i < 10; i++) {
            AppHost.idle();
        }
        ImageView cell = grid.getChildAt(0).findViewById(R.id.image);
        // Polls up to 20 rounds until the cell's drawable becomes a TransitionDrawable.
        for (int i = 0; i < 20 && !(cell.getDrawable() instanceof TransitionDrawable); i++) {
            AppHost.idle();
        }
        // Glide fades from the placeholder into the downloaded picture
        assertTrue(((TransitionDrawable) cell.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }

    @Test
    public void myApplicationsAreListedWithTheirQrCodeAndTheProgressPage() {
        VJingBean bean = application();
        Map<String, String> form = new HashMap<>();
        form.put("businessCode", bean.getBusinessCode());
        // baseInfo is stored as a JSON string; with hasPpc and hasScc "1" and hasDlc "0", the list
        // shows two document kinds joined by 、.
        form.put("baseInfo", "{\"chFullName\":\"张小明\",\"idCard\":\"" + ID_NUMBER + "\",\"hasPpc\":\"1\",\"hasScc\":\"1\",\"hasDlc\":\"0\"}");
        // saveApplication reports success as RESULT "true".
        assertEquals("true", server.passport().saveApplication(form).get("RESULT"));

        Activity records = Robolectric.buildActivity(VJingRecordActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            AppHost.idle();
        }
        assertTrue(AppHost.texts(records).containsAll(Arrays.asList("张小明", "出国护照、港澳通行证")));
        RecyclerView list = records.findViewById(R.id.vjing_rv);
        // The first record opens the QR screen, whose code is the business code, a bar, then the
        // ID number.
        list.getChildAt(0).performClick();
        Activity qr = AppHost.next(records);
        assertEquals(bean.getBusinessCode() + "|" + ID_NUMBER, qr.getIntent().getStringExtra("code"));
        assertNotNull(((ImageView) qr.findViewById(R.id.qrCode)).getDrawable());

        // The right-hand title bar text opens the progress page in WebActivity.
        click(records, R.id.vnb_titlebar_tv_right);
        Activity progress = AppHost.next(records);
        assertTrue(progress instanceof WebActivity);
        assertEquals("进度查询", progress.getIntent().getStringExtra("title"));
    }

    @Test
    public void eachCategoryGoesOnToItsNextStep() {
        // Per type and category row, the screen that next opens: GANGAO with xianggang_layout goes
        // to the destination step, TAIWAN with third_layout goes to the reason step, and the
        // others go to collect type.
        assertEquals(VJingApplicaTypeActivity.class, nextStep(VJingType.PASSPORT, R.id.fifth_layout));
        assertEquals(VJingDestinationActivity.class, nextStep(VJingType.GANGAO, R.id.xianggang_layout));
        assertEquals(VJingApplicaTypeActivity.class, nextStep(VJingType.GANGAO, R.id.second_layout));
        assertEquals(VJingApplicaReasonActivity.class, nextStep(VJingType.TAIWAN, R.id.third_layout));
        assertEquals(VJingApplicaTypeActivity.class, nextStep(VJingType.TAIWAN, R.id.second_layout));
    }

    /**
     * Opens a fresh category screen for each case, taps the row and then next, and returns the
     * class of the screen started, or null if none was.
     */
    private Class<?> nextStep(VJingType type, int row) {
        Activity category = open(VJingApplicaCataActivity.class, with(application(), type));
        category.findViewById(row).performClick();
        AppHost.idle();
        click(category, R.id.next);
        Intent next = shadowOf(category).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    /**
     * Turns the component name into a Class so callers can compare classes; an unknown name
     * becomes an IllegalStateException.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theValidityRowsFollowTheReason() {
        VJingBean hongKong = application();
        hongKong.setmIcmWriteInfoHK(new VJingBean.IcmWriteInfoHK());
        hongKong.getmIcmWriteInfoHK().setApplyReason(VJingHMReason.GROUP_TRAVEL.getCode());
        // The apply reason sets the validity rows: GROUP_TRAVEL shows four, STAY only 多次有效, and
        // the Taiwan VISIT reason two.
        assertEquals(Arrays.asList("3个月一次", "3个月二次", "1年一次", "1年二次"), rows(hongKong, VJingType.XIANGGANG));
        hongKong.getmIcmWriteInfoHK().setApplyReason(VJingHMReason.STAY.getCode());
        assertEquals(Arrays.asList("多次有效"), rows(hongKong, VJingType.XIANGGANG));

        VJingBean taiwan = application();
        taiwan.setmIcmWriteInfoTW(new VJingBean.IcmWriteInfoTW());
        taiwan.getmIcmWriteInfoTW().setApplyReason(VJingTWReason.VISIT.getCode());
        assertEquals(Arrays.asList("6个月一次", "多次有效"), rows(taiwan, VJingType.TAIWAN));
    }

    /**
     * Opens the count screen with the bean and returns the texts of the rows that are visible.
     */
    private static List<String> rows(VJingBean bean, VJingType type) {
        Activity count = open(VJingApplicaCountActivity.class, with(bean, type));
        List<String> rows = new ArrayList<>();
        // Four fixed row ids, read in order; isShown also needs every ancestor to be visible, so a
        // row hidden through its parent is left out.
        for (int id : new int[]{R.id.first_text, R.id.aomen_layout, R.id.third_text, R.id.fouth_text}) {
            TextView row = count.findViewById(id);
            if (row.isShown()) {
                rows.add(row.getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void aFullIdNumberFillsTheBirthdayAndAShortOneLeavesIt() {
        Bundle bundle = new Bundle();
        // Any business code will do, since the birthday is filled on the screen with no server
        // call.
        bundle.putString("bc", "YSL");
        Activity detail = open(VJingPersonalDetailActivity.class, bundle);
        TextView birthday = detail.findViewById(R.id.shengriTv);
        // Seventeen digits is one short of a full number, so the birthday stays empty.
        type(detail, R.id.shenfenzhengEt, "37070219900101123");
        assertEquals("", birthday.getText().toString());
        // Eighteen characters: digits 7 to 14 give 20120229, a leap day, shown as 2012年02月29日, and
        // a trailing X is accepted.
        type(detail, R.id.shenfenzhengEt, "37070220120229002X");
        assertEquals("2012年02月29日", birthday.getText().toString());
    }
}
