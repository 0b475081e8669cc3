package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.model.bean.IdentifyInfoImageEntity;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.activity.IdentifyCommitSuccessActivity;
import com.ralderix.tiantian.ui.activity.certificate.IdentifyInfo.IdentifyInfoActivity;
import com.ralderix.tiantian.ui.widget.IdentifyItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.backend.StubBackend;
import stub.backend.User;

/** Jobs: the identity center's basic and senior pages, liveness, the ID card. */
public class IdentityTest extends AppTest {
    private static final String MOBILE = "13800138001";
    private final Screens screens = new Screens();
    private User user;

    @Before
    public void setUp() throws Exception {
        logIn(backend, MOBILE);
        user = backend.userByMobile(MOBILE);
    }

    /**
     * The status text on the right of an identify item.
     */
    private static String status(IdentifyCenterActivity center, int item) {
        return ((IdentifyItemLayout) center.findViewById(item)).getTv_right_text().getText().toString();
    }

    /** The ID card item runs the liveness check; its upload opens the ID card screen. */
    private IdentifyInfoActivity livenessThenIdCardScreen(IdentifyCenterActivity center) throws Exception {
        center.findViewById(R.id.pager_identify_basic_IDCard_info).performClick();
        screens.close(screens.next(center), center);
        // The ID card screen starts only once the liveness upload is answered, so wait until it is
        // queued.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return (IdentifyInfoActivity) screens.next(center);
    }

    @Test
    public void livenessUploadHandsTheFacesToTheIdCardScreen() throws Exception {
        IdentifyInfoActivity idCard = livenessThenIdCardScreen(screens.open(IdentifyCenterActivity.class));
        IdentifyInfoImageEntity faces = idCard.getIntent().getParcelableExtra("identifyInfoImageEntity");
        // Three pictures are stored, matching liveness frames 1, 3 and 4 for the first, second and
        // third face.
        assertEquals(3, user.pictures.size());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/liveness_1.png")), user.pictures.get(faces.getUserFaceFirst()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/liveness_3.png")), user.pictures.get(faces.getUserFaceSecond()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/liveness_4.png")), user.pictures.get(faces.getUserFaceThird()));
    }

    @Test
    public void idCardScannedFrontAndBackThenSubmitted() throws Exception {
        IdentifyCenterActivity center = screens.open(IdentifyCenterActivity.class);
        IdentifyInfoActivity idCard = livenessThenIdCardScreen(center);
        // A slow network: the front's upload is answered only once the back's has gone out.
        StubBackend.Route upload = backend.route("/api/user/userIdCardAuth/uploadPic");
        CountDownLatch backSent = new CountDownLatch(1);
        backend.route("/api/user/userIdCardAuth/uploadPic", request -> {
            if (request.files.containsKey("userIdCardBack")) {
                backSent.countDown();
            } else {
                // The ten-second cap ends the wait if the back is never sent. Because the back's
                // reply can now come first, the screen has to cope with replies out of order.
                backSent.await(10, TimeUnit.SECONDS);
            }
            return upload.handle(request);
        });
        idCard.findViewById(R.id.activity_identify_info_face).performClick();
        screens.close(screens.next(idCard), idCard);
        idCard.findViewById(R.id.activity_identify_info_back).performClick();
        screens.close(screens.next(idCard), idCard);
        // Both sides are done once both progress bars are gone.
        waitFor(() -> idCard.findViewById(R.id.activity_indentity_info_idcard_z_progressbar).getVisibility() == View.GONE
                && idCard.findViewById(R.id.activity_indentity_info_idcard_f_progressbar).getVisibility() == View.GONE);
        EditText number = idCard.findViewById(R.id.layout_identify_info_input_IDCard);
        assertEquals("林晓雨", ((TextView) idCard.findViewById(R.id.layout_identify_info_input_name)).getText().toString());
        assertEquals("330106199003071236", number.getText().toString());
        View submit = idCard.findViewById(R.id.activity_identify_info_button);

        number.setText("");
        submit.performClick();
        assertEquals("证件号不能为空", lastToast());
        // This number differs from the scanned one in the last digit and is refused. The toast may
        // come later, and the screen stays open.
        number.setText("330106199003071235");
        submit.performClick();
        waitFor(() -> "身份证号码有误".equals(lastToast()));
        assertFalse(idCard.isFinishing());

        number.setText("330106199003071236");
        submit.performClick();
        waitFor(idCard::isFinishing);
        assertEquals("杭州市公安局西湖分局", user.identity.get("userIssuingAuthority"));
        // Five pictures in all: the three faces plus the card's front and back.
        assertEquals(5, user.pictures.size());
        screens.close(idCard, center);
        waitFor(() -> "已认证".equals(status(center, R.id.pager_identify_basic_IDCard_info)));
        // One of three basic steps is done. The text keeps a leading space.
        assertEquals(" 1 / 3", ((TextView) center.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void personalInfoOpensAgainOnceItsCheckFails() {
        user.auth.put("userIdcardAuthStatus", "1");
        // Status "2" reads 处理中 and "3" reads 认证失败, after which the item can be opened again.
        user.auth.put("userInfoAuthStatus", "2");
        IdentifyCenterActivity center = screens.open(IdentifyCenterActivity.class);
        waitFor(() -> "处理中".equals(status(center, R.id.pager_identify_basic_personage_info)));
        user.auth.put("userInfoAuthStatus", "3");
        // Coming back to the center reloads the statuses.
        screens.comeBack(center);
        waitFor(() -> "认证失败".equals(status(center, R.id.pager_identify_basic_personage_info)));
        assertTrue(center.findViewById(R.id.pager_identify_basic_personage_info).isEnabled());
    }

    @Test
    public void stepsOpenInOrderThenTheSeniorPageSubmitsTheContacts() {
        // Registers phone contacts under the contacts authority so the senior submit has two
        // contacts to read.
        Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
        // the statuses fail to load: back still asks before leaving
        StubBackend.Route authStatus = backend.route("/api/user/authStatus");
        backend.route("/api/user/authStatus", request -> {
            throw new StubBackend.Failure("10000", "服务繁忙");
        });
        IdentifyCenterActivity center = screens.open(IdentifyCenterActivity.class);
        replies();
        // Back asks before leaving. The negative button keeps the center open, as the check after
        // the second back shows.
        center.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        backend.route("/api/user/authStatus", authStatus);
        screens.comeBack(center);
        replies();
        assertEquals("待认证", status(center, R.id.pager_identify_basic_IDCard_info));
        center.findViewById(R.id.pager_identify_basic_personage_info).performClick();
        // Steps open in order: personal info needs the ID card done, and the basic button needs
        // all three steps.
        assertEquals("请先完成身份信息填写", lastToast());
        center.findViewById(R.id.pager_identify_basic_btn).performClick();
        assertEquals("请先完成身份信息的填写", lastToast());
        center.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(center.isFinishing());

        user.auth.put("userIdcardAuthStatus", "1");
        user.auth.put("userInfoAuthStatus", "1");
        user.auth.put("userMobileAuthStatus", "2");
        screens.comeBack(center);
        waitFor(() -> "处理中".equals(status(center, R.id.pager_identify_basic_phone_info)));
        // ID card and personal info are done while mobile is 处理中, giving two of three, and the
        // button stays blocked.
        assertEquals(" 2 / 3", ((TextView) center.findViewById(R.id.tv_progress)).getText().toString());
        center.findViewById(R.id.pager_identify_basic_btn).performClick();
        assertEquals("手机运营商认证中", lastToast());

        user.auth.put("userMobileAuthStatus", "1");
        screens.comeBack(center);
        waitFor(() -> " 3 / 3".equals(((TextView) center.findViewById(R.id.tv_progress)).getText().toString()));
        center.findViewById(R.id.pager_identify_basic_btn).performClick();
        // With all three basic steps done, the button moves to the senior page at index 1.
        assertEquals(1, ((ViewPager) center.findViewById(R.id.identify_viewpager)).getCurrentItem());
        replies();
        assertEquals("待认证", status(center, R.id.pager_identify_senior_jingdong));
        center.findViewById(R.id.pager_identify_senior_btn).performClick();
        assertEquals("请先完成电商认证和社保或公积金认证", lastToast());

        // The jingdong and gongjijin statuses together meet the e-commerce plus social insurance
        // or fund rule.
        user.auth.put("userJingdongAuthStatus", "1");
        user.auth.put("userGongjijinAuthStatus", "1");
        screens.comeBack(center);
        waitFor(() -> "已认证".equals(status(center, R.id.pager_identify_senior_gongjijin)));
        center.findViewById(R.id.pager_identify_senior_btn).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(center).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is fed back with request code 1. The center then submits both contacts and
        // finishes.
        center.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(center::isFinishing);
        assertEquals(2, user.contacts.size());
        assertEquals("李娜", user.contacts.get(1).get("name"));
        assertEquals(IdentifyCommitSuccessActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
