/*
 * Exercises the brivono face-liveness and OCR wrappers, and two liveness view helpers, under
 * Robolectric with native graphics so Bitmap JPEG encoding and decoding work on real pixels. The
 * liveness test checks the dialog that is shown and the single status delivered. The OCR tests
 * build the result Intent a scanner would return and check the brivono extras the wrappers then
 * add to that same Intent. The view tests drive the countdown through idleFor and call the pager
 * adapter directly. Each test builds its own Activity.
 */
package com.brivono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivono.facelib.impl.FaceCallback;
import com.brivono.facelib.impl.FacelibInterface;
import com.brivono.facelib.impl.faceInfo;
import com.brivono.facelib.liveness.LivenessControl;
import com.brivono.livenesslibrary.view.CircleTimeView;
import com.brivono.livenesslibrary.view.CountdownController;
import com.brivono.livenesslibrary.view.MotionPagerAdapter;
import com.brivono.ocrlib.impl.OcrlibInterface;
import com.sensetime.bankcard.BankCard;
import com.sensetime.idcard.IDCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The brivono face-liveness and OCR wrappers over the SenseTime stand-ins (whose licence is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceOcrJobsTest {

    @Test
    public void livenessCheckShowsItsDialogAndEndsOnTheRefusedLicence() {
        // setup() takes the activity through create, start and resume, so it can host the liveness
        // dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> statuses = new ArrayList<>();
        // Every status must arrive with null data.
        FaceCallback<faceInfo[]> callback = new FaceCallback<faceInfo[]>() {
            @Override
            public void onResult(int status, Object data) {
                statuses.add(status);
                assertNull(data);
            }
        };
        FacelibInterface facelib = com.brivono.facelib.impl.IBank.getInstance(activity);
        facelib.initLiveness(3, 80);

        facelib.startLivenessAsync(activity, "张小明", callback);
        // a second start within a second is a double tap and is dropped
        facelib.startLivenessAsync(activity, "张小明", callback);
        // Runs the posted work, so the dialog is shown and the callback has fired.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof LivenessControl);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one status, which means the second start produced none.
        assertEquals("[" + LivenessControl.STATUS_LICENCE_REFUSED + "]", statuses.toString());
    }

    @Test
    public void idCardFrontScanFillsTheOcrExtrasWithACroppedAvatar() {
        OcrlibInterface ocr = com.brivono.ocrlib.impl.IBank.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        ocr.ocrService("app-id", "app-secret");
        Intent scan = new Intent();
        // Writes the scanner's extras into the given Intent. The test reads the tips text and the
        // face flag back from it.
        ocr.startScanIDCardActivity(scan, 1, 90);
        assertEquals("请将身份证正面与扫描边缘对齐\n并保持稳定和图像清晰", scan.getStringExtra("com.sensetime.card.scanTips"));
        assertTrue(scan.getBooleanExtra("com.sensetime.idcard.face", false));

        // A 240×140 blue image, JPEG-encoded, used as the rectified card picture from which the
        // avatar is cropped.
        Bitmap photo = Bitmap.createBitmap(240, 140, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Intent data = new Intent()
                .putExtra("com.sensetime.card.scanResult", new IDCard(IDCard.Side.FRONT, "张小明", "男", "汉", "19900101", "山东省烟台市", "370702199001011234"))
                .putExtra("com.sensetime.card.rectifiedImage", jpeg.toByteArray());
        // With result code 1 the wrapper reads the IDCard and image from data and adds the brivono
        // extras to the same Intent.
        ocr.ScanIDCardActivityResult(1, data);

        assertEquals("com.brivono.ocrlib.front", data.getStringExtra("com.brivono.ocrlib.side"));
        assertEquals("张小明", data.getStringExtra("com.brivono.ocrlib.name"));
        assertEquals("370702199001011234", data.getStringExtra("com.brivono.ocrlib.id"));
        // The picture extra holds exactly the bytes of the rectified image.
        assertArrayEquals(jpeg.toByteArray(), data.getByteArrayExtra("com.brivono.ocrlib.picture"));
        byte[] avatar = data.getByteArrayExtra("com.brivono.ocrlib.avatar");
        Bitmap face = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        // Worked numbers: the width is 240 / 3 = 80, and the height is 140 / 5 * 3 = 28 * 3 = 84
        // with integer division.
        assertEquals(240 / 3, face.getWidth());
        assertEquals(140 / 5 * 3, face.getHeight());
    }

    @Test
    public void bankCardNumberComesInGroupsOfFourAndACancelledScanSaysSo() {
        OcrlibInterface ocr = com.brivono.ocrlib.impl.IBank.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        Intent data = new Intent().putExtra("com.sensetime.card.scanResult",
                new BankCard("6222021234567890123", "工商银行", "622202", "牡丹卡", "借记卡"));
        ocr.ScanBankCardActivityResult(1, data);
        // The 19 digits are cut into groups of four, each followed by a space, so the short last
        // group "123" also ends with a space.
        assertEquals("6222 0212 3456 7890 123 ", data.getStringExtra("com.brivono.ocrlib.number"));
        assertEquals("工商银行", data.getStringExtra("com.brivono.ocrlib.bankname"));

        // Result code 0 yields a toast instead of extras.
        ocr.ScanBankCardActivityResult(0, new Intent());
        assertEquals("扫描被取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownHidesItsViewAndReportsOnceTheTimeIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleTimeView timeView = new CircleTimeView(activity);
        timeView.setTimeSeconds(3);
        final List<String> finished = new ArrayList<>();
        CountdownController controller = new CountdownController(timeView);
        controller.setCallback(new CountdownController.CountdownCallback() {
            @Override
            public void onFinish2() {
                finished.add("finished");
            }
        });
        controller.start();
        // At 2900 ms of the 3 s countdown, the view is still visible and no finish has been
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, timeView.getVisibility());
        assertTrue(finished.isEmpty());

        // Another 200 ms reaches 3100 ms, past the 3 s mark, so the view is gone and finish was
        // reported once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, timeView.getVisibility());
        assertEquals("[finished]", finished.toString());
    }

    @Test
    public void motionPagesShowOneHintEachAndNoneForAnUnknownMotion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // One page per entry, so the count is 3. Page 0 holds motion 0 and page 2 holds motion 7.
        MotionPagerAdapter adapter = new MotionPagerAdapter(new int[]{0, 3, 7});

        assertEquals(3, adapter.getCount());
        LinearLayout blink = (LinearLayout) adapter.instantiateItem(container, 0);
        LinearLayout unknown = (LinearLayout) adapter.instantiateItem(container, 2);
        // The hint is the first child of each page. Motion 0 gives "note_wink" and motion 7 gives
        // empty text.
        assertEquals("note_wink", ((TextView) blink.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) unknown.getChildAt(0)).getText().toString());
    }
}
