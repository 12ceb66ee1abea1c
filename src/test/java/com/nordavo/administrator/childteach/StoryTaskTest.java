/*
 * Drives the finished-course, learning-story and task screens end to end against the replacement
 * server that StubTest starts for each test. When a test needs data, it first posts JSON straight
 * to the server. It then logs in through the login screen, builds a screen with Robolectric and
 * calls settle, so that every request the screen fired has been answered. Screens reached from
 * another one are built from the intent that screen started. Assertions read both the views and
 * the server's store, so each test checks what was shown and what was saved. Reading views before
 * settle would see them before the replies arrive.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28 to 32: finished courses, learning stories, assigned tasks. */
public class StoryTaskTest extends StubTest {

    /**
     * Robolectric removes the last started intent from its queue, so a second call sees the next
     * one. The intent's target class is checked, and that class is built from the same intent so
     * the app's extras reach it. If the screen started nothing, the intent is null and the test
     * fails here.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Looks the id up from the window's decor view, so views anywhere in the activity's window are
     * found, and reads the text through the inherited text(View, int).
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Creates a task through the server for the fixed teacher and class. The children string is
     * spliced into the JSON array as it is, so callers pass codes already quoted, such as
     * 'CH001','CH002'.
     */
    private static void assignTask(String type, String children) throws IOException {
        post("/Task/SetOne", "{UserCode:'U003',PassWord:'123456',Task:{TaskID:'',BeginTime:'2026-05-01',TypeCode:'" + type
                + "',TeacherCode:'U003',ClassCode:'101',ChildCodeList:[" + children + "]}}");
    }

    /** Job 28: a finished course's plan, record, evaluations, reflection and review; each child's level on an indicator. */
    @Test
    public void reviewsAFinishedCourse() throws IOException {
        // Credentials, course and class are shared by the three posts below, so the record, the
        // reflection and the tags all land on the same finished course of the same class.
        String cp5 = "UserCode:'U003',PassWord:'123456',CurriculumID:'CP005',ClassCode:'101'";
        post("/NEndC/SetARecord", "{" + cp5 + ",ActivityRecord:'孩子们画了很多花',ClassHourList:[]}");
        post("/NEndC/SetTReflect", "{" + cp5 + ",TReflect:'下次多准备几种花'}");
        // Tags two children at one level of one indicator; the level screen opened at the end of
        // this test is expected to list two children.
        post("/NEndC/SetTagChildA", "{" + cp5 + ",AssCode:'A5212',GRCode:'GR2',ChildCodeList:['CH001','CH003']}");
        // Login comes only after the posts, so the screens built next fetch the data just stored.
        logIn("13800000003");
        EndofcourseActivy finished = Robolectric.buildActivity(EndofcourseActivy.class).setup().get();
        // Waits until the list request, and any request its reply leads to, has been answered;
        // before that the list would not yet hold its row.
        settle();
        AbsListView list = (AbsListView) finished.findViewById(R.id.myListView);
        assertEquals(1, list.getChildCount());
        assertEquals("花儿开了", text(list.getChildAt(0), R.id.outstanding_course_lsitview_item_title_tv));
        // Clicking row 0 fires the list's item listener, which starts the course screen that next
        // picks up.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Courseend course = next(finished, Courseend.class);
        settle();
        assertEquals("教师: 张老师", text(course, R.id.teacher_tex));
        assertEquals("主题活动: 春天来了", text(course, R.id.themeactivities_tex));
        // Each lin_curriculu view shows another section of the course whose text comes from the
        // server, so every click is followed by settle before reading.
        click(course, R.id.lin_curriculu2);
        settle();
        assertEquals("孩子们画了很多花", text(course, R.id.activityrecord));
        click(course, R.id.lin_curriculu4);
        settle();
        assertEquals("下次多准备几种花", text(course, R.id.teachingreflection));
        click(course, R.id.lin_curriculu5);
        settle();
        assertEquals("审阅人: 李园长", text(course, R.id.reviewer_tex));
        click(course, R.id.lin_curriculu3);
        settle();
        // The list is looked up only after the section has been shown and settled, and two rows
        // are expected in it.
        list = (AbsListView) course.findViewById(R.id.mylistview);
        assertEquals(2, list.getChildCount());
        // Row 1, passed with position and id both 1, opens the level screen for that row, whose
        // title and children are then checked.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Detailedassessment levels = next(course, Detailedassessment.class);
        settle();
        assertEquals("能用完整的句子讲述", text(levels, R.id.name_texte));
        list = (AbsListView) levels.findViewById(R.id.mylistview);
        assertEquals(2, list.getChildCount());
        assertEquals("赵三三", text(list.getChildAt(1), R.id.na_tex));
        assertEquals("水平二：基本能独立做到", text(list.getChildAt(1), R.id.na_tex1));
        // CompleteCourse, which nothing starts: its activity tab lists the same finished course of the teacher's class
        CompleteCourse complete = Robolectric.buildActivity(CompleteCourse.class).setup().get();
        // CompleteCourse is built directly, and its first list must show the same single finished
        // course as the list above.
        settle();
        list = (AbsListView) complete.findViewById(R.id.cactivity_layout_myListView);
        assertEquals(1, list.getChildCount());
        assertEquals("花儿开了", text(list.getChildAt(0), R.id.outstanding_course_lsitview_item_title_tv));
        // The theme tab fills a second list; only its row count is checked.
        click(complete, R.id.complete_course_theme_activity_tv);
        settle();
        assertEquals(15, ((AbsListView) complete.findViewById(R.id.theme_cactivity_layout_myListView)).getChildCount());
    }

    /** Job 28: a director's finished courses are asked for once the classes are in; no failing request is sent again and again. */
    @Test
    public void listsADirectorsFinishedCoursesWithoutRetrying() throws InterruptedException {
        // Nothing is posted first: the seeded data alone gives the director exactly one finished
        // course.
        logIn("13800000002");
        EndofcourseActivy finished = Robolectric.buildActivity(EndofcourseActivy.class).setup().get();
        settle();
        assertEquals(1, ((AbsListView) finished.findViewById(R.id.myListView)).getChildCount());
        // After settle the server and the pool are quiet. The short sleep gives a failing request
        // that posts itself again time to land on the main looper, so an idle looper afterwards
        // shows that nothing was queued again.
        Thread.sleep(100);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Job 29: a child's stories are listed; one opens with its text, date and indicators, and is edited. */
    @Test
    public void readsAndEditsAChildsStory() throws IOException {
        // The story is stored before login, so the child picked at position 1 below is expected to
        // have exactly this one story.
        post("/Story/SetOne", "{UserCode:'U003',PassWord:'123456',CurriculumID:'CP001',ChildCode:'CH002',Story:'她发现种子长出了根'}");
        logIn("13800000003");
        LearningStories stories = Robolectric.buildActivity(LearningStories.class).setup().get();
        settle();
        // Opens the child drop-down; pick(1) chooses the row at position 1, and that child's
        // stories are fetched during settle.
        click(stories, R.id.learning_stories_studentNameTv);
        pick(1);
        settle();
        AbsListView list = (AbsListView) stories.findViewById(R.id.learning_stories_myListView);
        assertEquals(1, list.getChildCount());
        assertEquals("种子发芽了", text(list.getChildAt(0), R.id.activityTitle_text));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Learningstory story = next(stories, Learningstory.class);
        settle();
        assertEquals("她发现种子长出了根", text(story, R.id.htmlEd));
        // The expected date text carries slashes and a time part, as the story screen shows it.
        assertEquals("2026/11/10 0:00:00", text(story, R.id.date_tv));
        assertEquals(1, ((AbsListView) story.findViewById(R.id.list_view)).getChildCount());
        // pick(String) finds the drop-down row whose item text equals the class name, and that
        // name must then replace the label.
        click(story, R.id.mPopMenu_tex);
        pick("小一班");
        assertEquals("小一班", text(story, R.id.mPopMenu_tex));
        ((TextView) story.findViewById(R.id.htmlEd)).append("，还长出了叶子");
        // Saving sends the whole edited text, so the store must hold the original story followed
        // by the appended words. awaitToast runs the looper until the success toast appears,
        // failing after 15 seconds.
        click(story, R.id.save_tv);
        awaitToast("保存成功");
        assertEquals("她发现种子长出了根，还长出了叶子", server.store.rows("stories", "ChildCode", "CH002").get(0).get("Story").getAsString());
    }

    /** Job 30: a story is written for the chosen child on a chosen course, starting from its record; it is then listed. */
    @Test
    public void writesANewStoryFromACourse() throws IOException {
        // The activity record of CP005 is stored first; the story editor later starts from this
        // record's text.
        post("/NEndC/SetARecord", "{UserCode:'U003',PassWord:'123456',CurriculumID:'CP005',ActivityRecord:'观察花朵',ClassHourList:[]}");
        logIn("13800000003");
        LearningStories stories = Robolectric.buildActivity(LearningStories.class).setup().get();
        settle();
        click(stories, R.id.learning_stories_topTitle_rightTv);
        CreateLearnStory create = next(stories, CreateLearnStory.class);
        settle();
        AbsListView courses = (AbsListView) create.findViewById(R.id.listView);
        // Row 4 of the course list is expected to be the course with that record. getChildAt only
        // sees rows the list has laid out, which setup and settle have done.
        assertEquals("花儿开了", text(courses.getChildAt(4), R.id.title_tv));
        // Ticking the checkbox of that row chooses the course, and complete_tv then opens the
        // editor with it.
        courses.getChildAt(4).findViewById(R.id.cb).performClick();
        click(create, R.id.complete_tv);
        EditLearnStory edit = next(create, EditLearnStory.class);
        settle();
        // The editor is filled from the activity record posted above, and its list is expected to
        // hold two rows.
        assertEquals("观察花朵", text(edit, R.id.htmlEdTv));
        assertEquals(2, ((AbsListView) edit.findViewById(R.id.list_view)).getChildCount());
        ((TextView) edit.findViewById(R.id.htmlEdTv)).append("：刘一一画了一朵红花");
        click(edit, R.id.save_btn);
        awaitToast("保存成功");
        // No child was picked on this path, so the story is expected under CH001 and tied to the
        // course that was ticked.
        JsonObject saved = server.store.rows("stories", "ChildCode", "CH001").get(0);
        assertEquals("CP005", saved.get("CurriculumID").getAsString());
        assertEquals("观察花朵：刘一一画了一朵红花", saved.get("Story").getAsString());
        // After saving, the editor starts the story list again, and its first row must be the new
        // story with its course title and writer.
        stories = next(edit, LearningStories.class);
        settle();
        AbsListView list = (AbsListView) stories.findViewById(R.id.learning_stories_myListView);
        assertEquals("花儿开了", text(list.getChildAt(0), R.id.activityTitle_text));
        assertEquals("张老师", text(list.getChildAt(0), R.id.createpersonname_text));
    }

    /** Job 31: the class's tasks are listed; the tapped one is stopped; another one opens with its children. */
    @Test
    public void stopsTheTappedTaskAndOpensAnother() throws IOException {
        // Two tasks of two types are created for the same class; the row for the first type is
        // expected at the top of the list.
        assignTask("Daily", "'CH001'");
        assignTask("Read", "'CH002','CH003'");
        logIn("13800000003");
        AssigningTasks tasks = Robolectric.buildActivity(AssigningTasks.class).setup().get();
        settle();
        AbsListView list = (AbsListView) tasks.findViewById(R.id.myListView);
        assertEquals(2, list.getChildCount());
        assertEquals("日常观察", text(list.getChildAt(0), R.id.titleTv));
        // Stopping acts only on the tapped row. After the toast and settle, row 0's button shows
        // the stopped label while row 1 keeps the stop label, and the store sets IsStop only for
        // the first task.
        list.getChildAt(0).findViewById(R.id.stop_btn).performClick();
        awaitToast("已停用");
        settle();
        assertEquals("已停用", text(list.getChildAt(0), R.id.stop_btn));
        assertEquals("停用", text(list.getChildAt(1), R.id.stop_btn));
        assertEquals("true", server.store.rows("tasks", "TypeCode", "Daily").get(0).get("IsStop").getAsString());
        assertEquals("false", server.store.rows("tasks", "TypeCode", "Read").get(0).get("IsStop").getAsString());
        // Row 1 opens the detail of the other task, which must show its type, the teacher, the
        // start day and its two children.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TaskDetail detail = next(tasks, TaskDetail.class);
        settle();
        assertEquals("亲子阅读", text(detail, R.id.taskContentTv));
        assertEquals("张老师", text(detail, R.id.teacherNameTv));
        assertEquals("2026-05-01", text(detail, R.id.date_selectTv));
        assertEquals(2, ((AbsListView) detail.findViewById(R.id.myListView)).getChildCount());
    }

    /** Job 31: a director sees the first class's tasks at once, without picking the class. */
    @Test
    public void listsTheFirstClasssTasksForADirector() throws IOException {
        assignTask("Daily", "'CH001'");
        assignTask("Read", "'CH002','CH003'");
        logIn("13800000002");
        // Built without touching the class selector: the director's first class must be shown, and
        // its tasks fetched straight away.
        AssigningTasks tasks = Robolectric.buildActivity(AssigningTasks.class).setup().get();
        settle();
        assertEquals("大一班", text(tasks, R.id.classSelectTv));
        assertEquals(2, ((AbsListView) tasks.findViewById(R.id.myListView)).getChildCount());
    }

    /** A child who has a running task of a type is not offered for that type again, until the task is stopped. */
    @Test
    public void offersOnlyChildrenWithoutARunningTaskOfTheType() throws IOException {
        // CH001 and CH002 both get a running task of the first type, so only the third child is
        // left to offer for it.
        assignTask("Daily", "'CH001','CH002'");
        logIn("13800000003");
        CreateTasks create = Robolectric.buildActivity(CreateTasks.class).setup().get();
        settle();
        AbsListView grid = (AbsListView) create.findViewById(R.id.myGridView);
        // The screen opens on the first type, and only the child without such a task is in the
        // grid.
        assertEquals(1, grid.getChildCount());
        assertEquals("赵三三", text(grid.getChildAt(0), R.id.cb1));
        // Switching to the type at position 1 offers all three children, because none has a task
        // of that type.
        click(create, R.id.taskContentTv);
        pick(1);
        settle();
        assertEquals(3, grid.getChildCount());
        // Stops the one task stored so far through the server, using the TaskID the store gave it;
        // the always-true filter returns every task, and there is only one here.
        post("/Task/Stop", "{UserCode:'U003',PassWord:'123456',TaskID:'" + server.store.rows("tasks", t -> true).get(0).get("TaskID").getAsString() + "'}");
        // Switching back to the first type fetches the children again; with the task stopped, all
        // three are offered.
        click(create, R.id.taskContentTv);
        pick(0);
        settle();
        assertEquals(3, grid.getChildCount());
    }

    /** A type whose children all have a running task empties the grid: no child of the type before stays to be ticked and saved. */
    @Test
    public void aTypeWithNoChildLeftEmptiesTheGrid() throws IOException {
        // All three children get a running task of the type at position 1, while the first type
        // still offers all three.
        assignTask("Read", "'CH001','CH002','CH003'");
        logIn("13800000003");
        CreateTasks create = Robolectric.buildActivity(CreateTasks.class).setup().get();
        settle();
        AbsListView grid = (AbsListView) create.findViewById(R.id.myGridView);
        assertEquals(3, grid.getChildCount());
        click(create, R.id.taskContentTv);
        pick(1);
        settle();
        // After the switch the grid must be empty rather than still showing the previous type's
        // three children.
        assertEquals(0, grid.getChildCount());
    }

    /** Job 32: a teacher assigns a task of the chosen type to a child; it is listed in job 31's screen. */
    @Test
    public void assignsATaskOfTheChosenType() {
        logIn("13800000003");
        AssigningTasks tasks = Robolectric.buildActivity(AssigningTasks.class).setup().get();
        // No settle before this click: the create screen can be opened before the task list has
        // loaded.
        click(tasks, R.id.createAsignTask_tv);
        CreateTasks create = next(tasks, CreateTasks.class);
        settle();
        // The create screen starts on the first type and shows the logged-in teacher.
        assertEquals("日常观察", text(create, R.id.taskContentTv));
        assertEquals("张老师", text(create, R.id.teacherNameTv));
        click(create, R.id.taskContentTv);
        pick(1);
        settle();
        AbsListView grid = (AbsListView) create.findViewById(R.id.myGridView);
        assertEquals(3, grid.getChildCount());
        // After switching to the type at position 1, the child in row 1 is ticked; only that child
        // and that type are expected in the saved task.
        grid.getChildAt(1).findViewById(R.id.cb1).performClick();
        click(create, R.id.save_tv);
        // Saving finishes the create screen, so waiting for isFinishing waits until the save has
        // gone through.
        await(create::isFinishing);
        JsonObject saved = server.store.rows("tasks", t -> true).get(0);
        assertEquals("Read", saved.get("TypeCode").getAsString());
        // ChildCodeList is compared as JSON text, so order and quoting must match exactly.
        assertEquals("[\"CH002\"]", saved.get("ChildCodeList").toString());
        // The create screen then starts the task list, which must show the new task first and open
        // it with its one child.
        tasks = next(create, AssigningTasks.class);
        settle();
        AbsListView list = (AbsListView) tasks.findViewById(R.id.myListView);
        assertEquals("亲子阅读", text(list.getChildAt(0), R.id.titleTv));
        list.performItemClick(list.getChildAt(0), 0, 0);
        TaskDetail detail = next(tasks, TaskDetail.class);
        settle();
        assertEquals("亲子阅读", text(detail, R.id.taskContentTv));
        AbsListView children = (AbsListView) detail.findViewById(R.id.myListView);
        assertEquals(1, children.getChildCount());
        assertEquals("陈二二", text(children.getChildAt(0), R.id.task_detail_item_childNameTv));
    }

    /** Job 32: the children ticked stay ticked when the grid is bound again, and are saved. */
    @Test
    public void keepsTheTicksWhenTheGridIsBoundAgain() {
        logIn("13800000003");
        CreateTasks create = Robolectric.buildActivity(CreateTasks.class).setup().get();
        settle();
        AbsListView grid = (AbsListView) create.findViewById(R.id.myGridView);
        click(create, R.id.taskContentTv);
        pick(1);
        settle();
        // Ticks rows 0 and 2 before the grid is bound again; the saved list then shows whether the
        // ticks outlived the rebinding.
        grid.getChildAt(0).findViewById(R.id.cb1).performClick();
        grid.getChildAt(2).findViewById(R.id.cb1).performClick();
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged(); // the grid is bound again, as 全选 has it
        settle();
        click(create, R.id.save_tv);
        await(create::isFinishing);
        // Both ticked children must be saved, in grid order.
        assertEquals("[\"CH001\",\"CH003\"]", server.store.rows("tasks", t -> true).get(0).get("ChildCodeList").toString());
    }
}
