/*
 * Walks the daily-plan and course-in-progress screens through the replacement server. Each test
 * logs in, builds a screen, waits for the replies, acts on the views, and checks both what is
 * shown and what the store holds. Rows are read by asking each adapter for a fresh view per
 * position, so every row counts, whether laid out or not; ticking, and reading ticks, go through
 * the grid's laid-out children instead. Pictures are fed in as a faked gallery result plus a
 * content-resolver cursor that points at a temp PNG, and the save helper confirms through the
 * dialog before settling.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordavo.administrator.childteach.calendar.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 to 27: daily plans, and courses in progress (record, evaluation, reflection, tagging children). */
public class TeachingTest extends StubTest {

    /** The texts of one view in each row of a list or grid. */
    private static List<String> rows(View root, int listId, int textId) {
        // getView is called with no recycled view for each adapter position, so texts come from
        // freshly built rows, including rows the list has not laid out. A list with no adapter yet
        // gives an empty result, which the await loops rely on while data loads.
        AdapterView<?> lv = root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        ListAdapter a = (ListAdapter) lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) texts.add(text(a.getView(i, null, lv), textId));
        return texts;
    }

    private static void clickRow(View root, int listId, int position) {
        AdapterView<?> lv = root.findViewById(listId);
        // Clicks a freshly built row for the position, passing the position as the id too, so the
        // list's item listener fires as it would for a tap.
        lv.performItemClick(((ListAdapter) lv.getAdapter()).getView(position, null, lv), position, position);
    }

    /**
     * Takes the intent the screen last started, which Robolectric removes from its queue, checks
     * its target class, and builds that screen from the same intent so the app's extras reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The decor view holds every view of the window, so ids are found wherever they sit in it.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The mipmap that an AM/PM icon of a row shows. */
    private static int icon(View root, int listId, int position) {
        AdapterView<?> lv = root.findViewById(listId);
        ImageView img = ((ListAdapter) lv.getAdapter()).getView(position, null, lv).findViewById(R.id.isAm);
        // Robolectric records which resource a drawable was created from; that id is what gets
        // compared with the two mipmaps.
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private List<JsonObject> stored(String table, String field, String value) {
        return server.store.rows(table, field, value);
    }

    /** Opens a course in progress as OutstandingCourse does, and waits for its first tab. */
    private Opencourse openCourse(String curriculumId) {
        Opencourse course = Robolectric.buildActivity(Opencourse.class,
                new Intent(RuntimeEnvironment.getApplication(), Opencourse.class).putExtra("CurriculumID", curriculumId)).setup().get();
        settle();
        return course;
    }

    /** Types into a rich-text editor, the cursor staying at the end. */
    private static void type(TextView editor, String text) {
        ((EditText) editor).setText(text);
        ((EditText) editor).setSelection(text.length());
    }

    /** Picks a picture (a small PNG) in the gallery that the screen opened, and waits for it to be uploaded and inserted. */
    private void pickPicture(Activity screen, TextView editor) throws Exception {
        // A real 40 by 30 PNG is written to a temp file, so the upload sends a real picture and
        // the file's name appears in the inserted address.
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The URI only has to match the one registered on the resolver and the one returned as the
        // result data.
        Uri uri = Uri.parse("content://gallery.test/images/7");
        // Queries on that URI return this cursor. Its single row gives the temp file's path for
        // every column, so the screen resolves the picked URI to that file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, new BaseCursor() { // 图库: 图片的路径
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                // Reports a row, so a caller that checks moveToFirst goes on to read the path.
                return true;
            }

            @Override
            public String getString(int column) {
                return f.getPath();
            }
        });
        // The screen must already have asked for a picture with startActivityForResult; that
        // request is answered with RESULT_OK and the URI as data, as a gallery would answer it.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        // The picture counts as inserted once the editor's text holds the upload address ending in
        // the temp file's name, which happens only after the upload reply has been handled on the
        // main looper.
        await(() -> editor.getText().toString().contains("http://files.example/Upload/" + f.getName()));
    }

    /** Ticks the children at these positions of a grid of children. */
    private static void tick(View root, int... positions) {
        AdapterView<?> grid = root.findViewById(R.id.grid_Zhuye);
        // Only laid-out children are reached, so the grid must have been settled first; each click
        // toggles that row's checkbox.
        for (int i : positions) grid.getChildAt(i).findViewById(R.id.checkBox1_labelchildr_control).performClick();
    }

    /** Which children a grid of children shows ticked. */
    private static List<String> ticked(View root) {
        AdapterView<?> grid = root.findViewById(R.id.grid_Zhuye);
        List<String> names = new ArrayList<>();
        // Reads the checked state of each laid-out row and collects the name beside it, in grid
        // order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (((CheckBox) child.findViewById(R.id.checkBox1_labelchildr_control)).isChecked()) names.add(text(child, R.id.textVie1_labelchildr_control));
        }
        return names;
    }

    /** Saves a screen through its 保存 and the confirmation dialog. */
    private void save(View saveButton) {
        // The save button only opens the confirmation dialog. Its confirm button sends the save,
        // and settle waits for the reply and any reload.
        saveButton.performClick();
        clickInDialog(R.id.butt_shezhianniu2);
        settle();
    }

    @Test
    public void job22ViewsTheClassDailyPlansAndOnePlansActivities() {
        logIn("13800000003");
        DailyPlanning planning = Robolectric.buildActivity(DailyPlanning.class).setup().get();
        // The plan list loads asynchronously, so the test waits until exactly one row can be
        // built.
        await(() -> rows(root(planning), R.id.listView, R.id.week_tv).size() == 1);
        assertEquals("星期三", rows(root(planning), R.id.listView, R.id.week_tv).get(0));
        assertEquals("张老师", rows(root(planning), R.id.listView, R.id.teacher_name_tv).get(0));
        // The week-plan action only shows a toast and sends no request, so it is checked at once.
        click(planning, R.id.week_plan_tv);
        assertEquals("即将开放", ShadowToast.getTextOfLatestToast());

        // The single plan opens with its two activities: the morning one first with the AM icon,
        // then the afternoon one with the PM icon.
        clickRow(root(planning), R.id.listView, 0);
        PlaningDetail detail = follow(planning, PlaningDetail.class);
        await(() -> rows(root(detail), R.id.listview, R.id.title_tv).size() == 2);
        assertEquals(List.of("种子发芽了", "花儿开了"), rows(root(detail), R.id.listview, R.id.title_tv));
        assertEquals(R.mipmap.isam, icon(root(detail), R.id.listview, 0));
        assertEquals(R.mipmap.ispm, icon(root(detail), R.id.listview, 1));
    }

    @Test
    public void job23CreatesADailyPlanThatIsThenListed() {
        logIn("13800000003");
        DailyPlanning planning = Robolectric.buildActivity(DailyPlanning.class).setup().get();
        // No settle before this click: the course editor can be opened before the plan list loads.
        click(planning, R.id.daily_plan_topTitle_rightTv);
        OutStandingCourseEdit edit = follow(planning, OutStandingCourseEdit.class);
        settle();
        // The editor starts on the first activity type, and a course of that type is chosen by
        // title before the type is switched.
        assertEquals("集体活动", text(root(edit), R.id.activityTypeTv));
        List<String> courses = rows(root(edit), R.id.listview, R.id.titleTv);
        clickRow(root(edit), R.id.listview, courses.indexOf("好饿的毛毛虫"));
        click(edit, R.id.activityTypeTv);
        pick(1); // 区域活动
        // The course list reloads for the new type, so the test waits until the wanted course is
        // among the rows before picking it by index.
        await(() -> rows(root(edit), R.id.listview, R.id.titleTv).contains("花儿开了"));
        clickRow(root(edit), R.id.listview, rows(root(edit), R.id.listview, R.id.titleTv).indexOf("花儿开了"));
        // Completing carries both chosen courses on to the plan editor, which must list them in
        // the order they were chosen.
        click(edit, R.id.completeTv);
        settle();

        PlaningEdit planEdit = follow(edit, PlaningEdit.class);
        settle();
        assertEquals(List.of("好饿的毛毛虫", "花儿开了"), rows(root(planEdit), R.id.listview, R.id.title_tv));
        clickRow(root(planEdit), R.id.listview, 1); // 下午
        // The date field opens a wheel picker in a popup window; its wheels are set directly, and
        // OK then writes the date into the field.
        click(planEdit, R.id.date_selected_tv);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.date_picker_year)).setCurrentItem(2026 - 1950);
        ((WheelView) picker.findViewById(R.id.date_picker_month)).setCurrentItem(11);
        ((WheelView) picker.findViewById(R.id.date_picker_day)).setCurrentItem(20);
        // The year wheel starts at 1950, so its index is the year minus 1950. Month and day
        // indices count from zero, one below the numbers in the expected text.
        picker.findViewById(R.id.date_picker_ok).performClick();
        assertEquals("2026-12-21", text(root(planEdit), R.id.date_selected_tv));
        // Creating the plan saves it and leads back to the plan list, which then holds two plans
        // with the new one first.
        click(planEdit, R.id.create_plan_tv);
        awaitToast("保存成功");

        DailyPlanning listed = follow(planEdit, DailyPlanning.class);
        await(() -> rows(root(listed), R.id.listView, R.id.week_tv).size() == 2);
        assertEquals("星期一", rows(root(listed), R.id.listView, R.id.week_tv).get(0));
        // The stored plan is found by its date and its activities by the plan's id. The first
        // keeps the morning flag, while the second, marked afternoon above, is stored with IsAM
        // false and its own activity type.
        String planId = stored("dayPlans", "PlanDate", "2026-12-21").get(0).get("PlanID").getAsString();
        List<JsonObject> acts = stored("dayPlanActivities", "PlanID", planId);
        assertEquals("true", acts.get(0).get("IsAM").getAsString());
        assertEquals("false", acts.get(1).get("IsAM").getAsString());
        assertEquals("11", acts.get(1).get("ActivityType").getAsString());
    }

    @Test
    public void anActivityTypeWithoutCoursesEmptiesTheDailyPlanCourseList() {
        server.store.rows("plans", "CurriculumID", "CP003").get(0).addProperty("ActivityType", "10"); // 户外活动: no course
        logIn("13800000003");
        DailyPlanning planning = Robolectric.buildActivity(DailyPlanning.class).setup().get();
        click(planning, R.id.daily_plan_topTitle_rightTv);
        OutStandingCourseEdit edit = follow(planning, OutStandingCourseEdit.class);
        settle();
        // The first type's list is not empty, so the emptying below can be seen.
        assertTrue(rows(root(edit), R.id.listview, R.id.titleTv).contains("好饿的毛毛虫"));
        click(edit, R.id.activityTypeTv);
        pick(2); // 户外活动
        settle();
        // The switch must clear the previous type's rows rather than keep them; rows returns an
        // empty list for an empty adapter and for no adapter alike.
        assertEquals(List.of(), rows(root(edit), R.id.listview, R.id.titleTv));
    }

    @Test
    public void job24ListsTheCoursesInProgressByAuditStateAndOpensOne() {
        logIn("13800000003");
        OutstandingCourse list = Robolectric.buildActivity(OutstandingCourse.class).setup().get();
        int title = R.id.outstanding_course_lsitview_item_title_tv;
        // Three courses in progress are expected before filtering.
        await(() -> rows(root(list), R.id.mylistview, title).size() == 3);
        assertEquals(List.of("种子发芽了", "好饿的毛毛虫", "我会洗手"), rows(root(list), R.id.mylistview, title));
        click(list, R.id.outstanding_course_likeImg); // 未审
        // The filter narrows the list in place with no wait, to the one course whose audit is
        // pending.
        assertEquals(List.of("好饿的毛毛虫"), rows(root(list), R.id.mylistview, title));
        clickRow(root(list), R.id.mylistview, 0);
        Opencourse course = follow(list, Opencourse.class);
        // The row hands its course id to the course screen through the intent, and the screen's
        // CurriculumID field holds it.
        assertEquals("CP002", course.CurriculumID);
        settle();
        assertEquals(List.of("课时1"), rows(root(course), R.id.mylistview, R.id.tex_classhour));
    }

    @Test
    public void job25RecordsACourseWithAPictureAndTagsItsChildren() throws Exception {
        logIn("13800000003");
        Opencourse course = openCourse("CP001");
        View root = root(course);
        // The record tab is the first tab, and it lists the course's two class hours.
        assertEquals(List.of("课时1", "课时2"), rows(root, R.id.mylistview, R.id.tex_classhour));
        AdapterView<?> hours = root.findViewById(R.id.mylistview);
        hours.getChildAt(0).findViewById(R.id.radioButton1).performClick(); // 课时1 已完成
        TextView record = root.findViewById(R.id.activity_prepare_tv);
        // The record text is typed with the cursor at its end, so the picture inserted next lands
        // after it.
        type(record, "孩子们把绿豆泡在水里。");
        // imageView4 starts the gallery request that pickPicture answers.
        click(course, R.id.imageView4);
        pickPicture(course, record);
        save(root.findViewById(R.id.text_fr_activit));
        String saved = stored("records", "CurriculumID", "CP001").get(0).get("ActivityRecord").getAsString();
        // Only the prefix is checked, because the picture's address ends in a temp file name that
        // changes from run to run.
        assertTrue(saved, saved.startsWith("孩子们把绿豆泡在水里。http://files.example/Upload/photo"));
        JsonObject plan = stored("plans", "CurriculumID", "CP001").get(0);
        // Only the class hour marked done is stored as complete; the other stays false.
        assertEquals("true", plan.getAsJsonArray("ClassHourList").get(0).getAsJsonObject().get("IsComplete").getAsString());
        assertEquals("false", plan.getAsJsonArray("ClassHourList").get(1).getAsJsonObject().get("IsComplete").getAsString());

        click(course, R.id.textV_labelchildren);
        // Peeking keeps the tagging intent, which follow then removes, so the same screen can be
        // built again from it later.
        Intent tagging = shadowOf(course).peekNextStartedActivity();
        Labelchildren label = follow(course, Labelchildren.class);
        settle();
        assertEquals(List.of(), ticked(root(label)));
        tick(root(label), 0, 2);
        save(label.findViewById(R.id.text_labelchildren_preservation));
        // A fresh tagging screen from the same intent loads the tags from the server, so the first
        // and third children must show as ticked.
        Labelchildren again = Robolectric.buildActivity(Labelchildren.class, tagging).setup().get();
        settle();
        assertEquals(List.of("刘一一", "赵三三"), ticked(root(again)));
    }

    @Test
    public void job26EvaluatesChildrenAtALevelOfTheCoursesIndicator() {
        logIn("13800000003");
        Opencourse course = openCourse("CP001");
        click(course, R.id.tex_Opencourse_Fragment_Childrenevaluation);
        settle();
        // The evaluation tab shows the course title and one indicator with its level label.
        assertEquals("种子发芽了", text(root(course), R.id.tex_huod));
        assertEquals(List.of("能观察并说出植物的变化"), rows(root(course), R.id.mylistview, R.id.text_rubrics));
        assertEquals("水平二：基本能独立做到", rows(root(course), R.id.mylistview, R.id.radioButton2o).get(0));
        AdapterView<?> indicators = root(course).findViewById(R.id.mylistview);
        // lineat2 in the indicator row opens the screen for that level, and the child ticked there
        // is saved as one tag.
        indicators.getChildAt(0).findViewById(R.id.lineat2).performClick();
        Opencoutse_Fragent2 level = follow(course, Opencoutse_Fragent2.class);
        settle();
        tick(root(level), 1);
        save(level.findViewById(R.id.text_labelchildren_preservation));
        // The second child's single tag carries the course's indicator code and the level code of
        // that screen.
        List<JsonObject> tags = stored("tags", "ChildCode", "CH002");
        assertEquals(1, tags.size());
        assertEquals("A5311", tags.get(0).get("AssCode").getAsString());
        assertEquals("GR2", tags.get(0).get("GRCode").getAsString());
    }

    @Test
    public void aChildIsAtOneLevelOfAnIndicatorAndTheAssessmentShowsIt() {
        logIn("13800000003");
        // The level-one screen is built directly, with the course, indicator and level codes as
        // extras.
        Intent level1 = new Intent(RuntimeEnvironment.getApplication(), Opencoutse_Fragent1.class)
                .putExtra("CurriculumID", "CP001").putExtra("AssCode", "A5311").putExtra("GRCode", "GR1");
        Opencoutse_Fragent1 first = Robolectric.buildActivity(Opencoutse_Fragent1.class, level1).setup().get();
        settle();
        tick(root(first), 1, 2);
        save(first.findViewById(R.id.text_labelchildren_preservation));
        // The level-three screen is built from a copy of the same intent with its class swapped
        // and GRCode overridden, so only the level differs.
        Opencoutse_Fragent3 third = Robolectric.buildActivity(Opencoutse_Fragent3.class, new Intent(level1).setClass(
                RuntimeEnvironment.getApplication(), Opencoutse_Fragent3.class).putExtra("GRCode", "GR3")).setup().get();
        settle();
        // The child at position 1, also ticked at level one above, is ticked at level three and
        // saved.
        tick(root(third), 1);
        save(third.findViewById(R.id.text_labelchildren_preservation));

        Opencoutse_Fragent1 again = Robolectric.buildActivity(Opencoutse_Fragent1.class, level1).setup().get();
        settle();
        // Reopening level one shows only the child that was not moved, so a child holds one level
        // per indicator.
        assertEquals(List.of("赵三三"), ticked(root(again)));
        Detailedassessment assessment = Robolectric.buildActivity(Detailedassessment.class, new Intent(RuntimeEnvironment.getApplication(),
                Detailedassessment.class).putExtra("AssName", "能观察并说出植物的变化").putExtra("CurriculumID", "CP001").putExtra("AssCode", "A5311")).setup().get();
        // The assessment lists both children with their levels: the one left at level one and the
        // one moved to level three.
        await(() -> rows(root(assessment), R.id.mylistview, R.id.na_tex).size() == 2);
        assertEquals(List.of("赵三三", "陈二二"), rows(root(assessment), R.id.mylistview, R.id.na_tex));
        assertEquals(List.of("水平一：在帮助下能做到", "水平三：能熟练做到"), rows(root(assessment), R.id.mylistview, R.id.na_tex1));
    }

    @Test
    public void job27WritesATeachingReflectionWithAPicture() throws Exception {
        logIn("13800000003");
        Opencourse course = openCourse("CP001");
        click(course, R.id.tex_Opencourse_Fragment_Teachingreflection);
        settle();
        // The reflection tab shows the course title above its editor.
        assertEquals("种子发芽了", text(root(course), R.id.textV_biao));
        TextView reflection = root(course).findViewById(R.id.activityPrepare);
        type(reflection, "观察记录可以再细一些。");
        // imageView1 on this tab starts the gallery request that pickPicture answers.
        click(course, R.id.imageView1);
        pickPicture(course, reflection);
        save(root(course).findViewById(R.id.text_teac_activit));
        String saved = stored("reflections", "CurriculumID", "CP001").get(0).get("TReflect").getAsString();
        // Only the prefix is compared, because the uploaded file name comes from a temp file.
        assertTrue(saved, saved.startsWith("观察记录可以再细一些。http://files.example/Upload/photo"));

        // A fresh course screen must load the saved reflection into its editor, text and picture
        // address alike; the test waits for it because the text arrives only with the tab's reply.
        Opencourse reopened = openCourse("CP001");
        click(reopened, R.id.tex_Opencourse_Fragment_Teachingreflection);
        settle();
        TextView shown = root(reopened).findViewById(R.id.activityPrepare);
        await(() -> shown.getText().toString().equals(saved));
    }

    @Test
    public void aDirectorAddsAPictureToATeachingReflection() throws Exception {
        logIn("13800000002");
        Opencourse course = openCourse("CP001");
        click(course, R.id.tex_Opencourse_Fragment_Teachingreflection);
        settle();
        // The picture flow runs here for the director; pickPicture's own wait, which fails after
        // 15 seconds, is the check.
        click(course, R.id.imageView1);
        pickPicture(course, root(course).findViewById(R.id.activityPrepare));
    }

    @Test
    public void turningTheDailyPlanScreenKeepsOneTab() {
        logIn("13800000003");
        // Recreating the screen, as turning the device does, must leave a single tab in the frame
        // rather than adding a second one.
        assertEquals(1, tabsAfterTurning(DailyPlanning.class, R.id.frameLayout));
    }
}
