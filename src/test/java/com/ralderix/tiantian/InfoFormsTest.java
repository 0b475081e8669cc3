package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.ralderix.tiantian.db.table.ContactInfoTable;
import com.ralderix.tiantian.db.table.PersonInfoTable;
import com.ralderix.tiantian.db.table.WorkInfoTable;
import com.ralderix.tiantian.model.bean.ContactInfoEntity;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;
import com.ralderix.tiantian.ui.activity.amap.AmapActivity;
import com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.ContactInfo.ContactInfoActivity;
import com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.PersonInfoActivity;
import com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.WorkInfo.WorkInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

import stub.backend.User;

/** Jobs: the personal, work and contact info forms, their local cache, and the address picker. */
public class InfoFormsTest extends AppTest {
    private static final String MOBILE = "13800138002";
    private final Screens screens = new Screens();
    private User user;

    @Before
    public void setUp() throws Exception {
        // The contact pickers read from these phone contacts. Contacts 1 and 2 give numbers;
        // contact 3 gives none.
        Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
        // Picker options come from the stored risk info. With it empty, the relation picker does
        // not open.
        prefs.setRiskInfo(new String(Files.readAllBytes(Paths.get("src/main/assets/riskinfo.json")), "UTF-8"));
        logIn(backend, MOBILE);
        user = backend.userByMobile(MOBILE);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly instead of typing keys.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Picks the option at index in the picker that the row opens. */
    private static void choose(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking a row only marks the item. The positive button applies it, and idle lets the
        // row's text update.
        shadowOf(picker.getListView()).performItemClick(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks in the map screen that the row opens the first input tip for the keyword. */
    private void pickAddress(Activity caller, int row, String keyword) throws Exception {
        caller.findViewById(row).performClick();
        AmapActivity map = (AmapActivity) screens.next(caller);
        // The search box is tapped before typing. Tips arrive asynchronously, hence the wait.
        map.findViewById(R.id.activity_amap_search_editext).performClick();
        type(map, R.id.activity_amap_search_editext, keyword);
        ListView tips = map.findViewById(R.id.activity_amap_search_listview);
        waitFor(() -> tips.getAdapter() != null && !tips.getAdapter().isEmpty());
        tips.performItemClick(null, 0, 0);
        // Closing the map hands the picked place back to the caller.
        screens.close(map, caller);
    }

    private void fillWork(WorkInfoActivity work) throws Exception {
        // Company type 1 is saved as industry 民营企业. Work age 3 reads 五年以上.
        choose(work, R.id.activity_workinfo_company_type_rl, 1);
        choose(work, R.id.activity_workinfo_worktype_rl, 2);
        choose(work, R.id.activity_workinfo_workAge_rl, 3);
        type(work, R.id.activity_workinfo_danwei_value, "青禾网络科技有限公司");
        pickAddress(work, R.id.activity_workinfo_danwei_address_rl, "科技大厦");
        type(work, R.id.activity_workinfo_danwei_address_detail_value, "12楼1203室");
        type(work, R.id.activity_workinfo_danwei_mobile_value, "057188886666");
        work.findViewById(R.id.activity_persion_info_btn).performClick();
    }

    private void fillContacts(ContactInfoActivity contacts) {
        // First relation 0 reads 父亲. Second relation 6 reads 朋友 and is saved with sid "7". Contact
        // 1 fills the first number and contact 2, 李娜, fills the second.
        choose(contacts, R.id.activity_contact_top_rl, 0);
        choose(contacts, R.id.activity_contact_bellow_rl, 6);
        contacts.findViewById(R.id.activity_contact_top_mobile_iv).performClick();
        screens.answer(contacts, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
        contacts.findViewById(R.id.activity_contact_bellow_mobile_value).performClick();
        screens.answer(contacts, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/2")));
        contacts.findViewById(R.id.activity_persion_info_btn).performClick();
    }

    /** Stores the work record again with the company's province given. */
    private static void storeCompanyProvince(WorkInfoEntity work, String province) {
        work.setUserCompanyProvince(province);
        // The table holds one work record, read back as its first row, so it is cleared before the
        // edited copy goes in.
        WorkInfoTable.getInstance().deleteAll();
        WorkInfoTable.getInstance().insert(work);
    }

    @Test
    public void addressPickedFromAKeywordSearch() throws Exception {
        PersonInfoActivity person = screens.open(PersonInfoActivity.class);
        person.findViewById(R.id.activity_personinfo_address_rl).performClick();
        AmapActivity map = (AmapActivity) screens.next(person);
        ListView nearby = map.findViewById(R.id.activity_amap_listview);
        // Nearby places load asynchronously. The nearest one is 梧桐苑小区.
        waitFor(() -> nearby.getAdapter() != null && !nearby.getAdapter().isEmpty());
        TextView nearest = nearby.getAdapter().getView(0, null, nearby).findViewById(R.id.amap_location_item_address);
        assertEquals("梧桐苑小区", nearest.getText().toString());
        map.findViewById(R.id.activity_amap_search_editext).performClick();
        type(map, R.id.activity_amap_search_editext, "书屋");
        ListView tips = map.findViewById(R.id.activity_amap_search_listview);
        waitFor(() -> tips.getAdapter() != null && !tips.getAdapter().isEmpty());
        tips.performItemClick(null, 0, 0);
        // the map turns its location layer off before the screen goes
        ((MapView) map.findViewById(R.id.mapview)).getMap().setMyLocationEnabled(false);
        screens.close(map, person);
        assertEquals("枫林书屋文三店", text(person, R.id.activity_personinfo_address_value));
        // a tip in an autonomous region
        pickAddress(person, R.id.activity_personinfo_address_rl, "青城");
        assertEquals("青城公园", text(person, R.id.activity_personinfo_address_value));
    }

    @Test
    public void workInfoSavedAndRestored() throws Exception {
        WorkInfoActivity work = screens.open(WorkInfoActivity.class);
        work.findViewById(R.id.activity_persion_info_btn).performClick();
        assertEquals("请选择从事行业", lastToast());
        fillWork(work);
        assertTrue(work.isFinishing());
        // Null means no caller waits for a result. Leaving the form still stores it locally.
        screens.close(work, null);
        // The row is written after the screen closes, so wait for it.
        waitFor(() -> !WorkInfoTable.getInstance().loadAll().isEmpty());
        assertTrue(prefs.isWorkInfoFilled());
        WorkInfoEntity saved = WorkInfoTable.getInstance().loadAll().get(0);
        assertEquals("2", saved.getUserWorkIndustrySid());
        // The latitude comes from the picked address.
        assertEquals("30.2808", saved.getUserCompanyAddressLat());

        WorkInfoActivity again = screens.open(WorkInfoActivity.class);
        waitFor(() -> "民营企业".equals(text(again, R.id.activity_workinfo_company_type_value)));
        // Restored values show the address as province, city and district, and the work age as its
        // label.
        assertEquals("浙江省杭州市西湖区", text(again, R.id.activity_workinfo_danwei_address_value));
        assertEquals("五年以上", text(again, R.id.activity_workinfo_workAge_value));
        // Clearing the phone and submitting leaves the filled flag set.
        type(again, R.id.activity_workinfo_danwei_mobile_value, "");
        again.findViewById(R.id.activity_persion_info_btn).performClick();
        screens.close(again, null);
        assertTrue(prefs.isWorkInfoFilled());
    }

    @Test
    public void formsSavedAfterAPickerIsLeftWithoutAChoice() throws Exception {
        // The table starts empty, so the row found later was written by this screen.
        assertTrue(WorkInfoTable.getInstance().loadAll().isEmpty());
        WorkInfoActivity work = screens.open(WorkInfoActivity.class);
        choose(work, R.id.activity_workinfo_company_type_rl, 1);
        work.findViewById(R.id.activity_workinfo_danwei_address_rl).performClick();
        // The map is closed with nothing picked, yet the form keeps the company type.
        screens.close(screens.next(work), work);
        screens.close(work, null);
        waitFor(() -> !WorkInfoTable.getInstance().loadAll().isEmpty());
        assertEquals("民营企业", WorkInfoTable.getInstance().loadAll().get(0).getUserWorkIndustry());

        ContactInfoActivity contacts = screens.open(ContactInfoActivity.class);
        choose(contacts, R.id.activity_contact_top_rl, 0);
        contacts.findViewById(R.id.activity_contact_top_mobile_iv).performClick();
        // A null answer stands for a contact picker left without a choice.
        screens.answer(contacts, null);
        screens.close(contacts, null);
        waitFor(() -> !ContactInfoTable.getInstance().loadAll().isEmpty());
        assertEquals("父亲", ContactInfoTable.getInstance().loadAll().get(0).getUserRelationFirst());
    }

    @Test
    public void relationPickerStaysShutWithoutStoredOptions() {
        prefs.setRiskInfo("");
        ContactInfoActivity contacts = screens.open(ContactInfoActivity.class);
        contacts.findViewById(R.id.activity_contact_top_rl).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactsPickedFromThePhoneSavedAndRestored() {
        ContactInfoActivity contacts = screens.open(ContactInfoActivity.class);
        contacts.findViewById(R.id.activity_persion_info_btn).performClick();
        // Submitting with nothing chosen names the first relation as missing.
        assertEquals("请选择第一联系人与本人关系", lastToast());
        // A contact deleted since the picker listed it leaves the number empty.
        contacts.findViewById(R.id.activity_contact_top_mobile_iv).performClick();
        screens.answer(contacts, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/3")));
        // No dialog shows, and the number stays empty.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", text(contacts, R.id.activity_contact_top_mobile_value));
        fillContacts(contacts);
        assertTrue(contacts.isFinishing());
        screens.close(contacts, null);
        waitFor(() -> !ContactInfoTable.getInstance().loadAll().isEmpty());
        assertTrue(prefs.isContactInfoFilled());
        ContactInfoEntity saved = ContactInfoTable.getInstance().loadAll().get(0);
        assertEquals("李娜", saved.getUserRelationNameSecond());
        assertEquals("7", saved.getUserRelationSecondSid());

        ContactInfoActivity again = screens.open(ContactInfoActivity.class);
        // The restored number is shown grouped as 3, 4 and 4 digits.
        waitFor(() -> "138 0013 8101".equals(text(again, R.id.activity_contact_top_mobile_value)));
        assertEquals("朋友", text(again, R.id.activity_contact_bellow_value));
    }

    @Test
    public void personalInfoSubmittedAndRestored() throws Exception {
        // The ID card step counts as done, which the personal info submit needs.
        user.auth.put("userIdcardAuthStatus", "1");
        PersonInfoActivity person = screens.open(PersonInfoActivity.class);
        pickAddress(person, R.id.activity_personinfo_address_rl, "梧桐苑");
        type(person, R.id.activity_personinfo_details_address_value, "3幢2单元501室");
        choose(person, R.id.activity_personinfo_live_time_rl, 2);
        choose(person, R.id.activity_personinfo_education_rl, 1);
        choose(person, R.id.activity_personinfo_marriage_rl, 0);
        choose(person, R.id.activity_personinfo_income_rl, 3);
        person.findViewById(R.id.activity_persion_info_btn).performClick();
        // Submit is refused while the work info is incomplete.
        assertEquals("工作信息填写不完整", lastToast());

        person.findViewById(R.id.activity_person_info_work_rl).performClick();
        WorkInfoActivity work = (WorkInfoActivity) screens.next(person);
        fillWork(work);
        screens.close(work, person);
        person.findViewById(R.id.activity_person_info_contact_rl).performClick();
        ContactInfoActivity contacts = (ContactInfoActivity) screens.next(person);
        fillContacts(contacts);
        screens.close(contacts, person);
        waitFor(() -> !WorkInfoTable.getInstance().loadAll().isEmpty() && !ContactInfoTable.getInstance().loadAll().isEmpty());
        // Picking again replaces the earlier 梧桐苑 address, so the submit sends 枫林书屋文三店.
        pickAddress(person, R.id.activity_personinfo_address_rl, "书屋");
        WorkInfoEntity stored = WorkInfoTable.getInstance().loadAll().get(0);
        String province = stored.getUserCompanyProvince();
        // A stored work record without the company province makes the submit fail with a relocate
        // toast and no dialog left showing. Putting the province back lets the submit through.
        storeCompanyProvince(stored, null);
        person.findViewById(R.id.activity_persion_info_btn).performClick();
        waitFor(() -> "单位所在地定位出错,请重新选取".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        storeCompanyProvince(stored, province);
        person.findViewById(R.id.activity_persion_info_btn).performClick();
        waitFor(person::isFinishing);
        // No log line may contain a contact's name.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("李娜")));
        assertEquals("1", user.auth.get("userInfoAuthStatus"));
        assertEquals("枫林书屋文三店", user.personalInfo.get("userLivingAddress"));
        // Income row 3 is sent as "4". The second contact's number is sent as 13900139102.
        assertEquals("4", user.personalInfo.get("userIncome"));
        assertEquals("13900139102", user.personalInfo.get("userRelationMobileSecond"));
        assertEquals("青禾网络科技有限公司", user.personalInfo.get("userCompanyName"));

        screens.close(person, null);
        waitFor(() -> !PersonInfoTable.getInstance().loadAll().isEmpty());
        PersonInfoActivity again = screens.open(PersonInfoActivity.class);
        waitFor(() -> "枫林书屋文三店".equals(text(again, R.id.activity_personinfo_address_value)));
        // Education row 1 is restored as 大专.
        assertEquals("大专", text(again, R.id.activity_personinfo_education_value));
        type(again, R.id.activity_personinfo_details_address_value, "3幢2单元502室");
        // A restored form can be edited and sent again.
        again.findViewById(R.id.activity_persion_info_btn).performClick();
        waitFor(again::isFinishing);
        assertEquals("3幢2单元502室", user.personalInfo.get("userLivingAddressDetail"));
    }
}
