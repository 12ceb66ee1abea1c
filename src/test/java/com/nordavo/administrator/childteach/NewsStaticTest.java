/*
 * Robolectric tests for the news and notice screens, featured education, curriculum planning, the
 * high-quality activity list and two prototype screens. Tests move between screens by reading the
 * intent the previous activity started and building the next activity from that same intent.
 * Expected class names, codes and list contents come from the seeded server store where one
 * exists, so the assertions follow that data. Screens that load data asynchronously are checked
 * only after await has seen the expected state. The teacher account sees only its own class.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38 to 42: news and notices, featured education, curriculum planning, high-quality activities, prototypes. */
public class NewsStaticTest extends StubTest {

    /**
     * Fails if the last started activity is not of the expected class, then builds it from that
     * intent so any extras reach the new screen.
     */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static View row(ListView list, int position) {
        // Builds the row straight from the adapter with no recycled view, so it does not depend on
        // the list having laid out its children.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Collects, in adapter order, the text of view textId in every row.
     */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(text(row(list, i), textId));
        return texts;
    }

    /** Whether the tab container (curriculum_tiao_frme) shows this text. */
    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive substring test, so a longer text that contains the title
        // also counts.
        a.findViewById(R.id.curriculum_tiao_frme).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(Activity a, int id) {
        // Reads the text of the view with this id through the inherited text(View, int) helper.
        return text(a.findViewById(id), id);
    }

    private String firstClassOfK001(String field) {
        // Takes the first "classes" row whose KindCode is K001 from the server store and returns
        // the named field as a string.
        return server.store.rows("classes", "KindCode", "K001").get(0).get(field).getAsString();
    }

    @Test
    public void newsTabsAndTheNewsAndNoticeScreensPickAClass() {
        // The expected name and code come from the store, not from fixed values, so the test keeps
        // up with the seeded data.
        String className = firstClassOfK001("ClassName"), classCode = firstClassOfK001("ClassCode");
        logIn("13800000002"); // 园长 → MainActivity
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking san1 must start the news screen, which open() checks.
        click(main, R.id.san1);
        Notificationinformation news = open(main, Notificationinformation.class);
        // The class list arrives asynchronously; waiting until the label shows the first class
        // proves it has loaded.
        await(() -> className.equals(text(news, R.id.mPopMenu_tex)));
        // The first tab is shown on open, before any tab is clicked.
        assertTrue(shows(news, "园所资讯"));
        click(news, R.id.lin_curriculu2);
        // Runs the pending fragment switch so the new tab is in place before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(shows(news, "通知公告"));
        // On the notice tab the action button must read "新建通知".
        assertEquals("新建通知", text(news, R.id.newinformationtext));
        click(news, R.id.newinformationtext);
        Newnotice notice = open(news, Newnotice.class);
        await(() -> className.equals(text(notice, R.id.mPopMenu_tex)));
        // Opening the class menu and picking entry 0 must set classCode2 to the first class's
        // code.
        click(notice, R.id.mPopMenu_tex);
        pick(0);
        assertEquals(classCode, notice.classCode2);

        // The news screen is still alive, so the test goes back to it and switches to the third
        // tab.
        click(news, R.id.lin_curriculu3);
        ShadowLooper.idleMainLooper();
        assertTrue(shows(news, "育儿资讯"));
        click(news, R.id.newinformationtext);
        Newinformation information = open(news, Newinformation.class);
        // Here the class code must be chosen without any menu pick.
        await(() -> classCode.equals(information.classCode2));
        // Built with no intent; it must still choose the first class by itself.
        Childnotice childnotice = Robolectric.buildActivity(Childnotice.class).setup().get();
        await(() -> classCode.equals(childnotice.classCode2));
    }

    @Test
    public void aTeacherGetsOnlyTheirOwnClass() {
        // The teacher account's class is expected right after setup, with no await, and the label
        // must not be clickable.
        logIn("13800000003");
        Newnotice notice = Robolectric.buildActivity(Newnotice.class).setup().get();
        assertEquals(firstClassOfK001("ClassName"), text(notice, R.id.mPopMenu_tex));
        assertFalse(notice.findViewById(R.id.mPopMenu_tex).isClickable());
        assertEquals(firstClassOfK001("ClassCode"), notice.classCode2);
    }

    @Test
    public void featuredEducationLeadsToAReadingRecord() {
        SpecialEducation special = Robolectric.buildActivity(SpecialEducation.class).setup().get();
        ListView subjects = (ListView) special.findViewById(R.id.special_education_myListView);
        // The subject list has a fixed 12 entries.
        assertEquals(12, subjects.getAdapter().getCount());
        // Clicking position 1 (the second subject) must open the reading record screen.
        subjects.performItemClick(row(subjects, 1), 1, 1);
        Characteristiceducation reading = open(special, Characteristiceducation.class);
        ListView months = (ListView) reading.findViewById(R.id.mylistview);
        // Months are listed newest first.
        assertEquals(List.of("2015年12月", "2015年11月"), rows(months, R.id.Charea_text));
        // Each month row holds its own nested list of records; month 0 has three.
        ListView records = row(months, 0).findViewById(R.id.mylistview1);
        assertEquals(List.of("《纸袋公主》-王小明阅读", "《纸袋公主》-李小红阅读", "《纸袋公主》-赵小华阅读"),
                rows(records, R.id.characteristentity1_item_tv));
        // Clicking the third record must open the record detail screen.
        records.performItemClick(row(records, 2), 2, 2);
        Characteristentity_Tiao record = open(reading, Characteristentity_Tiao.class);
        click(record, R.id.mPopMenu_tex);
        // Picking entry 2 from that screen's class menu must show "小二班".
        pick(2);
        assertEquals("小二班", text(record, R.id.mPopMenu_tex));
    }

    @Test
    public void curriculumPlanningAndItsFiveTabs() {
        Curriculumplanning planning = Robolectric.buildActivity(Curriculumplanning.class).setup().get();
        click(planning, R.id.mPopMenu_tex);
        // Entry 1 in the planning screen's class menu must be "小一班".
        pick(1);
        assertEquals("小一班", text(planning, R.id.mPopMenu_tex));

        // The detail screen takes its "id" from the intent and must show it in a toast, which the
        // next assertion checks.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), Curriculumplanning_Tiao.class).putExtra("id", "1");
        Curriculumplanning_Tiao tabs = Robolectric.buildActivity(Curriculumplanning_Tiao.class, plan).setup().get();
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        int[] tabIds = {R.id.curriculu_textView1, R.id.curriculu_textView2, R.id.curriculu_textView3,
                R.id.curriculu_textView4, R.id.curriculu_textView5};
        String[] titles = {"课程计划", "活动记录", "幼儿评价", "教学反思", "园长审核"};
        // Each tab click must show its own title. The first title must be visible only when i is
        // 0, so each new page replaces the previous one: at i = 2, "幼儿评价" shows and "课程计划" does
        // not.
        for (int i = 0; i < 5; i++) {
            click(tabs, tabIds[i]);
            ShadowLooper.idleMainLooper();
            assertTrue(titles[i], shows(tabs, titles[i]));
            assertEquals(i == 0, shows(tabs, titles[0]));
        }
    }

    @Test
    public void highQualityActivitiesListTheOrderItemsOrSayThereAreNone() {
        // The activity list is loaded for the logged-in teacher.
        logIn("13800000003");
        HighQualityEducationActivities activities = Robolectric.buildActivity(HighQualityEducationActivities.class).setup().get();
        ListView list = (ListView) activities.findViewById(R.id.myListView);
        // The adapter is set only after the data loads, so the test waits for it.
        await(() -> list.getAdapter() != null);
        List<String> stored = new ArrayList<>();
        // The expected texts are the store's "OrderItem" items, in stored order.
        server.store.rows("items", "TypeCode", "OrderItem").forEach(r -> stored.add(r.get("ItemContent").getAsString()));
        // Guards against an empty store, where the comparison below would pass with two empty
        // lists.
        assertTrue(stored.size() > 0);
        // The list must show exactly these texts in the same order.
        assertEquals(stored, rows(list, R.id.heigh_education_activity_item_tv));

        // Renaming every item's type leaves no "OrderItem" rows, so the next load finds nothing.
        server.store.rows("items", "TypeCode", "OrderItem").forEach(r -> r.addProperty("TypeCode", "Withdrawn"));
        HighQualityEducationActivities none = Robolectric.buildActivity(HighQualityEducationActivities.class).setup().get();
        // With no data the screen must toast and still set an adapter, one that has zero rows.
        awaitToast("暂无数据");
        assertEquals(0, ((ListView) none.findViewById(R.id.myListView)).getAdapter().getCount());
    }

    @Test
    public void prototypeScreensShowWhatTheyBuild() {
        Assigningtaskss tasks = Robolectric.buildActivity(Assigningtaskss.class).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.mylistview);
        // The task prototype lists a fixed 17 rows.
        assertEquals(17, list.getAdapter().getCount());
        ((RadioButton) row(list, 0).findViewById(R.id.b2)).performClick(); // 第一行：全部
        ((RadioButton) row(list, 5).findViewById(R.id.b3)).performClick();
        // Row 0's b2 applies to every row; row 5's b3 then changes only row 5. So b2 is checked in
        // the 16 other rows, and only row 5 has b3.
        for (int i = 0; i < 17; i++) {
            boolean rowFive = i == 5;
            assertEquals(!rowFive, ((RadioButton) row(list, i).findViewById(R.id.b2)).isChecked());
            assertEquals(rowFive, ((RadioButton) row(list, i).findViewById(R.id.b3)).isChecked());
        }

        DailyPlaningDetail detail = Robolectric.buildActivity(DailyPlaningDetail.class).setup().get();
        // The daily plan prototype lists a fixed 15 rows.
        assertEquals(15, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
        click(detail, R.id.classTv);
        // Entry 2 in its class menu must be "大三班".
        pick(2);
        assertEquals("大三班", text(detail, R.id.classTv));
        click(detail, R.id.saveTv);
        // Save only shows a "保存" toast.
        assertEquals("保存", ShadowToast.getTextOfLatestToast());
    }
}
