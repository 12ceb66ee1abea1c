/*
 * Lets a teacher mark children from their class as joining an activity, then pick a video from the
 * device and upload it in Base64 chunks, and finally record the uploaded address against an
 * observation lesson. onCreate looks up the views, wires the listeners and loads the class's
 * children into the grid. The save button posts the selected child codes and opens the picker,
 * while the title-bar button only opens the picker. onActivityResult splits the picked file and
 * sends one uploadFile request per chunk. The replies share doneChunks and videoUrl, and once
 * every chunk has succeeded and the last chunk's URL is known, upVideo posts the address. Grid
 * selection reaches this class through two static listeners registered by the static setters.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.UploadHaveVideoGridViewAdapter;
import com.nordavo.administrator.childteach.entity.ClassAllChild;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.RoomCameraEntity;
import com.nordavo.administrator.childteach.entity.RoomKindListEntity;
import com.nordavo.administrator.childteach.entity.SaveChildJoinEntity;
import com.nordavo.administrator.childteach.entity.UpVideoEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxAllListener;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxGetCameraList;
import com.nordavo.administrator.childteach.tools.Base64Utils;
import com.nordavo.administrator.childteach.tools.FileUtils;
import com.nordavo.administrator.childteach.tools.ImageUtils;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadHaveVideoActivity extends AppCompatActivity {
    private ImageView back;
    private View toptitle;
    private CheckBox checkAll, openParent;
    private Spinner chooseClass;
    private GridView gridView;
    private UploadHaveVideoGridViewAdapter gridAdapter;
    private List<ClassAllChild> allChildren;
    private TextView saveTv, complete;
    private LinearLayout lLayout;
    private ClassAllChild allChild;
    /**
     * Static, so one registration is shared by every instance of this activity and stays set after
     * an instance finishes; checkAll forwards its state through it only when it is non-null.
     */
    private static OnCheckBoxAllListener checkBoxAllListener;
    /**
     * Supplies the selected child codes when save is tapped; while it is null, the save button
     * does nothing, neither posting nor opening the picker.
     */
    private static OnCheckBoxGetCameraList onCheckGetListener;
    /**
     * Filled from the RoomKindList reply in getLookCamera; it stays null if that request fails or
     * if the intent's tag is not "set".
     */
    private RoomCameraEntity roomCameraEntity;
    private Spinner chooseVideo;
    /**
     * Counts chunk replies that parsed successfully for the current pick; onActivityResult resets
     * it to zero before any chunk is sent.
     */
    private int doneChunks;
    /**
     * Address the server returns for the last chunk; it is reset to null for each pick, so upVideo
     * only runs with an address from the current upload.
     */
    private String videoUrl;

    /**
     * Built while the activity is constructed on the main thread, so messages run there; the
     * switch has no cases, so the message getLookCamera sends after parsing is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because setViewOnClickListener uses the views it looks up;
        // getTeacherChild then fills the grid asynchronously.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_have_video);
        initView();
        setViewOnClickListener();
        getTeacherChild();
    }

    private void setViewOnClickListener() {
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckGetListener != null) {
                    // The returned codes become ChildCodeList in the SaveChildActivity request.
                    List<String> childCodeList = onCheckGetListener.cameraListId(false);
                    // The post is asynchronous and its result is only logged, so the picker opens
                    // without waiting, and a failed save does not stop the upload.
                    saveJoinChild(childCodeList);
                    Intent intent;
                    intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // setDataAndType replaces the images URI given to the constructor, so the
                    // picker is pointed at the video collection with any MIME type.
                    intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "*/*");
                    // Request code 0 is shared with the title-bar button; onActivityResult does
                    // not check it, so both paths start the same chunked upload.
                    startActivityForResult(intent, 0);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hiding and then showing leaves the title-bar action visible; unlike save, it opens the
        // picker without posting any child selection.
        complete.setText(R.string.complete);
        complete.setVisibility(View.GONE);
        complete.setVisibility(View.VISIBLE);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "*/*");
                startActivityForResult(intent, 0);
            }
        });

        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkBoxAllListener != null) {
                    // With no listener registered, the toggle only changes the box itself.
                    checkBoxAllListener.setAllCheck(isChecked);
                }
            }
        });

        openParent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    private void initView() {
        toptitle = findViewById(R.id.unclosed_course_topTitle_layout);
        back = (ImageView) toptitle.findViewById(R.id.unclosed_course_topTitle_img_back);
        complete = (TextView) toptitle.findViewById(R.id.unclosed_course_topTitle_set);
        checkAll = (CheckBox) findViewById(R.id.upload_have_video_choose_all);
        openParent = (CheckBox) findViewById(R.id.upload_have_video_open_parent_check);
        chooseClass = (Spinner) findViewById(R.id.upload_have_video_choose_class);
        gridView = (GridView) findViewById(R.id.upload_have_video_grideview);
        saveTv = (TextView) findViewById(R.id.upload_have_video_save_tv);
        lLayout = (LinearLayout) findViewById(R.id.upload_have_video_chooseVideo_layout);
        chooseVideo = (Spinner) findViewById(R.id.upload_have_video_choose_video_sp);

        // Only the value "set" shows the video chooser row and loads the camera list with an empty
        // room ID; any other value, or a missing extra, hides the row.
        String tag = getIntent().getStringExtra("videoTag");
        if ("set".equals(tag)) {
            lLayout.setVisibility(View.VISIBLE);
            getLookCamera("");
        } else {
            lLayout.setVisibility(View.GONE);
        }
    }

    // 查看摄像头
    public void getLookCamera(String roomId) {
        // The body is a RoomKindListEntity serialized by Gson, carrying the role-based kind and
        // user codes plus the stored password; the connect timeout is 5 s, against 25 s for the
        // class queries.
        String cameraUrl = "http://api.server.example/video/RoomKindList";
        RequestParams cameraParmars = new RequestParams(cameraUrl);
        cameraParmars.setConnectTimeout(5000);
        cameraParmars.setAsJsonContent(true);
        RoomKindListEntity roomKindListEntity = new RoomKindListEntity();
        roomKindListEntity.setKindCode(RoleJudgeTools.getKindCodeByRole());
        roomKindListEntity.setPassWord(Instance.getUser().getPassWord());
        roomKindListEntity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        roomKindListEntity.setRoomID(roomId);
        String cameraJsonStr = new Gson().toJson(roomKindListEntity);
        cameraParmars.setBodyContent(cameraJsonStr);
        x.http().post(cameraParmars, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 保存孩子摄像头结果=" + result);
                // The parsed entity is stored before the handler message is sent.
                roomCameraEntity = new Gson().fromJson(result, RoomCameraEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 保存参加该活动的孩子
    public void saveJoinChild(List<String> childCodeList) {
        String url = "http://api.server.example/video/SaveChildActivity";
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(25000);
        params.setAsJsonContent(true);
        SaveChildJoinEntity saveChildJoinEntity = new SaveChildJoinEntity();
        // IsActivity is fixed to "1", and DeviceNo and RoomID go out as empty strings, so this
        // request names no camera or room; the class code comes from the current role.
        saveChildJoinEntity.setIsActivity("1");
        saveChildJoinEntity.setChildCodeList(childCodeList);
        saveChildJoinEntity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        saveChildJoinEntity.setPassWord(Instance.getUser().getPassWord());
        saveChildJoinEntity.setKindCode(RoleJudgeTools.getKindCodeByRole());
        saveChildJoinEntity.setClassCode(RoleJudgeTools.getClassCodeByRole());
        saveChildJoinEntity.setDeviceNo("");
        saveChildJoinEntity.setRoomID("");
        String para = new Gson().toJson(saveChildJoinEntity);
        params.setBodyContent(para);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 保存参加活动的孩子：" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 获取该老师班级的孩子
    public void getTeacherChild() {
        String url = "http://api.server.example/Child/PostQuery";
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(25000);
        params.setAsJsonContent(true);

        // Credentials and class code are added as body parameters here, not through a serialized
        // entity as in the other requests.
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", RoleJudgeTools.getClassCodeByRole());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "获取该老师班级的孩子：" + result);
                // The reply is read as a JSON array; the TypeToken is needed because a plain class
                // literal cannot carry the List's element type for Gson.
                allChildren = new Gson().fromJson(result,
                    new TypeToken<List<ClassAllChild>>() {
                    }.getType());
                // Each successful query builds a new adapter over the fresh list; on error the
                // grid keeps whatever adapter it had, which is none on first load.
                gridAdapter = new UploadHaveVideoGridViewAdapter(allChildren,
                    UploadHaveVideoActivity.this);
                gridView.setAdapter(gridAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 保存上传后的视频地址
    public void upVideo(String url) {
        String upVideoUrl = "http://api.server.example/video/SaveVideFile3";
        RequestParams params = new RequestParams(upVideoUrl);
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        UpVideoEntity upVideoEntity = new UpVideoEntity();
        upVideoEntity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        upVideoEntity.setPassWord(Instance.getUser().getPassWord());
        // The activity name and curriculum ID come from static fields of UnclosedCourseActivity,
        // so they must be set there before the last chunk's reply arrives.
        UpVideoEntity.WatchMain main = new UpVideoEntity.WatchMain();
        main.setKindCode(RoleJudgeTools.getKindCodeByRole());
        main.setClassCode(RoleJudgeTools.getClassCodeByRole());
        main.setActivityName(UnclosedCourseActivity.activityName);
        main.setCurriculumID(UnclosedCourseActivity.curriculumID);
        upVideoEntity.setWatchMain(main);
        UpVideoEntity.WatchSub sub = new UpVideoEntity.WatchSub();
        // The date is taken when upVideo runs, after the last chunk succeeds, and is formatted in
        // the device's default time zone as year-month-day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String currentDay = sdf.format(date);
        sub.setActivityDate(currentDay);  // 当前时间
        sub.setUrl(url);
        if (UnclosedCourseActivity.isHave) {   //已建观摩课: 视频记在该观摩课下
            sub.setWatchMainID(UnclosedCourseActivity.WatchMainID);
        }
        upVideoEntity.setWatchSub(sub);
        String jsonStr = new Gson().toJson(upVideoEntity);
        params.setBodyContent(jsonStr);
        // onCache returns false, so xUtils does not accept a cached body in place of the network
        // reply; success is only logged.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 视频上传：" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a null Intent is filtered out; a cancelled pick normally returns no data, so
        // nothing is uploaded.
        if (data != null) {
            String path = ImageUtils.getImgPath(UploadHaveVideoActivity.this, data);
            // Each list element is one Base64 chunk; an empty list sends nothing and leaves
            // doneChunks at zero, so upVideo never runs.
            List<String> arr = Base64Utils.file2Base64(path);
            // Reset before the loop so the counters describe this pick only.
            doneChunks = 0;
            videoUrl = null;
            // All chunks are posted at once without waiting for each other. A three-element list
            // sends Chunk 0, 1 and 2, each with Chunks 3, and the replies may come back in any
            // order.
            for (int i = 0; i < arr.size(); i++) {
                String file = arr.get(i);
                // Name and suffix come from the same path on every pass, so every chunk carries
                // the same IDName and ExName.
                String fileName = FileUtils.getFileName(path);
                String exName = FileUtils.getNameSuffix(path);
                int chunk = i;
                int chunks = arr.size();
                // 分块上传文件
                uploadFile(file, fileName, exName, chunk, chunks);
            }
        }
    }

    /**
     * Posts one chunk with the user's credentials, its index and the total. The reply for index
     * chunks - 1 carries the final URL, and the shared counters decide when upVideo fires.
     */
    public void uploadFile(String file, String fileIdName, String exName, int chunk, int chunks) {
        RequestParams params = new RequestParams("http://api.server.example/File/Upload");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("File", file);
        params.addBodyParameter("Chunk", "" + chunk);
        params.addBodyParameter("Chunks", "" + chunks);
        params.addBodyParameter("IDName", fileIdName);
        params.addBodyParameter("ExName", exName);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("上传图片成功", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String count = json.optString("Chunk");
                    // Compared as text because optString returns the field as a string; with
                    // chunks = 3 the target is "2", so only the reply echoing Chunk "2" sets
                    // videoUrl.
                    String counts = (chunks - 1) + "";
                    if (count != null && counts.equals(count)) {
                        videoUrl = json.optString("URL");
                    }
                    // Reached only after the JSON parses; a JSONException skips the increment,
                    // just as a network error does.
                    doneChunks++;
                    // 所有块上传完成后保存视频地址（失败的块不计数）
                    if (doneChunks == chunks && videoUrl != null) {
                        upVideo(videoUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged and nothing retries the chunk; doneChunks then stays
                // short of chunks, so upVideo is never called for this pick.
                Log.i("上传图片失败", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Replaces the static select-all listener; the last caller's listener is the one used.
     */
    public static void setOnCheckAllListener(OnCheckBoxAllListener onCheckBoxAllListener) {
        checkBoxAllListener = onCheckBoxAllListener;
    }

    /**
     * Replaces the static listener that supplies child codes; until it is set, the save button
     * does nothing.
     */
    public static void setOnCheckGetListener(OnCheckBoxGetCameraList onCheckBoxGetCameraList) {
        onCheckGetListener = onCheckBoxGetCameraList;
    }
}
