/*
 * Drives the course-plan screens end to end under Robolectric: plan lists by audit state, the
 * nine-step CreateCourse editor, theme activities with their stages, and the director's review
 * with comments, pictures and a drawn annotation. Assertions read both the screens and the rows in
 * server.store, mostly the "plans" rows reached through plan(id). Row helpers build each list row
 * through its adapter and act on that view, follow started activities, or answer a result request
 * by building the child activity and handing its result back. The Gallery provider and pickPicture
 * fake an image pick with a real PNG file, and the tap helpers hit the edge of a text field where
 * its icon sits.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.StepEight;
import com.nordavo.administrator.childteach.fragment.StepOne;
import com.nordavo.administrator.childteach.tools.BytesBitmap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 21: course plans by audit state, the nine-step course plan, theme activities, the director's review. */
public class CourseTest extends StubTest {

    /** The texts of one view of each row of a list. */
    private static List<String> rows(View root, int listId, int textId) {
        // Each row is built through getView with no recycled view, so rows off screen are
        // included; a list without an adapter yields an empty list instead of throwing.
        ListView lv = root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) texts.add(text(a.getView(i, null, lv), textId));
        return texts;
    }

    /**
     * Clicks the row at a position, passing the position also as its row id.
     */
    private static void clickRow(View root, int listId, int position) {
        ListView lv = root.findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /**
     * Consumes the next started intent, asserts its target, and builds that activity from the
     * intent so its extras arrive.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A picture in the gallery: the row that MediaStore would give for it. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickPicture before the provider is registered; every query reads it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query, whatever its URI or projection, returns one row whose _data column is the
            // file path, which is the column a screen reads for the picked image's path.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Answers the gallery that the screen opened with a picture. */
    private static void pickPicture(Activity screen) throws Exception {
        // Writes a real 40 by 30 PNG to a temp file so the screen reads and uploads an actual
        // image.
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Gallery.path = png.getPath();
        // Registers the provider under the authority gallery, the one in the content URI returned
        // below.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The screen must have started ACTION_PICK for a result as its next result request.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
    }

    /** Starts the activity that the screen started for a result, lets the test act on it, and hands its result back. */
    private static <T extends Activity> void forResult(Activity screen, Class<T> type, java.util.function.Consumer<T> act) {
        // The child must be the next activity the screen started for a result; act must make it
        // finish, and its result code and intent are then delivered back to the screen.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        act.accept(child);
        assertTrue(child.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the icon at the right end of a text field. */
    private static void tapRightIcon(View field) {
        // One ACTION_UP one pixel inside the right padding; for example width 300 and right
        // padding 40 put the tap at x 259, y 1.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - field.getPaddingRight() - 1, 1, 0));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** Ticks the check box of a row (of the inner list of an outer row when inner >= 0). */
    private static void tick(View root, int listId, int position, int inner, int innerList, int checkBoxId) {
        // With inner below 0, innerList is unused; otherwise the check box sits in row inner of
        // the nested list inside outer row position.
        ListView lv = root.findViewById(listId);
        View row = lv.getAdapter().getView(position, null, lv);
        if (inner >= 0) {
            ListView in = row.findViewById(innerList);
            row = in.getAdapter().getView(inner, null, in);
        }
        ((CheckBox) row.findViewById(checkBoxId)).performClick();
    }

    /** Taps the icon at the bottom middle of a text field. */
    private static void tapBottomIcon(View field) {
        // Taps at half the width and one pixel inside the bottom padding; for example a field 300
        // by 200 with bottom padding 30 is tapped at 150, 169.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() / 2f, field.getHeight() - field.getPaddingBottom() - 1, 0));
    }

    /** A theme's stages as shown: each stage with the titles of its courses. */
    private static String stages(Activity theme) {
        // A row whose Charea_text header is hidden is skipped with its inner list; each shown row
        // adds its header and inner titles, for example 第一阶段[种子发芽了].
        ListView lv = (ListView) theme.findViewById(R.id.mylistview);
        StringBuilder b = new StringBuilder();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row.findViewById(R.id.Charea_text).getVisibility() == View.VISIBLE) {
                b.append(text(row, R.id.Charea_text)).append(rows(row, R.id.listView, R.id.titleTv)).append(' ');
            }
        }
        return b.toString().trim();
    }

    /**
     * Returns the first attached fragment of the type, failing with the type's simple name when
     * none is attached.
     */
    private static <T extends Fragment> T step(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Returns the stored row itself; job18 keeps one such object and awaits later saves on it.
     */
    private JsonObject plan(String id) {
        return server.store.rows("plans", p -> id.equals(p.get("CurriculumID").getAsString())).get(0);
    }

    @Test
    public void job17TeacherBrowsesPlansByAuditStateAndPreviewsOne() {
        // 13800000003 is the teacher 张老师 of class 101.
        logIn("13800000003");
        CourseDesign design = Robolectric.buildActivity(CourseDesign.class).setup().get();
        View root = root(design);
        int list = R.id.course_design_fragment_listView, title = R.id.course_design_item_title_tv;
        // The first list shown holds two plans; each audit icon switches the list, and await polls
        // until the titles match.
        await(() -> rows(root, list, title).equals(List.of("种子发芽了", "花儿开了")));
        click(design, R.id.audit_wait_img);
        await(() -> rows(root, list, title).equals(List.of("好饿的毛毛虫")));
        click(design, R.id.audit_edit_img);
        await(() -> rows(root, list, title).equals(List.of("雪花飘飘")));
        click(design, R.id.audit_notPass_img);
        await(() -> rows(root, list, title).equals(List.of("我会洗手")));

        // Row 0 of the not-passed list opens its plan in BrowseCourseDesign.
        clickRow(root, list, 0);
        BrowseCourseDesign browse = follow(design, BrowseCourseDesign.class);
        await(() -> text(browse, R.id.activity_name_tv).equals("我会洗手"));
        assertEquals("张老师", text(browse, R.id.teacher_name_tv));
        // The feedback tab shows the director's comment on the plan that was not passed.
        click(browse, R.id.teaching_feedback_tv);
        await(() -> text(browse, R.id.content_tv).contains("请补充评量指标"));
    }

    @Test
    public void job18TeacherWritesAPlanInNineStepsSubmitsItAndFindsEachStepAgain() throws Exception {
        logIn("13800000003");
        CourseDesign design = Robolectric.buildActivity(CourseDesign.class).setup().get();
        click(design, R.id.course_design_createCourse_tv);
        // The controller is kept so chooseInEditor can pause, stop and bring back this screen.
        ActivityController<CreateCourse> controller = Robolectric.buildActivity(CreateCourse.class, shadowOf(design).getNextStartedActivity()).setup();
        CreateCourse create = controller.get();

        // 第一步: 主题活动从资源库选, 阶段、顺序、种类从菜单选
        StepOne one = step(create, StepOne.class);
        // Waits until step one's section field holds its default stage before anything is tapped.
        await(() -> "第一阶段".equals(text(one.getView(), R.id.create_course_activity_section_ed)));
        // Tapping the search field's icon opens ActivityTitle for a result.
        tapRightIcon(one.getView().findViewById(R.id.create_coursed_one_search_ed));
        forResult(create, ActivityTitle.class, themes -> {
            await(() -> rows(root(themes), R.id.activity_title_listview, R.id.titleTv).equals(List.of("春天来了")));
            tick(root(themes), R.id.activity_title_listview, 0, -1, 0, R.id.activity_title_item_checkBox);
            click(themes, R.id.activity_title_completeTv);
        });
        ((EditText) one.getView().findViewById(R.id.create_course_one_mainConcept_ed)).setText("动物的成长");
        one.getView().findViewById(R.id.create_course_activity_section_ed).performClick();
        pick(1);
        one.getView().findViewById(R.id.create_course_activity_sequence_ed).performClick();
        pick(2);
        one.getView().findViewById(R.id.create_course_activity_kinds_ed).performClick();
        pick(2);
        click(create, R.id.create_course_save_tv);
        awaitToast("保存成功");
        // CreateCourse.courseId holds the id of the plan the first save created.
        JsonObject p = plan(CreateCourse.courseId);
        // Menu positions become stored numbers: section pick 1 gives 2 and order pick 2 gives 3,
        // while kind pick 2 is stored as 12; ClassCode comes from the teacher's class, and
        // PlanState is 8 after a save until submission below makes it 9.
        assertEquals("[TA001, 春天来了, 动物的成长, 2, 3, 12, 101, 8]", List.of(p.get("ThemeAID"), p.get("ThemeATitle"), p.get("MainConcept"),
                p.get("ActivityStage"), p.get("ActivityOrder"), p.get("ActivityType"), p.get("ClassCode"), p.get("PlanState")).toString().replace("\"", ""));

        // 第二步: 活动标题从资源库选; 活动目标引用课程目标, 再选一个评量指标
        click(create, R.id.create_course_next);
        // Step two's title comes from ResourceActivity, where the fourth of four rows is ticked.
        tapRightIcon(create.findViewById(R.id.create_course_two_activityTitle_ed));
        forResult(create, ResourceActivity.class, titles -> {
            await(() -> rows(root(titles), R.id.resource_activity_listview, R.id.course_target_editor_item_tv).size() == 4);
            tick(root(titles), R.id.resource_activity_listview, 3, -1, 0, R.id.course_target_editor_item_cb);
            click(titles, R.id.resource_activity_completeTv);
        });
        ListView goals = (ListView) create.findViewById(R.id.create_course_two_activityGoal_listView);
        // Choosing a title leaves exactly one goal row.
        await(() -> goals.getChildCount() == 1);
        chooseSecondTarget(controller, goals.getChildAt(0));
        goals.getChildAt(0).findViewById(R.id.step_two_listview_item_indicator_tv).performClick();
        // The indicator editor defaults to 小班; pick 2 changes the grade before inner row 0 of
        // outer row 1 is ticked.
        chooseInEditor(controller, CourseIndicatorEditor.class, editor -> {
            await(() -> "小班".equals(text(root(editor), R.id.course_indicator_editor_gradeTv)));
            settle();
            click(editor, R.id.course_indicator_editor_gradeTv);
            pick(2);
            await(() -> rows(root(editor), R.id.course_indicator_editor_listview, R.id.titleTv).size() == 2);
            tick(root(editor), R.id.course_indicator_editor_listview, 1, 0, R.id.listView, R.id.course_target_editor_item_cb);
            click(editor, R.id.course_Indicatore_editor_completeTv);
        });
        await(() -> "能说出故事的主要情节".equals(text(goals.getChildAt(0), R.id.step_two_listview_item_indicator_tv)));
        click(create, R.id.create_course_save_tv);
        await(() -> "小蝌蚪找妈妈".equals(p.get("ActivityTitle").getAsString()));
        assertEquals("R004", p.get("SourceID").getAsString());
        // ATarget holds course target T522 with indicator A5221, and the activity-target fields
        // stay null.
        assertEquals("[{\"CTargetCode\":\"T522\",\"ATargetCode\":null,\"ATargetName\":null,\"AssCode\":[\"A5221\"]}]", p.get("ATarget").toString());

        // 第三步到第六步: 文字, 第三步另加一张图片
        click(create, R.id.create_course_next);
        settle();
        EditText prepare = (EditText) create.findViewById(R.id.create_course_three_editText);
        prepare.setText("绘本和图片");
        click(create, R.id.create_course_three_img);
        // The picture's upload URL is inserted into the step three text.
        pickPicture(create);
        await(() -> prepare.getText().toString().contains("http://files.example/Upload/photo"));
        // texts[0] is 0 because step three was typed above; i 0 saves step three, and i 1 to 3
        // move on and type step i + 3, for example i 3 types 第6步的内容.
        int[] texts = {0, R.id.create_course_four_editText, R.id.create_course_five_editText, R.id.create_course_six_edittext};
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                click(create, R.id.create_course_next);
                settle();
                ((EditText) create.findViewById(texts[i])).setText("第" + (i + 3) + "步的内容");
            }
            click(create, R.id.create_course_save_tv);
            String field = new String[]{"ACTPreparation", "ACTProcess", "ACTExtend", "FamilyLList"}[i];
            // Each save fills its own plan field, which await polls for.
            await(() -> !p.get(field).getAsString().isEmpty());
        }
        // The preparation starts with the uploaded picture's URL on its own line, followed by the
        // typed text.
        assertTrue(p.get("ACTPreparation").getAsString().matches("http://files.example/Upload/photo\\d+\\.png\n绘本和图片"));
        assertEquals("第6步的内容", p.get("FamilyLList").getAsString());

        // 第七步: 两个课时; 第八步: 开始日期和参与人员; 第九步: 提交, 预览
        click(create, R.id.create_course_next);
        settle();
        ((EditText) create.findViewById(R.id.create_course_seven_course_ed)).setText("听故事");
        // Adds one class-hour row below the course field.
        click(create, R.id.create_course_seven_addCourse_tv);
        ListView hours = (ListView) create.findViewById(R.id.create_course_seven_listView);
        await(() -> hours.getChildCount() == 1);
        ((EditText) hours.getChildAt(0).findViewById(R.id.create_course_seven_item_addCourseSection_ed)).setText("演故事");
        click(create, R.id.create_course_save_tv);
        // Two hours are saved: the course field's and the added row's.
        await(() -> p.getAsJsonArray("ClassHourList").size() == 2);
        assertTrue(p.get("ClassHourList").toString().matches(".*听故事.*演故事.*"));
        click(create, R.id.create_course_next);
        StepEight eight = step(create, StepEight.class);
        await(() -> "全班幼儿".equals(text(eight.getView(), R.id.create_course_activity_kinds_ed)));
        eight.getView().findViewById(R.id.date_tv).performClick();
        // The date popup's OK button confirms today's date.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.date_picker_ok).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(eight.getView(), R.id.date_tv));
        eight.getView().findViewById(R.id.create_course_activity_kinds_ed).performClick();
        pick(1);
        click(create, R.id.create_course_save_tv);
        // Participants pick 1 is stored as 2, and the confirmed date becomes BeginTime.
        await(() -> "2".equals(p.get("ActivityInP").getAsString()));
        assertEquals(today, p.get("BeginTime").getAsString());
        click(create, R.id.create_course_next);
        // Submission moves the plan to PlanState 9.
        click(create, R.id.create_course_nine_submit_tv);
        awaitToast("提交成功");
        assertEquals("9", p.get("PlanState").getAsString());
        click(create, R.id.create_course_nine_search_tv);
        // The preview is started with the plan's id as its id extra.
        assertEquals(CreateCourse.courseId, shadowOf(create).getNextStartedActivity().getStringExtra("id"));

        // 从待审核列表再打开: 每一步保存的内容都回来
        View root = root(design);
        click(design, R.id.audit_wait_img);
        await(() -> rows(root, R.id.course_design_fragment_listView, R.id.course_design_item_title_tv).equals(List.of("好饿的毛毛虫", "小蝌蚪找妈妈")));
        ListView list = root.findViewById(R.id.course_design_fragment_listView);
        // Tapping the row's head image, not the row, reopens the plan for editing in CreateCourse.
        list.getAdapter().getView(1, null, list).findViewById(R.id.course_design_item_headimg).performClick();
        CreateCourse again = follow(design, CreateCourse.class);
        await(() -> "动物的成长".equals(text(again, R.id.create_course_one_mainConcept_ed)));
        assertEquals("春天来了", text(again, R.id.create_coursed_one_search_ed));
        await(() -> "小蝌蚪找妈妈".equals(text(again, R.id.create_course_two_activityTitle_ed)));
        click(again, R.id.create_course_next);
        await(() -> text(again, R.id.create_course_three_editText).equals(p.get("ACTPreparation").getAsString()));
        // Five more nexts reach step seven, where the class hour and the date come back.
        for (int i = 0; i < 5; i++) click(again, R.id.create_course_next);
        await(() -> "听故事".equals(text(again, R.id.create_course_seven_course_ed)));
        await(() -> today.equals(text(step(again, StepEight.class).getView(), R.id.date_tv)));
    }

    /** Taps the goal's title icon and gives it the second of the field's two course targets. */
    private static void chooseSecondTarget(ActivityController<CreateCourse> controller, View goal) {
        tapRightIcon(goal.findViewById(R.id.step_two_listview_item_activityGoalTitle_ed));
        chooseInEditor(controller, CourseTargetEditor.class, editor -> {
            await(() -> rows(root(editor), R.id.course_target_editor_listview, R.id.course_target_editor_item_tv).size() == 2);
            // Row 1 is the second of the two targets the field offers.
            tick(root(editor), R.id.course_target_editor_listview, 1, -1, 0, R.id.course_target_editor_item_cb);
            click(editor, R.id.course_target_editor_completeTv);
        });
    }

    /** From a goal of step two: CourseTarget, the field 语言, then the editor it opens; CreateCourse gets the choice back. */
    private static <T extends Activity> void chooseInEditor(ActivityController<CreateCourse> create, Class<T> type, java.util.function.Consumer<T> act) {
        // The goal's icon started CourseTarget; CreateCourse is then paused and stopped as if
        // covered by it.
        CourseTarget fields = follow(create.get(), CourseTarget.class);
        create.pause().stop();
        ListView groups = (ListView) fields.findViewById(R.id.course_target_listview);
        await(() -> groups.getAdapter() != null);
        // The first group row's inner list, whose row 1 is the field 语言.
        ListView five = (ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.course_target_listView_item_listView);
        five.performItemClick(five.getAdapter().getView(1, null, five), 1, 1);
        T editor = follow(fields, type);
        act.accept(editor);
        // The editor hands its choice back by starting CreateCourse; that intent reaches the
        // existing screen as a new intent before it restarts and resumes.
        create.newIntent(shadowOf(editor).getNextStartedActivity()).restart().resume();
    }

    /** Job 18, step seven: each class hour typed stays when a row is added or another deleted, and is saved. */
    @Test
    public void job18EveryTypedClassHourIsKeptAndSaved() {
        logIn("13800000003");
        // Opens saved plan CP004 of class 101 straight away, without the list screen.
        CreateCourse create = Robolectric.buildActivity(CreateCourse.class, new Intent().putExtra("courseId", "CP004").putExtra("classCode", "101")).setup().get();
        // Six nexts lead from step one to step seven.
        for (int i = 0; i < 6; i++) click(create, R.id.create_course_next);
        settle();
        ((EditText) create.findViewById(R.id.create_course_seven_course_ed)).setText("认识蝌蚪");
        ListView hours = (ListView) create.findViewById(R.id.create_course_seven_listView);
        String[] typed = {"观察蝌蚪长腿", "表演青蛙跳"};
        for (int i = 0; i < typed.length; i++) {
            // A final copy of i for the lambda below.
            int row = i;
            click(create, R.id.create_course_seven_addCourse_tv);
            await(() -> hours.getChildCount() == row + 1);
            ((EditText) hours.getChildAt(row).findViewById(R.id.create_course_seven_item_addCourseSection_ed)).setText(typed[row]);
        }
        click(create, R.id.create_course_save_tv);
        // Three hours: the course field's plus the two typed rows.
        await(() -> plan("CP004").getAsJsonArray("ClassHourList").size() == 3);
        assertTrue(plan("CP004").get("ClassHourList").toString().matches(".*认识蝌蚪.*观察蝌蚪长腿.*表演青蛙跳.*"));
        // Deleting the first row leaves the second, so the next save stores two hours.
        hours.getChildAt(0).findViewById(R.id.create_course_seven_item_deleteCourseSection_ed).performClick();
        await(() -> hours.getChildCount() == 1);
        click(create, R.id.create_course_save_tv);
        await(() -> plan("CP004").getAsJsonArray("ClassHourList").size() == 2);
        assertTrue(plan("CP004").get("ClassHourList").toString().matches(".*认识蝌蚪.*表演青蛙跳.*"));
    }

    /** Job 18, step two: a saved goal that has no indicator yet (CP004) is saved again. */
    @Test
    public void job18AGoalWithoutIndicatorsIsSavedAgain() {
        logIn("13800000003");
        CreateCourse create = Robolectric.buildActivity(CreateCourse.class, new Intent().putExtra("courseId", "CP004").putExtra("classCode", "101")).setup().get();
        click(create, R.id.create_course_next);
        await(() -> "雪花飘飘".equals(text(create, R.id.create_course_two_activityTitle_ed)));
        click(create, R.id.create_course_save_tv);
        awaitToast("保存成功");
        // The goal without indicators is saved with an empty AssCode array.
        assertEquals("[]", plan("CP004").getAsJsonArray("ATarget").get(0).getAsJsonObject().get("AssCode").toString());
    }

    /** Job 18, step one: a saved plan's step one saved again keeps the plan's theme and order. */
    @Test
    public void job18StepOneSavedAgainKeepsThePlansThemeAndOrder() {
        logIn("13800000003");
        CreateCourse create = Robolectric.buildActivity(CreateCourse.class, new Intent().putExtra("courseId", "CP002").putExtra("classCode", "101")).setup().get();
        await(() -> "语言表达".equals(text(create, R.id.create_course_one_mainConcept_ed)));
        settle();
        // The stored order is loaded into step one before the save.
        assertEquals("2", text(create, R.id.create_course_activity_sequence_ed));
        ((EditText) create.findViewById(R.id.create_course_one_mainConcept_ed)).setText("讲故事");
        click(create, R.id.create_course_save_tv);
        awaitToast("保存成功");
        JsonObject p = plan("CP002");
        // The save keeps theme TA001 and order 2 while changing only the main concept.
        assertEquals("[TA001, 讲故事, 2]", List.of(p.get("ThemeAID").getAsString(), p.get("MainConcept").getAsString(), p.get("ActivityOrder").getAsString()).toString());
    }

    /** Job 18, step two: a goal given a course target and then deleted stays deleted when the screen comes back. */
    @Test
    public void job18ADeletedGoalStaysDeletedWhenTheScreenComesBack() {
        logIn("13800000003");
        ActivityController<CreateCourse> controller = Robolectric.buildActivity(CreateCourse.class, new Intent().putExtra("courseId", "CP004").putExtra("classCode", "101")).setup();
        CreateCourse create = controller.get();
        click(create, R.id.create_course_next);
        await(() -> "雪花飘飘".equals(text(create, R.id.create_course_two_activityTitle_ed)));
        // Adds a second goal, which gets a course target and is then deleted.
        click(create, R.id.create_course_two_addActivityGoal_tv);
        ListView goals = (ListView) create.findViewById(R.id.create_course_two_activityGoal_listView);
        await(() -> goals.getChildCount() == 2);
        chooseSecondTarget(controller, goals.getChildAt(1));
        goals.getChildAt(1).findViewById(R.id.step_two_listview_item_deleteActivityGoal_tv).performClick();
        await(() -> goals.getChildCount() == 1);
        // Pausing and resuming brings the screen back; the deleted goal must not return.
        controller.pause().resume();
        click(create, R.id.create_course_save_tv);
        awaitToast("保存成功");
        // Only the original goal is saved.
        assertEquals(1, plan("CP004").getAsJsonArray("ATarget").size());
    }

    /** Job 18, the activity-title library: a teacher who chooses 大班 finds that grade's titles; a title ticked before the search is not handed back. */
    @Test
    public void job18TheTeachersGradeChoiceFindsItsTitles() {
        logIn("13800000003");
        ResourceActivity titles = Robolectric.buildActivity(ResourceActivity.class).setup().get();
        View root = root(titles);
        await(() -> rows(root, R.id.resource_activity_listview, R.id.course_target_editor_item_tv).size() == 4);
        settle();
        // Ticks the fourth title before the search replaces the list.
        tick(root, R.id.resource_activity_listview, 3, -1, 0, R.id.course_target_editor_item_cb);
        click(titles, R.id.resource_activity_fieldTv);
        pick("语言");
        click(titles, R.id.resource_activity_classTv);
        pick("大班");
        EditText search = (EditText) titles.findViewById(R.id.resource_activity_searchEd);
        search.setText("蝌蚪");
        tapRightIcon(search);
        await(() -> rows(root, R.id.resource_activity_listview, R.id.course_target_editor_item_tv).equals(List.of("小蝌蚪找妈妈")));
        titles.onBackPressed();
        // Going back hands back an empty resource_title, so the tick made before the search is not
        // returned.
        assertEquals("", shadowOf(titles).getResultIntent().getStringExtra("resource_title"));
    }

    /** Job 18, the theme library: a search that finds nothing empties the list shown before and the tick's 完成. */
    @Test
    public void job18AThemeSearchThatFindsNothingEmptiesTheList() {
        logIn("13800000003");
        ActivityTitle themes = Robolectric.buildActivity(ActivityTitle.class).setup().get();
        View root = root(themes);
        await(() -> rows(root, R.id.activity_title_listview, R.id.titleTv).equals(List.of("春天来了")));
        tick(root, R.id.activity_title_listview, 0, -1, 0, R.id.activity_title_item_checkBox);
        EditText search = (EditText) themes.findViewById(R.id.activity_title_searchEd);
        search.setText("夏天");
        tapRightIcon(search);
        // The empty search shows a toast, empties the list and hides 完成.
        awaitToast("暂无数据");
        assertEquals(List.of(), rows(root, R.id.activity_title_listview, R.id.titleTv));
        assertEquals(View.INVISIBLE, themes.findViewById(R.id.activity_title_completeTv).getVisibility());
    }

    @Test
    public void job19TeacherBrowsesThemeActivitiesAndTheirStages() {
        logIn("13800000003");
        CourseDesign design = Robolectric.buildActivity(CourseDesign.class).setup().get();
        click(design, R.id.course_design_activity_tv);
        View root = root(design);
        await(() -> rows(root, R.id.activity_fragment_listView, R.id.course_design_item_title_tv).equals(List.of("春天来了")));
        assertEquals(List.of("张老师"), rows(root, R.id.activity_fragment_listView, R.id.personName_tv));
        clickRow(root, R.id.activity_fragment_listView, 0);
        Themeactivity_Fragment theme = follow(design, Themeactivity_Fragment.class);
        assertEquals("春天来了", text(theme, R.id.title_tv));
        // Stages appear in stage order, each with its course titles; 呈现 follows the numbered
        // stages.
        await(() -> stages(theme).equals("第一阶段[种子发芽了] 第二阶段[好饿的毛毛虫] 呈现[花儿开了]"));
    }

    @Test
    public void job20TeacherCreatesAThemeWithACourseThenAddsAnotherCourseToIt() {
        logIn("13800000003");
        ActivityController<CourseDesign> designController = Robolectric.buildActivity(CourseDesign.class).setup();
        CourseDesign design = designController.get();
        View designRoot = root(design);
        click(design, R.id.course_design_activity_tv);
        await(() -> rows(designRoot, R.id.activity_fragment_listView, R.id.course_design_item_title_tv).equals(List.of("春天来了")));
        click(design, R.id.course_design_createCourse_tv);
        // The list screen is paused and stopped while CreateActivity covers it.
        designController.pause().stop();
        CreateActivity create = follow(design, CreateActivity.class);
        View root = root(create);
        // Waits for the five courses and the default stage.
        await(() -> rows(root, R.id.listView, R.id.course_design_item_title_tv).size() == 5 && "第一阶段".equals(text(create, R.id.state_tv)));
        ((EditText) create.findViewById(R.id.activity_name_tv)).setText("冬天来了");
        click(create, R.id.state_tv);
        // Stage pick 2 gives stage 3, and row 3 is CP004 (雪花飘飘), which joins the new theme.
        pick(2);
        tick(root, R.id.listView, 3, -1, 0, R.id.checkbox);
        click(create, R.id.save_tv);
        awaitToast("新增成功");
        JsonObject snow = plan("CP004");
        String themeId = snow.get("ThemeAID").getAsString();
        // The new theme's course gets stage 3 and order 1.
        assertEquals("[冬天来了, 3, 1]", List.of(snow.get("ThemeATitle").getAsString(), snow.get("ActivityStage").getAsString(),
                snow.get("ActivityOrder").getAsString()).toString());

        // 回到主题列表, 打开新主题, 在其阶段页添加另一个课程: 名称已定, 放入第一阶段第二个
        designController.restart().resume();
        await(() -> rows(designRoot, R.id.activity_fragment_listView, R.id.course_design_item_title_tv).equals(List.of("春天来了", "冬天来了")));
        clickRow(designRoot, R.id.activity_fragment_listView, 1);
        ActivityController<Themeactivity_Fragment> themeController = Robolectric.buildActivity(Themeactivity_Fragment.class,
                shadowOf(design).getNextStartedActivity()).setup();
        Themeactivity_Fragment theme = themeController.get();
        await(() -> stages(theme).equals("第三阶段[雪花飘飘]"));
        click(theme, R.id.addActivity_tv);
        themeController.pause().stop();
        CreateActivity add = follow(theme, CreateActivity.class);
        // Adding from a theme's page prefills the theme's name.
        assertEquals("冬天来了", text(add, R.id.activity_name_tv));
        View addRoot = root(add);
        await(() -> rows(addRoot, R.id.listView, R.id.course_design_item_title_tv).size() == 5 && "第一阶段".equals(text(add, R.id.state_tv)));
        click(add, R.id.order_tv);
        // Order pick 1 gives order 2, and row 2 is CP003, placed in the default first stage.
        pick(1);
        tick(addRoot, R.id.listView, 2, -1, 0, R.id.checkbox);
        click(add, R.id.save_tv);
        awaitToast("新增成功");
        assertEquals("[" + themeId + ", 1, 2]", List.of(plan("CP003").get("ThemeAID").getAsString(), plan("CP003").get("ActivityStage").getAsString(),
                plan("CP003").get("ActivityOrder").getAsString()).toString());
        themeController.restart().resume();
        // CP003 now shows under the first stage of the new theme.
        await(() -> stages(theme).equals("第一阶段[我会洗手] 第三阶段[雪花飘飘]"));
    }

    /** Job 20: a director's 新建 lists the first class's courses; previewing a row leaves the ticked course as the one added. */
    @Test
    public void job20DirectorAddsTheTickedCourseAfterPreviewingAnother() {
        logIn("13800000002");
        CourseDesign design = Robolectric.buildActivity(CourseDesign.class).setup().get();
        click(design, R.id.course_design_activity_tv);
        click(design, R.id.course_design_createCourse_tv);
        ActivityController<CreateActivity> controller = Robolectric.buildActivity(CreateActivity.class, shadowOf(design).getNextStartedActivity()).setup();
        CreateActivity create = controller.get();
        View root = root(create);
        settle();
        // The director's 新建 lists class 101's courses in this order.
        assertEquals(List.of("种子发芽了", "好饿的毛毛虫", "我会洗手", "雪花飘飘", "花儿开了"), rows(root, R.id.listView, R.id.course_design_item_title_tv));
        ((EditText) create.findViewById(R.id.activity_name_tv)).setText("冬天来了");
        tick(root, R.id.listView, 3, -1, 0, R.id.checkbox);
        // Tapping row 2 previews CP003 but leaves the tick on row 3.
        clickRow(root, R.id.listView, 2);
        controller.pause().stop();
        assertEquals("CP003", follow(create, BrowseCourseDesign.class).getIntent().getStringExtra("id"));
        controller.restart().resume();
        click(create, R.id.save_tv);
        awaitToast("新增成功");
        // CP004 gets the new theme's title, while CP003, only previewed, keeps an empty ThemeAID.
        assertEquals("[冬天来了, ]", List.of(plan("CP004").get("ThemeATitle").getAsString(), plan("CP003").get("ThemeAID").getAsString()).toString());
    }

    @Test
    public void job21DirectorPassesAPlanWithACommentAndAPictureAndTheTeacherSeesIt() throws Exception {
        logIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The san2 tile opens DirectorApproval.
        click(main, R.id.san2);
        DirectorApproval approval = follow(main, DirectorApproval.class);
        View root = root(approval);
        int list = R.id.course_design_fragment_listView, title = R.id.course_design_item_title_tv;
        await(() -> rows(root, list, title).equals(List.of("种子发芽了", "花儿开了")));
        click(approval, R.id.audit_wait_img);
        await(() -> rows(root, list, title).equals(List.of("好饿的毛毛虫")));
        clickRow(root, list, 0);
        DirectorCheck check = follow(approval, DirectorCheck.class);
        // The class name reaches DirectorCheck and is shown.
        assertEquals("大一班", text(check, R.id.classTv));
        await(() -> "好饿的毛毛虫".equals(text(check, R.id.activity_name_tv)));

        click(check, R.id.teaching_feedback_tv);
        // On the feedback tab the comment button reads 保存.
        assertEquals("保存", text(check, R.id.comment_tv));
        settle();
        click(check, R.id.rb_pass);
        EditText comment = (EditText) check.findViewById(R.id.content_tv);
        comment.setText("目标明确");
        // Tapping the comment's bottom icon opens the gallery pick.
        tapBottomIcon(comment);
        pickPicture(check);
        await(() -> comment.getText().toString().contains("http://files.example/Upload/photo"));
        click(check, R.id.comment_tv);
        awaitToast("保存成功");
        JsonObject p = plan("CP002");
        // Passing moves the plan to PlanState 18 and records the director U002 as checker, with
        // the comment text including the picture URL.
        assertEquals("18", p.get("PlanState").getAsString());
        assertEquals("U002", p.get("KindChecker").getAsString());
        assertEquals(comment.getText().toString(), p.get("KindCheck").getAsString());

        // 批注: 打开批注页, 带着当前页面的截图
        click(check, R.id.activity_content_tv);
        // On the content tab the same button opens Scrawl with a screenshot as bitmapBytes.
        click(check, R.id.comment_tv);
        Intent annotate = shadowOf(check).getNextStartedActivity();
        assertEquals(Scrawl.class.getName(), annotate.getComponent().getClassName());
        assertTrue(annotate.getByteArrayExtra("bitmapBytes").length > 0);

        // 老师看到审核结果
        Instance.mUser = null;
        logIn("13800000003");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowseCourseDesign.class).putExtra("id", "CP002");
        BrowseCourseDesign browse = Robolectric.buildActivity(BrowseCourseDesign.class, open).setup().get();
        click(browse, R.id.teaching_feedback_tv);
        await(() -> text(browse, R.id.check_person_tv).endsWith("李园长"));
        assertTrue(((android.widget.RadioButton) browse.findViewById(R.id.rb_pass)).isChecked());
        // 图片按全宽排好
        await(() -> text(browse, R.id.content_tv).contains("http://files.example/Upload/photo"));
        settle();
        View shown = browse.findViewById(R.id.content_tv);
        // The 40 by 30 picture scaled to full width keeps its 4:3 ratio, so a field 400 wide must
        // be at least 300 high.
        assertTrue(shown.getHeight() >= shown.getWidth() * 3 / 4);
    }

    /** Job 21: a director, also one who teaches, sees the plans of the class chosen. */
    @Test
    public void job21ADirectorSeesTheChosenClassPlans() throws Exception {
        // Adds class 大二班 and a director who teaches before that director logs in.
        post("/BasClass/PostIns", "{\"KindCode\":\"K001\",\"ClassName\":\"大二班\",\"GradeCode\":\"G3\",\"YearCode\":\"Y2026\"}");
        post("/UserInfo/PostInsPostUser", "{\"KindCode\":\"K001\",\"LoginCode\":\"13800000009\",\"UserName\":\"赵园长\",\"PostCode\":\"P01\",\"IsTeacher\":\"true\"}");
        logIn("13800000009");
        DirectorApproval approval = Robolectric.buildActivity(DirectorApproval.class).setup().get();
        View root = root(approval);
        int list = R.id.course_design_fragment_listView, title = R.id.course_design_item_title_tv;
        await(() -> rows(root, list, title).equals(List.of("种子发芽了", "花儿开了")));
        click(approval, R.id.course_design_classSelectTv);
        pick("大二班");
        // 大二班 has no plans, so the list empties after the pick.
        await(() -> rows(root, list, title).isEmpty());
    }

    /** Jobs 17 and 21: leaving a plan before its content arrives closes the screen quietly. */
    @Test
    public void leavingAPlanBeforeItsContentArrives() {
        logIn("13800000003");
        synchronized (server.store) { // the server answers once the screen is gone
            Robolectric.buildActivity(BrowseCourseDesign.class, new Intent().putExtra("id", "CP002")).setup().pause().stop().destroy();
        }
        // Lets the held reply reach the destroyed screen; with no assertion, the test passes when
        // that reply raises no exception.
        settle();
        Instance.mUser = null;
        logIn("13800000002");
        synchronized (server.store) {
            Robolectric.buildActivity(DirectorCheck.class, new Intent().putExtra("id", "CP002").putExtra("className", "大一班")).setup().pause().stop().destroy();
        }
        settle();
    }

    /** Job 21: after the screen is turned, one activity-content tab is shown, not a new one over the old. */
    @Test
    public void job21TurningTheScreenKeepsOneContentTab() {
        logIn("13800000002");
        ActivityController<DirectorCheck> controller = Robolectric.buildActivity(DirectorCheck.class,
                new Intent().putExtra("id", "CP002").putExtra("className", "大一班")).setup();
        settle();
        // Recreating DirectorCheck must leave one content fragment in the frame, not two.
        controller.recreate();
        settle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void turningThePlanListsKeepsOneTab() {
        logIn("13800000002");
        // Each plan-list screen keeps one tab after being turned.
        assertEquals(1, tabsAfterTurning(CourseDesign.class, R.id.course_design_frameLayout));
        assertEquals(1, tabsAfterTurning(DirectorApproval.class, R.id.course_design_frameLayout));
    }

    /** Saves that the server can't take are refused and change nothing: a verdict-less review, a step before step one. */
    @Test
    public void refusedSavesChangeNothing() {
        logIn("13800000002");
        DirectorCheck check = Robolectric.buildActivity(DirectorCheck.class,
                new Intent().putExtra("id", "CP002").putExtra("className", "大一班")).setup().get();
        click(check, R.id.teaching_feedback_tv);
        settle();
        ((EditText) check.findViewById(R.id.content_tv)).setText("还要再想想");
        click(check, R.id.comment_tv);
        awaitToast("请选择审核结果");
        // A save without a verdict is refused and leaves PlanState 9 and an empty KindCheck.
        assertEquals("[9, ]", List.of(plan("CP002").get("PlanState").getAsString(), plan("CP002").get("KindCheck").getAsString()).toString());

        Instance.mUser = null;
        logIn("13800000003");
        // An empty courseId means step one was never saved.
        CreateCourse create = Robolectric.buildActivity(CreateCourse.class, new Intent().putExtra("courseId", "").putExtra("classCode", "101")).setup().get();
        click(create, R.id.create_course_next);
        click(create, R.id.create_course_next);
        settle();
        ((EditText) create.findViewById(R.id.create_course_three_editText)).setText("活动准备");
        click(create, R.id.create_course_save_tv);
        awaitToast("保存失败");
        // The refused step three save adds no plan, so five plans remain.
        assertEquals(5, server.store.rows("plans", p -> true).size());
    }

    /** Job 21, 批注: on DirectorCheck's screenshot, a red stroke drawn is saved as a picture over that screenshot. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job21AStrokeOnTheScreenshotIsSavedAsAPicture() throws Exception {
        logIn("13800000002");
        DirectorCheck check = Robolectric.buildActivity(DirectorCheck.class,
                new Intent().putExtra("id", "CP002").putExtra("className", "大一班")).setup().get();
        await(() -> "好饿的毛毛虫".equals(text(check, R.id.activity_name_tv)));
        settle();
        click(check, R.id.comment_tv);
        Scrawl scrawl = follow(check, Scrawl.class);
        Bitmap screen = BytesBitmap.getBitmap(scrawl.getIntent().getByteArrayExtra("bitmapBytes"));
        // The drawing pad is the first child of par_ll.
        View pad = ((ViewGroup) scrawl.findViewById(R.id.par_ll)).getChildAt(0);
        // One stroke from 20,20 through 60,60 to 100,100.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        click(scrawl, R.id.save_ll);
        // The saved picture is the only file in the ChildTeach folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ChildTeach").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The stroke's middle pixel is strongly red and weakly green.
        assertTrue(Color.red(picture.getPixel(60, 60)) > 200 && Color.green(picture.getPixel(60, 60)) < 80);
        // Off the stroke the picture keeps the screenshot's pixel; OR-ing 0x0f0f0f ignores
        // differences in the low four bits of each channel, so 0xC8 and 0xC3 both become 0xCF.
        assertEquals(screen.getPixel(200, 20) | 0x0f0f0f, picture.getPixel(200, 20) | 0x0f0f0f);
    }
}
