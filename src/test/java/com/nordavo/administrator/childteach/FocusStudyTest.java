/*
 * Exercises the focus and study screens under Robolectric against the stub server, reading lists
 * back from the screens and saved records from `server.store`. Helpers build a screen and wait for
 * its asynchronous load, turn the three date wheels to a fixed day, and follow started intents
 * into detail screens with next, which checks the target class before building it. EveryDayFocus
 * tabs are found by fragment type, because each tab's list lives in its fragment's view. Several
 * tests seed the server with post before logging in, and the first writes attendance through
 * Diligent so that the daily summary has a record to show.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.nordavo.administrator.childteach.calendar.WheelView;
import com.nordavo.administrator.childteach.fragment.TakeMedicineFragment;
import com.nordavo.administrator.childteach.fragment.VacateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 to 16: everyday focus (summary, leave, medicine) and study (reading, home study, stories, assessments). */
public class FocusStudyTest extends StubTest {

    /** Taps the date, turns the wheels to the given day and confirms. */
    private static void pickDate(Activity a, int viewId, int year, int month, int day) {
        click(a, viewId);
        // The wheels are indexed from zero, and the year wheel starts at 1950: for 2026-12-10 the
        // indexes are 76, 11 and 9.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.date_picker_year)).setCurrentItem(year - 1950);
        ((WheelView) pop.findViewById(R.id.date_picker_month)).setCurrentItem(month - 1);
        ((WheelView) pop.findViewById(R.id.date_picker_day)).setCurrentItem(day - 1);
        pop.findViewById(R.id.date_picker_ok).performClick();
    }

    /** EveryDayFocus, once its class is known. */
    private static EveryDayFocus focus() {
        EveryDayFocus focus = Robolectric.buildActivity(EveryDayFocus.class).setup().get();
        // classCode is read straight from the activity; it stays null until the class load
        // finishes.
        await(() -> focus.classCode != null);
        return focus;
    }

    /** Opens the tab and waits for its first list (of today); returns the list of the tab's fragment. */
    private static ListView openTab(EveryDayFocus focus, int tabId, Class<?> tab) {
        click(focus, tabId);
        // Runs the work posted by the tab click so the tab's fragment is added before the lookup.
        ShadowLooper.idleMainLooper();
        // The manager may also hold fragments of tabs opened earlier, so each is matched by type.
        for (Fragment f : focus.getSupportFragmentManager().getFragments()) {
            if (!tab.isInstance(f)) continue;
            ListView list = (ListView) f.getView().findViewById(R.id.listView);
            // An adapter being set marks the end of the tab's first load.
            await(() -> list.getAdapter() != null);
            return list;
        }
        // Reached only when no fragment of that type has been added.
        return null;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static ListView rows(Activity study) {
        return (ListView) study.findViewById(R.id.mylistview);
    }

    /** The next screen that this one started, built with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the newest started intent off Robolectric's queue, so each call reads the next
        // screen opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names if a different screen was opened, before any build is tried.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void dailySummaryOfAChildShowsWhatWasObservedThatDay() {
        logIn("13800000003");
        Diligent attendance = Robolectric.buildActivity(Diligent.class).setup().get();
        // Waits for the class's three children before working with the rows.
        await(() -> rows(attendance).getChildCount() == 3);
        pickDate(attendance, R.id.di_yi, 2026, 12, 10);
        settle();
        // Sets b2 for the first child only, so exactly one daily row is expected.
        rows(attendance).getChildAt(0).findViewById(R.id.b2).performClick();
        click(attendance, R.id.text_diligent_preservation);
        clickInDialog(R.id.butt_shezhianniu2);
        await(() -> server.store.rows("daily", "ChildCode", "CH001").size() == 1);

        EveryDayFocus focus = focus();
        // The summary list loads for today on open; the adapter check waits for that first load.
        ListView summary = (ListView) focus.findViewById(R.id.myListView);
        await(() -> summary.getAdapter() != null);
        assertEquals("刘一一", text(focus, R.id.everyday_focus_studentSelected));
        pickDate(focus, R.id.everyday_focus_timeTv, 2026, 12, 10);
        click(focus, R.id.dui);
        // The list first holds today's summary, so this waits until its first item shows the
        // day-10 attendance entry.
        await(() -> summary.getChildCount() > 1 && text(summary.getChildAt(0), R.id.everyday_item_contentTv).equals("考勤：病假"));
        assertEquals("刘一一", text(focus, R.id.studentName));
        assertEquals("一日常规", text(summary.getChildAt(0), R.id.everyday_item_titleTv));
    }

    @Test
    public void teacherApprovesALeaveForTheDayAndSeesItAgain() {
        logIn("13800000003");
        EveryDayFocus focus = focus();
        ListView rows = openTab(focus, R.id.vacateTv, VacateFragment.class);
        // Opening the medicine tab and coming back checks that the leave list keeps its rows
        // across tab switches.
        openTab(focus, R.id.takeMedicineTv, TakeMedicineFragment.class);
        click(focus, R.id.vacateTv);
        pickDate(focus, R.id.everyday_focus_timeTv, 2026, 12, 10);
        await(() -> rows.getChildCount() == 2);
        assertEquals("刘一一", text(rows.getChildAt(0), R.id.studentName_tv));
        assertEquals("病假", text(rows.getChildAt(0), R.id.vacateType_tv));
        assertEquals("早接", text(rows.getChildAt(1), R.id.vacateType_tv));
        // Approves only the first request, so the two stored states differ.
        rows.getChildAt(0).findViewById(R.id.agree_btn).performClick();
        click(focus, R.id.everyday_focus_completeTv);
        awaitToast("保存成功");
        assertEquals("1", server.store.rows("leaves", "ChildCode", "CH001").get(0).get("LeaveState").getAsString());
        // The unapproved request keeps LeaveState "0" after the save.
        assertEquals("0", server.store.rows("leaves", "ChildCode", "CH002").get(0).get("LeaveState").getAsString());

        EveryDayFocus reopened = focus();
        ListView again = openTab(reopened, R.id.vacateTv, VacateFragment.class);
        pickDate(reopened, R.id.everyday_focus_timeTv, 2026, 12, 10);
        // After reopening, the button text shows each request's saved state.
        await(() -> again.getChildCount() == 2 && "批准".equals(text(again.getChildAt(0), R.id.agree_btn)));
        assertEquals("待批", text(again.getChildAt(1), R.id.agree_btn));
    }

    @Test
    public void adminRecordsMedicineTakenByTwoChildren() throws IOException {
        // Adds an empty second class, used by the class switch at the end of this test.
        post("/BasClass/PostIns", "{UserCode:'U001',PassWord:'123456',ClassName:'小一班',GradeCode:'G1',YearCode:'Y2026'}");
        logIn("13800000001");
        EveryDayFocus focus = focus();
        assertEquals("大一班", text(focus, R.id.everyday_focus_classSelectTv));
        ListView rows = openTab(focus, R.id.takeMedicineTv, TakeMedicineFragment.class);
        pickDate(focus, R.id.everyday_focus_timeTv, 2026, 12, 10);
        await(() -> rows.getChildCount() == 2);
        assertEquals("赵三三", text(rows.getChildAt(1), R.id.studentName_tv));
        assertEquals("感冒药，午饭后一包", text(rows.getChildAt(0), R.id.take_medicine_explain_ed));
        // Taps the state button in both rows and checks each label changes at once, before saving.
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.have_medicine_state_btn).performClick();
            assertEquals("已服药", text(rows.getChildAt(i), R.id.have_medicine_state_btn));
        }
        click(focus, R.id.everyday_focus_completeTv);
        awaitToast("保存成功");
        // Both records are saved with MedicineState "1".
        assertEquals(2, server.store.rows("medicines", "MedicineState", "1").size());
        // 开过请假页再换班: 服药页也换到新班
        openTab(focus, R.id.vacateTv, VacateFragment.class);
        // Switching to the empty class must empty the medicine list even though the leave tab was
        // opened since.
        click(focus, R.id.everyday_focus_classSelectTv);
        pick("小一班");
        click(focus, R.id.takeMedicineTv);
        await(() -> rows.getChildCount() == 0);
    }

    @Test
    public void readingRecordsOfEachChildOpenTheirDetail() {
        logIn("13800000003");
        Study study = Robolectric.buildActivity(Study.class).setup().get();
        // Two date groups are listed, newest first.
        await(() -> rows(study).getChildCount() == 2);
        assertEquals("刘一一", text(study, R.id.name_tex));
        View newest = rows(study).getChildAt(0);
        assertEquals("2026-12-11", text(newest, R.id.Charea_text));
        // Each date group holds its own nested list of records.
        View read = ((ListView) newest.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("《猜猜我有多爱你》-", text(read, R.id.ea_text));
        read.findViewById(R.id.diao).performClick();
        Study_Onedetails detail = next(study, Study_Onedetails.class);
        await(() -> text(detail, R.id.booktex).equals("《猜猜我有多爱你》"));
        assertEquals("爸爸", text(detail, R.id.relativestex));
        assertEquals("刘爸爸", text(detail, R.id.signreadertiex));
        // The rating must be exactly 5; the delta is zero.
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingBar1)).getRating(), 0f);

        click(study, R.id.name_tex);
        pick(1);
        // The second child has a single record, so the list shrinks to one group.
        await(() -> rows(study).getChildCount() == 1 && text(rows(study).getChildAt(0), R.id.ea_text).equals("《大卫不可以》-"));
        click(study, R.id.text_newreadinglist);
        next(study, Newreadinglist.class);
    }

    @Test
    public void homeStudyTasksOfTheChildOpenTheHandedBackOneAndTheOpenOne() {
        logIn("13800000003");
        Study study = Robolectric.buildActivity(Study.class).setup().get();
        settle();
        click(study, R.id.tex_study_fragment);
        await(() -> rows(study).getChildCount() == 2);
        // The first group holds the open task and the second the handed-back one.
        View open = ((ListView) rows(study).getChildAt(0).findViewById(R.id.listView)).getChildAt(0);
        assertEquals("数一数家里的门", text(open, R.id.ea_text));
        assertEquals("未交回", text(open, R.id.replytext));
        View back = ((ListView) rows(study).getChildAt(1).findViewById(R.id.listView)).getChildAt(0);
        assertEquals("已交回", text(back, R.id.replytext));
        back.findViewById(R.id.stutow_click).performClick();
        Alreadyhandedback detail = next(study, Alreadyhandedback.class);
        await(() -> text(detail, R.id.activitytitle_tex).equals("和家人一起种豆子"));
        assertEquals("张老师", text(detail, R.id.personnametitle_tex));
        assertEquals("刘妈妈", text(detail, R.id.signrrtiex));
        assertTrue(text(detail, R.id.activity_prepare_tv).contains("豆子第三天发芽了"));

        // The row view found earlier is reused; it is still attached, since no reload happened in
        // between.
        open.findViewById(R.id.stutow_click).performClick();
        Noreturn noreturn = next(study, Noreturn.class);
        await(() -> text(noreturn, R.id.activitytitle_tex).equals("数一数家里的门"));
        click(noreturn, R.id.dantext);
        // The tap on dantext closes the screen.
        assertTrue(noreturn.isFinishing());
    }

    /** A class without children shows no record of the child picked in the class before. */
    @Test
    public void aClassWithoutChildrenShowsNoRecordOfAnotherClasssChild() throws IOException {
        post("/BasClass/PostIns", "{UserCode:'U001',PassWord:'123456',ClassName:'小一班',GradeCode:'G1',YearCode:'Y2026'}");
        logIn("13800000001");
        Study study = Robolectric.buildActivity(Study.class).setup().get();
        await(() -> rows(study).getChildCount() == 2);
        click(study, R.id.mPopMenu_tex);
        pick(1);
        settle();
        // The empty class lists nothing, not even the previous child's records.
        assertEquals(0, rows(study).getChildCount());
    }

    @Test
    public void learningStoriesOfThePickedChildOpenWithTheirText() throws IOException {
        // Seeds a story for the second child before login, so the list below has one entry.
        post("/Story/SetOne", "{UserCode:'U003',PassWord:'123456',CurriculumID:'CP001',ChildCode:'CH002',Story:'她发现种子长出了根'}");
        logIn("13800000003");
        Study study = Robolectric.buildActivity(Study.class).setup().get();
        settle();
        click(study, R.id.tex_tale_fragment);
        settle();
        click(study, R.id.name_tex);
        pick(1);
        settle();
        click(study, R.id.dui);
        ListView list = rows(study);
        await(() -> list.getChildCount() == 1);
        assertEquals("种子发芽了", text(list.getChildAt(0), R.id.activityTitle_text));
        // Passes the real row view, so a listener that reads the view gets the row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Learningstoriesdetails detail = next(study, Learningstoriesdetails.class);
        await(() -> text(detail, R.id.htmlTv).equals("她发现种子长出了根"));
        assertEquals("主题活动名称：种子发芽了", text(detail, R.id.title_name_tv));
        assertEquals("观察教师：张老师", text(detail, R.id.teacher_name_tv));
        await(() -> text(detail, R.id.date_tv).equals("2026/11/10 0:00:00"));
    }

    @Test
    public void indicatorAssessmentsOfTheChildOpenTheirDetail() {
        logIn("13800000003");
        Study study = Robolectric.buildActivity(Study.class).setup().get();
        settle();
        click(study, R.id.tex_index_fragment);
        settle();
        click(study, R.id.dui);
        ListView list = rows(study);
        await(() -> list.getChildCount() == 1);
        assertEquals("张老师", text(list.getChildAt(0), R.id.createpersonname_text));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Indexevaluationdetails detail = next(study, Indexevaluationdetails.class);
        assertEquals("认识冬天", text(detail, R.id.name_text));
        // trim drops padding around the date text.
        assertEquals("2026/12/1", text(detail, R.id.time_text).trim());
        assertEquals("张老师", text(detail, R.id.teacher_text));
    }

    @Test
    public void turningTheFocusScreenKeepsOneTab() {
        logIn("13800000001");
        // Turning the focus screen must leave exactly one tab fragment in its frame layout.
        assertEquals(1, tabsAfterTurning(EveryDayFocus.class, R.id.frameLayout));
    }
}
