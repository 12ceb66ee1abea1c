/*
 * Drives the administrator screens end to end under Robolectric and checks both what the screens
 * show and the rows the inherited server object keeps in server.store. Covered are admin sign-up
 * and kindergarten registration, the class, teacher and staff wizard, viewing and editing the
 * kindergarten, adding and deleting children, and the dashboard. The small helpers type into
 * fields, pop and check the next started intent, and run the first sign-up step. The 138 phone
 * numbers used belong to users already in the store, while the 137 numbers are new accounts the
 * tests register.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nordavo.administrator.childteach.entity.Instance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 6: register a kindergarten, set it up, view and edit it, its children, the dashboard. */
public class AdminTest extends StubTest {

    /**
     * Sets the text directly, without key events; the id must name an EditText in the activity or
     * the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Consumes the next intent the activity started and asserts its target class by name; it
     * returns the intent so the caller can build that activity with its extras, and fails with
     * NullPointerException when nothing was started.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Fills step one with the phone and a matching password pair, taps register and settles;
     * callers check the outcome, because a taken phone leaves no started activity.
     */
    private Administratorregistration signUp(String phone) {
        Administratorregistration reg = Robolectric.buildActivity(Administratorregistration.class).setup().get();
        type(reg, R.id.ed_phone, phone);
        type(reg, R.id.ed_password, "abc123");
        type(reg, R.id.ed_determinepassword, "abc123");
        click(reg, R.id.register_tv);
        settle();
        return reg;
    }

    @Test
    public void registersAKindergartenAndItsAdmin() {
        // A new phone, so sign-up succeeds and hands over to Administratorregistration1 with an
        // intent that is passed on to it.
        Intent step2 = next(signUp("13700000009"), Administratorregistration1.class);
        Administratorregistration1 a = Robolectric.buildActivity(Administratorregistration1.class, step2).setup().get();
        settle();
        type(a, R.id.edit_Kindergartenname, "星星幼儿园");
        // 否 answers the chain question, which the store later shows as IsChain false.
        click(a, R.id.te_whether);
        pick("否");
        click(a, R.id.te_province);
        pick("山东省");
        // Each pick that feeds the next menu is followed by settle before that menu is opened.
        settle();
        click(a, R.id.te_city);
        pick("青岛市");
        settle();
        click(a, R.id.te_region);
        pick("市北区");
        type(a, R.id.add_content, "辽宁路2号");
        click(a, R.id.registrationcomplete);
        // Confirms the registration in the dialog it shows.
        clickInDialog(R.id.butt_shezhianniu2);
        settle();

        Intent wizard = next(a, Registrationcompleted.class);
        JsonObject kind = server.store.rows("kinds", "KindName", "星星幼儿园").get(0);
        // The stored district id for 市北区 is 370203, so the id behind the picked name is saved, not
        // the name.
        assertEquals("370203", kind.get("DistrictID").getAsString());
        assertEquals("false", kind.get("IsChain").getAsString());
        // The wizard receives the new kindergarten's KindCode as its searchId extra.
        assertEquals(kind.get("KindCode").getAsString(), wizard.getStringExtra("searchId"));
        // The registering phone becomes an admin user.
        assertEquals("true", server.store.rows("users", "LoginCode", "13700000009").get(0).get("IsAdmin").getAsString());
    }

    @Test
    public void refusesAnAdminPhoneThatIsTaken() {
        // 13800000003 already exists, so sign-up is refused with a toast and nothing is started.
        Administratorregistration reg = signUp("13800000003");
        awaitToast("存在重复的管理员账号");
        assertEquals(null, shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void clearsTheCityAndDistrictWhenTheProvinceIsChosenAgain() {
        Intent step2 = next(signUp("13700000010"), Administratorregistration1.class);
        Administratorregistration1 a = Robolectric.buildActivity(Administratorregistration1.class, step2).setup().get();
        settle();
        choosesTheProvinceAgain(a);
    }

    /** Chooses 山东省, 青岛市, 市北区, then the province 北京市: the city and district are cleared, and 区 asks for a city first. */
    private void choosesTheProvinceAgain(Activity a) {
        // Used for both Administratorregistration1 and Viewthepark, so both screens must share
        // these view ids.
        click(a, R.id.te_province);
        pick("山东省");
        settle();
        click(a, R.id.te_city);
        pick("青岛市");
        settle();
        click(a, R.id.te_region);
        pick("市北区");
        click(a, R.id.te_province);
        pick("北京市");
        settle();
        assertEquals("", text(a.getWindow().getDecorView(), R.id.te_city));
        assertEquals("", text(a.getWindow().getDecorView(), R.id.te_region));
        click(a, R.id.te_region);
        awaitToast("请先选择市");
    }

    @Test
    public void setsUpClassesTeachersAndStaffWhoCanThenLogIn() {
        // 13800000001 is the admin of K001, which already owns class 101 (大一班).
        logIn("13800000001");
        Registrationcompleted wizard = Robolectric.buildActivity(Registrationcompleted.class).setup().get();
        settle();
        // 班级: 以大一班为样子新建, 再按删除也不删掉大一班
        ListView classes = (ListView) wizard.findViewById(R.id.listView_one);
        // Tapping row 0 makes it the delete target and fills the form from it; grade and name are
        // then overridden, so the save creates 中二班.
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        click(wizard, R.id.te_schoolyear);
        pick(0);
        click(wizard, R.id.te_grade);
        pick("中班");
        type(wizard, R.id.edi_classname, "中二班");
        click(wizard, R.id.te_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        // The successful add reloads the list, which clears the delete target set by the row tap.
        settle();
        String classCode = server.store.rows("classes", "ClassName", "中二班").get(0).get("ClassCode").getAsString();
        // Delete after the reload carries no selected class, so class 101 from row 0 must still
        // exist, as asserted below.
        click(wizard, R.id.te_delete);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals(1, server.store.rows("classes", "ClassCode", "101").size());
        // The list count equals the store's classes for K001, showing the list was reloaded after
        // the add.
        assertEquals(server.store.rows("classes", "KindCode", "K001").size(), ((ListView) wizard.findViewById(R.id.listView_one)).getAdapter().getCount());
        // 教师
        click(wizard, R.id.nextpage_tv);
        settle();
        click(wizard, R.id.te1_grade);
        // The class just added is offered on the teacher page, and the teacher's stored row gets
        // its ClassCode.
        pick("中二班");
        type(wizard, R.id.edi_name, "孙老师");
        type(wizard, R.id.edi_phone, "13700000011");
        click(wizard, R.id.te1_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals(classCode, server.store.rows("users", "LoginCode", "13700000011").get(0).get("ClassCode").getAsString());
        // 岗位
        click(wizard, R.id.nextpage_tv);
        settle();
        click(wizard, R.id.te2_schoolyear);
        // 保健医 is stored as post code P02 on the new staff row.
        pick("保健医");
        type(wizard, R.id.name_staff, "周医生");
        type(wizard, R.id.phone_staff, "13700000012");
        click(wizard, R.id.te2_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals("P02", server.store.rows("users", "LoginCode", "13700000012").get(0).get("PostCode").getAsString());

        // Clears the logged-in user held in Instance so the teacher's login starts without the
        // admin's session.
        Instance.mUser = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new teacher logs in with 123456 although the wizard typed no password for it.
        login.doLogin("13700000011", "123456");
        await(login::isFinishing);
        // A teacher's login lands on Addchildren, with the new class as its class.
        next(login, Addchildren.class);
        assertEquals("中二班", Instance.getUser().getTeacherInfo().getClassName());
    }

    @Test
    public void refusesATeacherOrStaffPhoneThatIsTaken() {
        // Counts all users first so the end can show that neither refused add stored a row.
        int users = server.store.rows("users", u -> true).size();
        logIn("13800000001");
        Registrationcompleted wizard = Robolectric.buildActivity(Registrationcompleted.class).setup().get();
        settle();
        click(wizard, R.id.nextpage_tv);
        settle();
        click(wizard, R.id.te1_grade);
        pick(0);
        type(wizard, R.id.edi_name, "重复");
        // 13800000002 is already a user, so the teacher add is refused with the duplicate notice
        // read below.
        type(wizard, R.id.edi_phone, "13800000002");
        click(wizard, R.id.te1_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals("存在重复的教师账号!", text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), R.id.textV));
        click(wizard, R.id.nextpage_tv);
        settle();
        click(wizard, R.id.te2_schoolyear);
        pick(0);
        type(wizard, R.id.name_staff, "重复");
        // 13800000003 is already a user, so the staff add is refused the same way.
        type(wizard, R.id.phone_staff, "13800000003");
        click(wizard, R.id.te2_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals("存在重复的岗位账号!", text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), R.id.textV));
        assertEquals(users, server.store.rows("users", u -> true).size());
    }

    @Test
    public void aTappedTeacherOrStaffRowFillsItsClassDutyAndPost() {
        logIn("13800000001");
        Registrationcompleted wizard = Robolectric.buildActivity(Registrationcompleted.class).setup().get();
        settle();
        click(wizard, R.id.nextpage_tv);
        settle();
        // Switches the teacher page to the list whose first row is tapped next.
        click(wizard, R.id.radio_Button2);
        ListView teachers = (ListView) wizard.findViewById(R.id.listView_tow);
        // Row 0 supplies class and duty, so the saved teacher gets ClassCode 101 and DutyCode 1.
        teachers.performItemClick(teachers.getAdapter().getView(0, null, teachers), 0, 0);
        type(wizard, R.id.edi_name, "赵老师");
        type(wizard, R.id.edi_phone, "13700000021");
        click(wizard, R.id.te1_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        JsonObject teacher = server.store.rows("users", "LoginCode", "13700000021").get(0);
        assertEquals("101", teacher.get("ClassCode").getAsString());
        assertEquals("1", teacher.get("DutyCode").getAsString());
        // 新列表里没有选中行: 删除不删掉先前点过的张老师
        click(wizard, R.id.te1_delete);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        // U003 is still stored, so the delete after the save's reload removed nobody.
        assertEquals(1, server.store.rows("users", "UserCode", "U003").size());
        click(wizard, R.id.nextpage_tv);
        settle();
        ListView staff = (ListView) wizard.findViewById(R.id.listView_tow);
        // The first staff row supplies its post, so the new staff member is saved with P01.
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        type(wizard, R.id.name_staff, "钱园长");
        type(wizard, R.id.phone_staff, "13700000022");
        click(wizard, R.id.te2_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals("P01", server.store.rows("users", "LoginCode", "13700000022").get(0).get("PostCode").getAsString());
        click(wizard, R.id.te2_delete);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        // U002 is still stored, so the staff delete after a reload removed nobody either.
        assertEquals(1, server.store.rows("users", "UserCode", "U002").size());
    }

    @Test
    public void viewsAndEditsTheKindergarten() {
        logIn("13800000001");
        Registrationcompleted wizard = Robolectric.buildActivity(Registrationcompleted.class).setup().get();
        // pre_tv leads from the wizard to Viewthepark, which is built from the started intent.
        click(wizard, R.id.pre_tv);
        Viewthepark park = Robolectric.buildActivity(Viewthepark.class, next(wizard, Viewthepark.class)).setup().get();
        settle();
        // The kindergarten's stored name, chain flag and district are shown on load.
        assertEquals("阳光幼儿园", text(park.getWindow().getDecorView(), R.id.edit_Kindergartenname));
        assertEquals("否", text(park.getWindow().getDecorView(), R.id.te_whether));
        assertEquals("市南区", text(park.getWindow().getDecorView(), R.id.te_region));
        // Runs the same province reset as registration, leaving city and district empty on screen.
        choosesTheProvinceAgain(park);
        type(park, R.id.edit_Kindergartenname, "阳光实验幼儿园");
        click(park, R.id.tex_bao);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        JsonObject kind = server.store.rows("kinds", "KindCode", "K001").get(0);
        assertEquals("阳光实验幼儿园", kind.get("KindName").getAsString());
        assertEquals("false", kind.get("IsChain").getAsString());
        // No new district is picked, yet the stored district stays 370202 (市南区), so clearing the
        // fields on screen does not erase it.
        assertEquals("370202", kind.get("DistrictID").getAsString());
    }

    @Test
    public void addsAndDeletesChildrenAndRefusesADuplicatePhone() {
        // 13800000003 is the teacher of class 101, whose children are listed.
        logIn("13800000003");
        int children = server.store.rows("children", "ClassCode", "101").size();
        Addchildren a = Robolectric.buildActivity(Addchildren.class).setup().get();
        settle();
        assertEquals(children, ((ListView) a.findViewById(R.id.listView_tow)).getAdapter().getCount());
        type(a, R.id.edi_name2, "钱四四");
        type(a, R.id.edi_phone, "13900000004");
        click(a, R.id.te1_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        ListView list = (ListView) a.findViewById(R.id.listView_tow);
        // The add reloads the list, which grows by one.
        assertEquals(children + 1, list.getAdapter().getCount());
        assertEquals("101", server.store.rows("children", "ChildName", "钱四四").get(0).get("ClassCode").getAsString());

        type(a, R.id.edi_name2, "孙五五");
        // 13900000001 is already a child's phone, so this add is refused and nothing is stored.
        type(a, R.id.edi_phone, "13900000001");
        click(a, R.id.te1_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertEquals("存在重复的手机号!", text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), R.id.textV));
        assertTrue(server.store.rows("children", "ChildName", "孙五五").isEmpty());

        // Row 0 is CH001, which the following delete removes.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(a, R.id.te1_delete);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        assertTrue(server.store.rows("children", "ChildCode", "CH001").isEmpty());
        assertEquals(children, ((ListView) a.findViewById(R.id.listView_tow)).getAdapter().getCount());

        // a child picked before 添加 + 保存 is not the one that a later 删除 deletes (the list was reloaded)
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(a, R.id.te1_addto);
        type(a, R.id.edi_name2, "周六六");
        type(a, R.id.edi_phone, "13900000006");
        click(a, R.id.te1_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        click(a, R.id.te1_delete);
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
        // CH002 survives, because the save's reload cleared the row picked before it.
        assertFalse(server.store.rows("children", "ChildCode", "CH002").isEmpty());
    }

    @Test
    public void listsTheFirstClasssChildrenForAnAdminWhoTeaches() {
        JsonObject admin = server.store.rows("users", "LoginCode", "13800000001").get(0);
        // Edits the stored admin row before login so the session reports the admin as teacher of
        // class 101.
        admin.addProperty("IsTeacher", "true");
        admin.addProperty("ClassCode", "101");
        logIn("13800000001");
        Addchildren a = Robolectric.buildActivity(Addchildren.class).setup().get();
        settle();
        // The class menu label shows 大一班, the class of code 101, and the list shows that class's
        // children.
        assertEquals("大一班", text(a.getWindow().getDecorView(), R.id.mPopMenu_tex));
        assertEquals(server.store.rows("children", "ClassCode", "101").size(), ((ListView) a.findViewById(R.id.listView_tow)).getAdapter().getCount());
    }

    @Test
    public void dashboardShowsTheCarouselOpensTilesByRoleAndAsksBeforeExit() {
        // 13800000002 is the director, whose dashboard offers the tiles clicked below.
        logIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Moving one page moves the enabled dot from index 0 to index 1.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());

        click(main, R.id.dai_tex);
        next(main, DailyObserver.class);
        click(main, R.id.san2);
        next(main, DirectorApproval.class);
        // This tile shows a dialog instead of starting an activity.
        click(main, R.id.fa1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出乐乐8号？", shadowOf(exit).getTitle().toString());
        // The positive button of the exit dialog finishes the activity.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the click posted to the main looper before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
