/*
 * Lets the user set up a camera recording session (day, start and end time, room, cameras, class)
 * and posts it to a video server. onCreate starts four xUtils POST requests: the grade list, the
 * room list, and two camera lookups (one with an empty room id, and one for the first room once
 * the room list arrives). Each success callback parses its JSON with Gson into a field. Most then
 * post a numbered message to the Handler, which rebuilds the camera list, the occupancy dialog or
 * the class menu from that field. The shared state is the roomId field, the dateAndTime calendar
 * used by every picker, and a static listener that supplies the chosen camera ids when saving.
 */
package com.nordavo.administrator.childteach;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.RecordVideoAdapter;
import com.nordavo.administrator.childteach.adapter.RoomOccupyDialogAdapter;
import com.nordavo.administrator.childteach.adapter.SpinnerAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.RoomCameraEntity;
import com.nordavo.administrator.childteach.entity.RoomEntity;
import com.nordavo.administrator.childteach.entity.RoomOccuopyEntity;
import com.nordavo.administrator.childteach.entity.SaveRecordSetEntity;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxGetCameraList;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Screen for configuring a recording, reached with static fields of UnclosedCourseActivity
 * (isHave, activityName, curriculumID, WatchMainID) already set, because saveRecordSet reads them.
 */
public class RecordVideoSetActivity extends AppCompatActivity {

    private TextView recordDay,startTime,stopTime,completetv,saveTv,chooseClass;
    /**
     * Today's date as yyyy-MM-dd, set once in initView as the default recording day.
     */
    private String currentDay;
    private View topTitle;
    private ImageView back,lookRoom;
    private Spinner chooseRoom;
    private RoomEntity roomEntity;
    private RoomCameraEntity roomCameraEntity;
    private RecordVideoAdapter adapter;
    private ListView recodListView;
    private AlertDialog alertDialog;
    private RoomOccuopyEntity roomOccupy;
    private ActivityFixationEntity grade;
    private PopMenu classPopMenu;
    /**
     * One calendar shared by the date picker and both time pickers, so the last value picked seeds
     * the next dialog.
     */
    private Calendar dateAndTime;
    private DateFormat fmtTime;
    private DateFormat fmtDate;
    /**
     * Camera id string returned by the static listener when save is pressed; it is passed to
     * saveRecordSet as the camera list.
     */
    String deviceid;
    /**
     * Room the camera list and occupancy lookup refer to; overwritten by getLookCamera and
     * getRoomList, and read by saveRecordSet and the Handler's camera filter.
     */
    private String roomId;
    /**
     * Static, so a listener registered through setOnCheckBoxGetCameraList is shared by every
     * instance of this screen and outlives any single one.
     */
    private static OnCheckBoxGetCameraList checkBoxAllListener;
    /**
     * Class names shown in the class popup, rebuilt from grade each time message 2 arrives.
     */
    private List<String> className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video_set);
        initView();
        getGrade(); //获取年级班级信息
        setViewListener();
        getRoomList();
        getLookCamera("");

    }

    private void initView() {
        topTitle = findViewById(R.id.record_video_topTitle_layout);
        back = (ImageView) topTitle.findViewById(R.id.unclosed_course_topTitle_img_back);
        completetv = (TextView) topTitle.findViewById(R.id.unclosed_course_topTitle_set);
        completetv.setText(R.string.complete);
        recordDay = (TextView) findViewById(R.id.record_video_set_record_day);
        startTime = (TextView) findViewById(R.id.record_video_set_start_time);
        stopTime = (TextView) findViewById(R.id.record_video_set_stop_time);
        chooseRoom = (Spinner) findViewById(R.id.record_video_set_choose_roomsp);
        recodListView = (ListView) findViewById(R.id.record_video_mylistview);
        saveTv = (TextView) findViewById(R.id.record_video_set_save);
        // Locale.CHINA only affects calendar conventions such as week start, not the HH:mm or
        // yyyy-MM-dd output.
        dateAndTime = Calendar.getInstance(Locale.CHINA);
        lookRoom = (ImageView) findViewById(R.id.record_video_set_look_room);
        chooseClass = (TextView) findViewById(R.id.record_video_choose_class);

        //将时间格式进行一下转换
        fmtTime = new SimpleDateFormat("HH:mm");
        fmtDate = new SimpleDateFormat("yyyy-MM-dd");

        //获取当前时间。
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        currentDay = formatter.format(curDate);
        recordDay.setText(currentDay);
    }

    private void setViewListener() {
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times are parsed with the same HH:mm pattern, so the calendars share the
                // same base day and compareTo compares only the time of day. For example, start
                // 09:30 and end 09:00 give a negative result and the error toast. Equal times such
                // as 09:00 and 09:00 give 0 and are rejected too.
                String start = startTime.getText().toString();
                String endTime = stopTime.getText().toString();
                SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
                Calendar end = Calendar.getInstance();
                Calendar current = Calendar.getInstance();
                try {
                    end.setTime(formatter.parse(endTime));
                    current.setTime(formatter.parse(start));
                }catch (Exception e){

                }
                int result = end.compareTo(current);
                if (result <= 0){
                Toast.makeText(RecordVideoSetActivity.this,"结束时间小于开始时间",Toast.LENGTH_SHORT).show();
                }else {
                    // The camera ids come from the registered listener, not from this screen's
                    // list. A missing listener and a null id both end in the same "no camera"
                    // toast.
                    if (checkBoxAllListener != null) {
                        deviceid = checkBoxAllListener.getDeviceId(false);
                        if(deviceid!=null){
                            // isHave chooses between creating a new main record and attaching to
                            // the existing WatchMainID.
                            saveRecordSet(deviceid,UnclosedCourseActivity.isHave);
                        }else {
                            Toast.makeText(RecordVideoSetActivity.this,"没有摄像头",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        Toast.makeText(RecordVideoSetActivity.this,"没有摄像头",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        lookRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever room was last set through getLookCamera or getRoomList, not
                // necessarily the spinner's visible text.
                getRoomOccupy(roomId);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        completetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "videoTag" extra with value "set" tells UploadHaveVideoActivity which screen
                // opened it; Android passes the extra as a plain string.
                Intent intent = new Intent(RecordVideoSetActivity.this,UploadHaveVideoActivity.class);
                intent.putExtra("videoTag","set");
                startActivity(intent);
            }
        });

        recordDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month is zero-based in Calendar and in DatePickerDialog, so the value passes
                // straight through without adjustment.
                DatePickerDialog dateDlg = new DatePickerDialog(RecordVideoSetActivity.this,day, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                dateDlg.show();
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(startTime);
            }
        });
        stopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(stopTime);
            }
        });

        chooseRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's positions line up with roomEntity.getData() because getRoomList
                // builds the adapter list in the same order. A Spinner also reports its initial
                // selection after an adapter is set, so this can fire for position 0 without the
                // user touching it.
                getLookCamera(roomEntity.getData().get(position).getRoomID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a SaveRecordSetEntity, serialises it with Gson and posts it as a JSON body. The
     * result is only reported by toast; nothing on screen changes.
     */
    public void saveRecordSet(String cameraListId,boolean isHave){
        final SaveRecordSetEntity entity = new SaveRecordSetEntity();

        entity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        entity.setPassWord(Instance.getUser().getPassWord());
        // With no existing main record, a WatchMain is built from the course fields of
        // UnclosedCourseActivity and the role's kind and class codes, so the server can create
        // one.
        if(isHave==false){
            SaveRecordSetEntity.WatchMain watchMain = new SaveRecordSetEntity.WatchMain();
            watchMain.setActivityName(UnclosedCourseActivity.activityName);
            watchMain.setCurriculumID(UnclosedCourseActivity.curriculumID);
            watchMain.setKindCode(RoleJudgeTools.getKindCodeByRole());
            watchMain.setClassCode(RoleJudgeTools.getClassCodeByRole());
            entity.setWatchMain(watchMain);
        }

        SaveRecordSetEntity.WatchSub watchSub = new SaveRecordSetEntity.WatchSub();
        watchSub.setActivityDate(recordDay.getText().toString());
        watchSub.setStartDate(startTime.getText().toString());
        watchSub.setEndDate(stopTime.getText().toString());
        // With an existing main record, only the sub-record is added and it points at
        // UnclosedCourseActivity.WatchMainID instead of carrying a WatchMain.
        if(isHave==true){   //如果有观摩课的id进行添加
           watchSub.setWatchMainID(UnclosedCourseActivity.WatchMainID);
        }
        // Date and times are sent exactly as the TextViews show them: yyyy-MM-dd for the day and
        // HH:mm for start and end.
        watchSub.setCaremaList(cameraListId);
        watchSub.setRoomID(roomId);
        entity.setWatchSub(watchSub);

        Gson gson = new Gson();
        String json = gson.toJson(entity);
        RequestParams params = new RequestParams("http://tpsp.school-record.example/video/SaveVide3");
        // Connect timeout in milliseconds, the same 5000 used by every request here.
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String isSuccess = jsonObject.optString("Success");
                    // Only the string "1" counts as success. optString returns an empty string
                    // when "Success" is missing, so a missing field also shows the failure toast.
                    if ("1".equals(isSuccess)){
                        Toast.makeText(RecordVideoSetActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(RecordVideoSetActivity.this,"保存失败,此课程已有观摩课",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("TAG", "onSuccess: 摄像头设置保存成功--"+result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created while the activity is constructed, so it uses that thread's Looper. Message 0
     * rebuilds the camera list, 1 shows the occupancy dialog, and 2 builds the class popup, each
     * from the field its request filled.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Scans every room entry and keeps only those whose RoomID equals the current
                    // roomId. If several match, the last one's adapter stays. If none match, the
                    // list keeps its previous adapter.
                    if(roomCameraEntity!=null && roomCameraEntity.getData()!=null){
                        for (int i = 0; i < roomCameraEntity.getData().size(); i++) {
                            String cameraRoomId = roomCameraEntity.getData().get(i).getRoomID();
                            if (cameraRoomId!=null && !"".equals(cameraRoomId) && cameraRoomId.equals(roomId)){
                                List<RoomCameraEntity.Data.CameraList> list =roomCameraEntity.getData().get(i).getCameraList();
                                adapter = new RecordVideoAdapter(RecordVideoSetActivity.this, list);
                                recodListView.setAdapter( adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    break;
                case 1:
                    // Showing a dialog on an activity that is finishing would fail because its
                    // window is going away, so the message is dropped.
                    if (isFinishing()) {
                        break;
                    }
                    // setContentView is called after show because the dialog installs its default
                    // layout when first shown, which would replace a layout set earlier.
                    alertDialog = new AlertDialog.Builder(RecordVideoSetActivity.this).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.dialog_main_info);
                    ListView listView = (ListView) window.findViewById(R.id.dialog_main_info_listView);
                    TextView closeTv = (TextView) window.findViewById(R.id.dialog_main_info_close_tv);
                    TextView text = (TextView) window.findViewById(R.id.dialog_item_text);

                    // A null data list means the room has no bookings, so the list is hidden and
                    // the "not occupied" text is shown instead.
                    if (roomOccupy.getData()!=null){
                        listView.setVisibility(View.VISIBLE);
                        text.setVisibility(View.GONE);
                        RoomOccupyDialogAdapter adapter = new RoomOccupyDialogAdapter(RecordVideoSetActivity.this, roomOccupy.getData());
                        listView.setAdapter(adapter);
                        closeTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });
                    }else {
                        listView.setVisibility(View.GONE);
                        text.setVisibility(View.VISIBLE);
                        text.setText("该教室未被占用");
                    }
                    break;
                case 2:
                    // Names are taken in the order of grade.getList(), so popup positions index
                    // className directly.
                    className = new ArrayList<>();

                    if(grade !=null){
                        for (int i = 0; i < grade.getList().size(); i++) {
                            className.add(grade.getList().get(i).getItemContent());
                        }
                        // The first class is shown as the default choice before the user opens the
                        // popup.
                        chooseClass.setText(className.get(0));
                        PopupWindowAdapter classAdapter = new PopupWindowAdapter(RecordVideoSetActivity.this,className);
                        classPopMenu = new PopMenu(RecordVideoSetActivity.this, className,classAdapter);
                        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                chooseClass.setText(className.get(position));
                                classPopMenu.dismiss();
                            }
                        });
                        chooseClass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is anchored below the tapped TextView and closes
                                // itself after a pick, in the item click handler.
                                classPopMenu.showAsDropDown(v);
                            }
                        });
                    }
                    break;
            }
        }
    };


    /**
     * Stores the requested room id in the field before sending, so the Handler's case 0 matches
     * results against the latest request. The parameter shadows the field, hence the explicit
     * this.
     */
    public void getLookCamera(final String roomId){
        RequestParams params = new RequestParams("http://tpsp.school-video.example/video/RoomKindList");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);

        // Adds the user and kind codes for the current role; the room id and password are added
        // next as further body fields.
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("RoomID",roomId);
        this.roomId = roomId;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 摄像头结果="+result);
                // The whole response is kept in roomCameraEntity; filtering down to one room
                // happens in the Handler, not here.
                roomCameraEntity = new Gson().fromJson(result, RoomCameraEntity.class);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Writes the picked year, month and day into the shared calendar, leaving its hour and minute
     * alone, then shows it as yyyy-MM-dd.
     */
    DatePickerDialog.OnDateSetListener day = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            recordDay.setText(fmtDate.format(dateAndTime.getTime()));
        }
    };

    /**
     * Requests the booking list for the given room, scoped by the role's class code. The parsed
     * result is shown through Handler message 1.
     */
    private void getRoomOccupy(String roomId){
        RequestParams params = new RequestParams("http://tpsp.school-video.example/video/RoomResourcesList");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", RoleJudgeTools.getClassCodeByRole());
        params.addBodyParameter("RoomID",roomId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess: 教室占用列表："+result);
                roomOccupy = new Gson().fromJson(result, RoomOccuopyEntity.class);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads rooms of type "1". Teachers add their own class code so the list can be narrowed to
     * their class.
     */
    public void getRoomList(){
        RequestParams params = new RequestParams("http://tpsp.school-video.example/video/RoomList");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);

        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("RoomType","1");
        if (Instance.getUser().getIsTeacher().equals("true")){
            params.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getClassCode());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG", "onSuccess:视频设置获取教室列表： "+result);
                roomEntity = new Gson().fromJson(result, RoomEntity.class);
                // Room names are collected in response order; the spinner shows them and its
                // positions map back to roomEntity.getData().
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < roomEntity.getData().size(); i++) {
                    list.add(roomEntity.getData().get(i).getRoomName());
                }
                // The first room becomes the default, and its cameras are requested right away so
                // the list matches the spinner's initial item.
                roomId = roomEntity.getData().get(0).getRoomID();
                getLookCamera(roomId);
                SpinnerAdapter adapter = new SpinnerAdapter(RecordVideoSetActivity.this, list);
                chooseRoom.setAdapter(adapter);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Fetches the items of type "Grade", which fill the class popup. Only the user code is added
     * here, not the kind code, unlike the room requests.
     */
    public  void getGrade(){
        RequestParams params = new RequestParams("http://tpsp.school-video.example/Item/GetItem");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode","Grade");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                grade = new Gson().fromJson(result,ActivityFixationEntity.class);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Shows a 24-hour time picker seeded from the shared calendar and writes the choice into the
     * given TextView as HH:mm. Because hour and minute are stored back into dateAndTime, opening
     * the stop picker after choosing a start of 08:15 begins at 08:15.
     */
    public void setTime(final TextView textView){
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                dateAndTime.set(Calendar.MINUTE, minute);
                textView.setText(fmtTime.format(dateAndTime.getTime()));
            }
        };
        // dateAndTime.HOUR_OF_DAY reads the static Calendar constant through an instance, so it is
        // the same as Calendar.HOUR_OF_DAY. The final true selects the 24-hour view.
        TimePickerDialog timeDlg = new TimePickerDialog(this, listener, dateAndTime.get(dateAndTime.HOUR_OF_DAY), dateAndTime.get(dateAndTime.MINUTE), true);
        timeDlg.show();
    }





    /**
     * Replaces the single static listener that the save button asks for camera ids. Passing null
     * makes save report that there is no camera.
     */
    public static void setOnCheckBoxGetCameraList(OnCheckBoxGetCameraList onCheckBoxGetCameraList) {
        checkBoxAllListener=  onCheckBoxGetCameraList;
    }
}
