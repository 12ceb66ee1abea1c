/*
 * Robolectric tests that log in as test users, open the teaching-research screens and check what
 * they show and what the stub server stores. Helpers follow each started intent into the next
 * screen with `next`, so most tests drive a chain of activities from the lesson list through the
 * settings and camera screens to the upload screen. `await` polls the list adapters until their
 * rows match the expected titles. The assertions then read rows from `server.store`, the state
 * these tests share with the server. The last tests check the player's clock and controls, and
 * that rotating the lesson screen keeps one tab.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cms.media.widget.VideoView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33 to 37: demonstration lessons, comments, scheduling a camera recording, uploading a lesson video, the player. */
public class VideoTest extends StubTest {

    /** The gallery that the file picker picks from: each item is the file at this path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that the test can set it before Robolectric creates the provider; it must be
         * set before the picker result is delivered, or the query returns a row holding null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric's create step
            // succeeds.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for but gets one single-value row,
            // so this works only for a one-column query, because addRow needs exactly one value
            // per column.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported, and insert, delete and update change nothing, since the
            // picker result is only ever read.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The view of the tab shown now. */
    private static View shownTab(FragmentActivity a) {
        // Returns the first visible fragment in the manager's order, or null when none is visible,
        // which makes every caller fail with a NullPointerException.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getView();
        }
        return null;
    }

    /** The text that each row of a list shows in the view with this id. */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // The adapter is checked on each pass, so before the data arrive this returns an empty
        // list and `await` keeps polling instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the text comes from the
            // adapter's current data and not from a recycled row.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    private static ListView lessonList(FragmentActivity a) {
        // The list is looked up inside the visible tab, so after a tab click it is the new tab's
        // list.
        return shownTab(a).findViewById(R.id.local_school_mylistview);
    }

    /** Waits until the tab shown lists these lessons. */
    private static void awaitLessons(FragmentActivity a, String... titles) {
        // The titles must match in number and order, so an extra row or a different order keeps it
        // waiting.
        await(() -> rows(lessonList(a), R.id.local_and_teacher_item_title_tv).equals(List.of(titles)));
    }

    /** Clicks the view with this id in a row of a list. */
    private static void clickInRow(ListView list, int row, int id) {
        // The row is built off screen, so this only works where the click listener acts on the
        // adapter's data rather than on a row shown in the list.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    /** Opens the screen that this one started, with the intent it started it with. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Taking the intent removes it from the shadow's queue, so a second call returns the
        // screen started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started screen is built from the same intent and run through create, start and
        // resume, so its extras reach it as in the app.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 我的授课: the own lessons (1) or the courses without one (0), and the row picked, then 设置 → 摄像头. */
    private RecordVideoSetActivity recordingOf(int emulate, int row) {
        UnclosedCourseActivity unclosed = myLessons("13800000003");
        ListView courses = (ListView) unclosed.findViewById(R.id.activity_unclosed_listView);
        // All three courses must be loaded before a row can be ticked by its position.
        await(() -> rows(courses, R.id.unclosed_listview_item_title_name).equals(List.of("种子发芽了", "好饿的毛毛虫", "我会洗手")));
        // For 1 the own-lessons list is used, with its own checkbox id; any other value uses the
        // course list.
        if (emulate == 1) {
            return camerasFor(unclosed, ownLessons(unclosed, "春天的歌"), row, R.id.local_and_teacher_item_check);
        }
        return camerasFor(unclosed, courses, row, R.id.unclosed_listview_item_checkBox);
    }

    /** 教研 → 我的授课, as this user. */
    private static UnclosedCourseActivity myLessons(String loginCode) {
        logIn(loginCode);
        // The right-hand text of the title bar is what starts the list of one's own lessons and
        // courses.
        TeachingResearch research = Robolectric.buildActivity(TeachingResearch.class).setup().get();
        click(research, R.id.teaching_research_topTitle_rightTv);
        return next(research, UnclosedCourseActivity.class);
    }

    /** 已建观摩课: only the user's own lessons, with these titles. */
    private static ListView ownLessons(UnclosedCourseActivity unclosed, String... titles) {
        ListView lessons = (ListView) unclosed.findViewById(R.id.activity_unclosed_listView2);
        // Opening the filter spinner and picking its choice at position 1 must lead to the user's
        // own lessons, which the wait below checks by their titles.
        click(unclosed, R.id.activity_unclosed_emulate_spinner);
        pick(1);
        await(() -> rows(lessons, R.id.local_and_teacher_item_title_tv).equals(List.of(titles)));
        return lessons;
    }

    /** Ticks the row, then 设置 → 摄像头, where the first room's cameras are listed. */
    private static RecordVideoSetActivity camerasFor(UnclosedCourseActivity unclosed, ListView list, int row, int check) {
        // The row is ticked first, because the settings screen works on the ticked row.
        clickInRow(list, row, check);
        click(unclosed, R.id.unclosed_course_topTitle_set);
        SetVideoActivity set = next(unclosed, SetVideoActivity.class);
        click(set, R.id.set_video_use_camera);
        RecordVideoSetActivity record = next(set, RecordVideoSetActivity.class);
        ListView cameras = (ListView) record.findViewById(R.id.record_video_mylistview);
        // Waiting for both camera names makes sure the camera list is loaded before a camera is
        // picked by its position.
        await(() -> rows(cameras, R.id.record_video_listview_record_name).equals(List.of("教室前方", "教室后方")));
        return record;
    }

    private static void setTime(Activity a, int id, int hour, int minute) {
        click(a, id);
        // The latest dialog is the time picker opened by the click.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // The positive button applies the time, and idling the main looper runs the callbacks it
        // posts, so the field is set before the next step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view and waits for the dialog that the reply opens. */
    private static Dialog dialogAfterClicking(Activity a, int id) {
        // The dialog shown before the click is kept so that a new dialog is found by identity,
        // even when an older dialog is still the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, id);
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static void saveWithCamera(RecordVideoSetActivity record, int camera) {
        // `camera` is a row position: 0 is the first camera listed and 1 the second.
        clickInRow((ListView) record.findViewById(R.id.record_video_mylistview), camera, R.id.record_video_listview_record_check);
        click(record, R.id.record_video_set_save);
    }

    /** The last recording or video stored for this lesson. */
    private JsonObject lastOf(String watchMainId) {
        // Rows come back in store order, so the last one is the newest; with no rows, `get` throws
        // IndexOutOfBoundsException.
        List<JsonObject> found = server.store.rows("watchsubs", "WatchMainID", watchMainId);
        return found.get(found.size() - 1);
    }

    @Test
    public void browsesTheLessonsOfTheKindergartenTheChainAndTheGoodOnesByGrade() {
        logIn("13800000003");
        ActivityController<TeachingResearch> controller = Robolectric.buildActivity(TeachingResearch.class).setup();
        TeachingResearch research = controller.get();
        // The first tab lists the kindergarten's own lessons.
        awaitLessons(research, "认识颜色", "春天的歌");
        click(research, R.id.chain_school_tab);
        awaitLessons(research, "有趣的影子", "小手拍拍");
        click(research, R.id.quality_school_tab);
        awaitLessons(research, "认识颜色", "有趣的影子");
        shownTab(research).findViewById(R.id.local_school_classSelectTv).performClick();
        // Position 2 of the grade choices should give 中班, which the wait below and the label
        // assertion both check.
        pick(2); // 中班
        awaitLessons(research, "有趣的影子");
        assertEquals("中班", text(shownTab(research), R.id.local_school_classSelectTv));
        // The click opens comments on the only lesson left after filtering, and the intent carries
        // its id and creator.
        lessonList(research).performItemClick(null, 0, 0);
        Intent next = shadowOf(research).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("W201", next.getStringExtra("WatchMainID"));
        assertEquals("赵老师", next.getStringExtra("CreaterName"));
        // The last tab is only opened, to run its loading code; nothing it shows is asserted.
        click(research, R.id.good_teacher_course_tab);
        // Running the activity through pause, stop and destroy also runs the screen's teardown
        // code.
        controller.pause().stop().destroy();
    }

    @Test
    public void commentsOnALessonAndSeesTheCommentListed() {
        logIn("13800000003");
        TeachingResearch research = Robolectric.buildActivity(TeachingResearch.class).setup().get();
        awaitLessons(research, "认识颜色", "春天的歌");
        lessonList(research).performItemClick(null, 0, 0);
        CommentActivity comment = next(research, CommentActivity.class);
        TextView count = (TextView) comment.findViewById(R.id.comment_fragment_layout_comment_count);
        // The count must read 0 before submitting, so the later 1 comes from this comment alone.
        await(() -> "0".equals(count.getText().toString()));
        click(comment, R.id.comment_fragment_layout_comment_submit);
        // An empty text is refused, and nothing is stored.
        awaitToast("发表内容不能为空");
        ((EditText) comment.findViewById(R.id.comment_fragment_layout_comment_content_et)).setText("孩子们很投入");
        click(comment, R.id.comment_fragment_layout_comment_submit);
        awaitToast("发表成功");
        await(() -> "1".equals(count.getText().toString()));
        ListView list = (ListView) comment.findViewById(R.id.comment_fragment_layout_listView);
        assertEquals(List.of("孩子们很投入"), rows(list, R.id.comment_fragment_item_content_tv));
        assertEquals(List.of("张老师"), rows(list, R.id.comment_fragment_item_name_tv));
        // The stored comment belongs to the first lesson listed and carries the code of the user
        // who is logged in.
        assertEquals("U003", server.store.rows("comments", "WatchMainID", "W001").get(0).get("CreaterCode").getAsString());
    }

    @Test
    public void schedulesACameraRecordingOfACourseWhichThenIsAListedLesson() {
        // Position 0 of the course list, with the course checkbox: 种子发芽了 has no lesson yet.
        RecordVideoSetActivity record = recordingOf(0, 0);
        Dialog free = dialogAfterClicking(record, R.id.record_video_set_look_room);
        assertEquals("该教室未被占用", ((TextView) free.findViewById(R.id.dialog_item_text)).getText().toString());
        click(record, R.id.record_video_set_record_day);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 11 is December, which is why the stored date below reads 12.
        day.updateDate(2026, 11, 21);
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        setTime(record, R.id.record_video_set_start_time, 10, 0);
        setTime(record, R.id.record_video_set_stop_time, 10, 40);
        // Position 1 picks the second camera, whose code is then stored in CaremaList.
        saveWithCamera(record, 1);
        awaitToast("保存成功");
        // Saving creates a lesson row for the course that holds the course name, the user's code
        // and the class.
        JsonObject lesson = server.store.rows("watchmains", "CurriculumID", "CP001").get(0);
        assertEquals("种子发芽了 U003 101", lesson.get("ActivityName").getAsString() + " " + lesson.get("CreaterCode").getAsString()
                + " " + lesson.get("ClassCode").getAsString());
        JsonObject sub = lastOf(lesson.get("WatchMainID").getAsString());
        assertEquals("2026-12-21 10:00-10:40 R001 137893000002", sub.get("ActivityDate").getAsString() + " " + sub.get("StartDate").getAsString()
                + "-" + sub.get("EndDate").getAsString() + " " + sub.get("RoomID").getAsString() + " " + sub.get("CaremaList").getAsString());
        // 教室占用: 刚安排的录像
        ListView occupied = (ListView) dialogAfterClicking(record, R.id.record_video_set_look_room).findViewById(R.id.dialog_main_info_listView);
        assertEquals(List.of("2026-12-21 10:00-10:40"), rows(occupied, R.id.room_occupy_item_timeTv));
        assertEquals(List.of("种子发芽了"), rows(occupied, R.id.room_occupy_item_nameTv));
        // 查看占用后马上返回: 回复到时不再弹框
        Dialog before = ShadowDialog.getLatestDialog();
        // Clicking and finishing while the store's lock is held makes the test rely on the reply
        // arriving only after the screen is finished, so no dialog may open for a closed screen.
        synchronized (server.store) {
            click(record, R.id.record_video_set_look_room);
            record.finish();
        }
        settle();
        // After pending work has run, the latest dialog must still be the one shown before the
        // click.
        assertSame(before, ShadowDialog.getLatestDialog());
        // 本园的观摩课里有了这节课
        TeachingResearch research = Robolectric.buildActivity(TeachingResearch.class).setup().get();
        // A new screen shows the course's new lesson after the kindergarten's two lessons.
        awaitLessons(research, "认识颜色", "春天的歌", "种子发芽了");
    }

    /** A director schedules a recording of her own lesson, then opens the upload screen, where 全选 waits for the children. */
    @Test
    public void aDirectorSchedulesARecordingOfHerOwnLesson() {
        UnclosedCourseActivity unclosed = myLessons("13800000002");
        RecordVideoSetActivity record = camerasFor(unclosed, ownLessons(unclosed, "认识颜色"), 0, R.id.local_and_teacher_item_check);
        Dialog free = dialogAfterClicking(record, R.id.record_video_set_look_room);
        assertEquals("该教室未被占用", ((TextView) free.findViewById(R.id.dialog_item_text)).getText().toString());
        // The count is taken before saving, so the assertion shows that the save added exactly one
        // recording to the existing lesson.
        int subs = server.store.rows("watchsubs", "WatchMainID", "W001").size();
        saveWithCamera(record, 0);
        awaitToast("保存成功");
        assertEquals(subs + 1, server.store.rows("watchsubs", "WatchMainID", "W001").size());
        // The upload screen's static listener is cleared first, so no listener set earlier in the
        // process fires.
        UploadHaveVideoActivity.setOnCheckAllListener(null);
        // In the camera screen the same title-bar id leads to the upload screen.
        click(record, R.id.unclosed_course_topTitle_set);
        // 全选 is clicked while the store's lock is held, before the children can have arrived; only
        // the absence of a failure is checked.
        synchronized (server.store) {
            click(next(record, UploadHaveVideoActivity.class), R.id.upload_have_video_choose_all);
        }
        settle();
    }

    @Test
    public void eachCourseWithoutALessonTellsHowManyDaysAgoItWasCreated() {
        UnclosedCourseActivity unclosed = myLessons("13800000003");
        ListView courses = (ListView) unclosed.findViewById(R.id.activity_unclosed_listView);
        await(() -> rows(courses, R.id.unclosed_listview_item_title_name).size() == 3);
        for (String text : rows(courses, R.id.unclosed_listview_item_time_put)) {
            // Each row must show 投放，, a whole number of days and 天前创建，; the text itself is the
            // failure message.
            assertTrue(text, text.matches(".*投放，\\d+天前创建，.*"));
        }
    }

    @Test
    public void aRecordingOfAnOwnLessonGoesToThatLessonAndACourseGetsOneLessonOnly() {
        RecordVideoSetActivity record = recordingOf(1, 0); // 春天的歌, listed after 李园长's 认识颜色
        saveWithCamera(record, 0);
        awaitToast("保存成功");
        // The first camera's code is stored for lesson W002, the lesson picked at position 0.
        assertEquals("137893000001", lastOf("W002").get("CaremaList").getAsString());
        // The other lesson, W001, keeps its single recording, so the new recording went only to
        // the ticked lesson.
        assertEquals(1, server.store.rows("watchsubs", "WatchMainID", "W001").size());

        record = recordingOf(0, 1); // 好饿的毛毛虫
        // An end of 7:30 before the set start time is refused with a toast, and nothing is saved.
        setTime(record, R.id.record_video_set_stop_time, 7, 30);
        saveWithCamera(record, 0);
        awaitToast("结束时间小于开始时间");
        setTime(record, R.id.record_video_set_stop_time, 9, 0);
        // The camera stays ticked from the refused save, so saving again with a valid end time
        // succeeds.
        click(record, R.id.record_video_set_save);
        awaitToast("保存成功");
        click(record, R.id.record_video_set_save); // the camera picked is handed out once
        awaitToast("没有摄像头");
        saveWithCamera(record, 1);
        // Another camera is accepted, but the course already has a lesson, so the save is refused.
        awaitToast("保存失败,此课程已有观摩课");
        // Only one lesson exists for the course, whatever the number of saves.
        assertEquals(1, server.store.rows("watchmains", "CurriculumID", "CP002").size());
    }

    @Test
    public void uploadsALessonVideoAndMarksTheChildrenWhoTookPart() throws Exception {
        RecordVideoSetActivity record = recordingOf(1, 0); // 春天的歌
        click(record, R.id.unclosed_course_topTitle_set); // 完成
        UploadHaveVideoActivity upload = next(record, UploadHaveVideoActivity.class);
        GridView grid = (GridView) upload.findViewById(R.id.upload_have_video_grideview);
        // The grid lists three children; positions 0 and 2 are ticked, which are stored below as
        // CH001 and CH003.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(2, null, grid).performClick();
        click(upload, R.id.upload_have_video_save_tv);
        // Saving first asks the gallery for a video, through an ACTION_PICK started for a result.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A temporary file with known text stands in for the video, so the upload can be checked
        // byte for byte.
        File video = File.createTempFile("lesson", ".mp4");
        Files.write(video.toPath(), "春天的歌录像".getBytes(StandardCharsets.UTF_8));
        Gallery.path = video.getPath();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Uri picked = Uri.parse("content://media/external/video/media/7");
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload adds a recording to lesson W002, whose row starts with none.
        await(() -> server.store.rows("watchsubs", "WatchMainID", "W002").size() == 1);
        JsonObject sub = lastOf("W002");
        // No new lesson is created; the store holds four lessons in all.
        assertEquals(4, server.store.rows("watchmains", r -> true).size());
        // Reading the stored Url back must give the file's text, so the file went up whole.
        try (java.io.InputStream in = new URL(sub.get("Url").getAsString()).openStream()) {
            assertEquals("春天的歌录像", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The list is stored as a JSON array, and toString writes it compactly with quotes and no
        // spaces.
        assertEquals("[\"CH001\",\"CH003\"]", server.store.rows("activitychildren", "ClassCode", "101").get(0).get("ChildCodeList").toString());
        // 再选一个孩子再保存: 只记这次选的
        grid.getAdapter().getView(1, null, grid).performClick();
        click(upload, R.id.upload_have_video_save_tv);
        await(() -> server.store.rows("activitychildren", "ClassCode", "101").size() == 2);
        assertEquals("[\"CH002\"]", server.store.rows("activitychildren", "ClassCode", "101").get(1).get("ChildCodeList").toString());
    }

    @Test
    public void playsARecordedLessonAndALiveCamera() throws InterruptedException {
        // The length is in milliseconds: 90000 ms is 90 s, or 1 min 30 s, shown as 00:01:30.
        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), MyPlayer.class).putExtra("isVideo", true)
                .putExtra("isLive", false).putExtra("url", "http://files.example/Upload/lesson.mp4").putExtra("videoLength", 90000L);
        TimeZone zone = TimeZone.getDefault();
        // The length is formatted while the screen is set up, so the default zone is changed only
        // around setup and restored at once.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MyPlayer player = Robolectric.buildActivity(MyPlayer.class, recorded).setup().get();
        TimeZone.setDefault(zone);
        assertEquals("00:01:30", text(player.getWindow().getDecorView(), R.id.all_time));
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        await(video::isPlaying);
        // 进度: 每秒走 1000 ms，已播秒数跟着走
        SeekBar bar = (SeekBar) player.findViewById(R.id.seekBar);
        // Two seconds played show as 2 and as a bar progress of 2000, one step per millisecond.
        await(() -> "2".equals(text(player.getWindow().getDecorView(), R.id.current_time)) && bar.getProgress() == 2000);
        click(player, R.id.activity_my_player_startAndPause);
        assertFalse(video.isPlaying());
        // 点一下画面: 控制条出现，5 秒后在主线程上收起
        video.performClick();
        View controls = player.findViewById(R.id.activity_my_player_controller);
        // The sleep goes past the 5-second delay, yet the controls stay visible, because their
        // hiding is posted to the main looper, which runs only when idled.
        Thread.sleep(5500);
        assertEquals(View.VISIBLE, controls.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, controls.getVisibility());
        // 暂停时进度停住，再播放接着走
        assertEquals("2", text(player.getWindow().getDecorView(), R.id.current_time));
        click(player, R.id.activity_my_player_startAndPause);
        await(() -> "3".equals(text(player.getWindow().getDecorView(), R.id.current_time)) && bar.getProgress() == 3000);
        player.finish();

        // A live stream is chosen by the camera's device id and a token instead of a url.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), MyPlayer.class).putExtra("isVideo", true)
                .putExtra("isLive", true).putExtra("deviceId", "137893000001").putExtra("access_token", "t1");
        MyPlayer livePlayer = Robolectric.buildActivity(MyPlayer.class, live).setup().get();
        VideoView liveVideo = (VideoView) livePlayer.findViewById(R.id.video_view);
        await(liveVideo::isPlaying);
    }

    @Test
    public void turningTheLessonScreenKeepsOneTab() {
        logIn("13800000003");
        // After turning the screen, the frame layout must hold one tab, not one added on each
        // rotation.
        assertEquals(1, tabsAfterTurning(TeachingResearch.class, R.id.teaching_research_frame_layout));
    }
}
