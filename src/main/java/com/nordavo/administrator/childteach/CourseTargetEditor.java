/*
 * Lets the user pick one course target within a field and passes it on to the course creation
 * screen. onCreate reads the field name from the intent and builds the field drop-down from the
 * shared list in CourseTargetListViewAdapter.target. It then requests the targets of the field
 * whose name matches. The reply is parsed in the request callback and handed to handler message 1,
 * which builds the list adapter and registers this activity as its checkbox listener. getChecked
 * stores the chosen code and name. The complete button forwards them, with the caller's position
 * extras, to CreateCourse and finishes the CourseTarget screen.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.adapter.CourseTargetEditorListViewAdapter;
import com.nordavo.administrator.childteach.adapter.CourseTargetListViewAdapter;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.CourseTargetEntity;
import com.nordavo.administrator.childteach.entity.FiledAreaEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.interfaces.OnCheckBoxCheckedListener;
import com.nordavo.administrator.childteach.interfaces.OnCourseTargetChangeListener;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CourseTargetEditor extends AppCompatActivity implements View.OnClickListener, MyScrollView.OnScrollListener, OnCheckBoxCheckedListener {
    private ImageView backImg;
    private TextView topTitleTv;
    private TextView titleTv;
    private TextView completeTv;
    private TextView childTitleTv;
    private TextView fiveFieldTv;
    private TextView currentFiledTv;
    private MyListView myListView;
    private MyScrollView myScrollView;

    //各种菜单
    private ArrayList<String> fiveFieldContent;
    private PopupWindowAdapter fiveFieldAdapter;
    private PopMenu fiveFieldMenu;
    private PopupWindowAdapter gradeAdapter;
    private ArrayList<String> gradeContent;
    private PopMenu gradeMenu;
    /**
     * Code of the field last chosen in the drop-down; initMenu sets it to the first field and each
     * menu pick replaces it.
     */
    private String fileCode = "";
    private String fileName;
    /**
     * Assigned in onCreate so other screens can reach this activity; a later instance overwrites
     * it.
     */
    public static CourseTargetEditor instance;//销毁用

    private ArrayList<FiledAreaEntity.Area> areas;
    private CourseTargetEditorListViewAdapter courseTargetEditorListViewAdapter;
    private CourseTargetEntity courseTargetEntity;

    private ActivityFixationEntity activityFixationEntity;
    /**
     * Taken from CourseTargetListViewAdapter's static list; its indexes match fiveFieldContent, so
     * a menu position maps straight back to a field code.
     */
    private ArrayList<FiledAreaEntity.Area> target;
    private OnCourseTargetChangeListener onCourseTargetChangeListener;

    //选定的目标信息
    private String cTargetCode;//目标编码
    private String cTargetName;//目标名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_target_editor);

        instance = this;

        // Read before initView, because initView copies it into currentFiledTv.
        fileName = getIntent().getStringExtra("fileName");

        // initView must run before initMenu: initMenu reads target and writes fiveFieldTv, both of
        // which initView sets up.
        initView();
        initMenu();

        // Replaces the first-field label that initMenu put in place with the field passed by the
        // caller.
        fiveFieldTv.setText(fileName);//设置五大领域内容
        //判断从服务器获取数据
        for (int i = 0; i < target.size(); i++) {
            if (fileName.equals(target.get(i).getFieldName())) {
                getDataFromServer(target.get(i).getFieldCode());
                break;
            }
        }
    }

    public void initView() {
        // The static list must already be filled by the previous screen, since initMenu reads it
        // right away.
        target = CourseTargetListViewAdapter.target;

        backImg = (ImageView) findViewById(R.id.course_target_editor_topTitleLeft_img);
        backImg.setOnClickListener(this);

        topTitleTv = (TextView) findViewById(R.id.course_target_editor_topTitleTv);
        titleTv = (TextView) findViewById(R.id.course_target_editor_titleTv);
        completeTv = (TextView) findViewById(R.id.course_target_editor_completeTv);
        completeTv.setOnClickListener(this);

        childTitleTv = (TextView) findViewById(R.id.course_target_editor_childTitleTv);

        fiveFieldTv = (TextView) findViewById(R.id.course_target_editor_fiveField_tv);
        fiveFieldTv.setOnClickListener(this);
        currentFiledTv = (TextView) findViewById(R.id.course_target_editor_currentField_tv);
        currentFiledTv.setText(fileName);

        myListView = (MyListView) findViewById(R.id.course_target_editor_listview);

        myScrollView = (MyScrollView) findViewById(R.id.course_target_editor_scrollview);
        myScrollView.smoothScrollTo(0, 0);//设置滚动条在顶部
        myScrollView.setOnScrollListener(this);
    }

    /**
     * Builds the menu names in the same order as target, so menu position i always refers to
     * target.get(i); reads index 0, so it expects at least one field.
     */
    public void initMenu() {
        //添加菜单内容
        fiveFieldContent = new ArrayList<>();
        for (int i = 0; i < target.size(); i++) {
            fiveFieldContent.add(target.get(i).getFieldName());
        }
        fileCode = target.get(0).getFieldCode();
        fiveFieldTv.setText(fiveFieldContent.get(0));

        //5个领域菜单
        fiveFieldAdapter = new PopupWindowAdapter(this, fiveFieldContent);
        fiveFieldMenu = new PopMenu(this, fiveFieldContent, fiveFieldAdapter);
        fiveFieldMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fiveFieldTv.setText(fiveFieldContent.get(i));
                currentFiledTv.setText(fiveFieldContent.get(i));
                fiveFieldMenu.dismiss();
                // A new request is sent on every pick, even of the same field, and each reply
                // replaces the list adapter.
                fileCode = target.get(i).getFieldCode();
                getDataFromServer(fileCode);
            }
        });
    }

    /**
     * Posts a JSON body with the user code added by RoleJudgeTools, the password and the field
     * code, with a 5-second connect timeout. On success Gson parses the reply into
     * courseTargetEntity and message 1 rebuilds the list; on error only a log line and a toast
     * appear, and the list shown before stays. The parameter hides the field of the same name.
     */
    public void getDataFromServer(final String fileCode) {
        //获取当前活动
        RequestParams requestParams = new RequestParams("http://service.example/Bas/GetCTarget");
        requestParams.setConnectTimeout(5000);
        requestParams.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(requestParams);
        requestParams.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        requestParams.addBodyParameter("FieldCode", fileCode);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Gson g = new Gson();
                courseTargetEntity = g.fromJson(s, CourseTargetEntity.class);
                // The entity is stored before the message is sent, so the handler reads this
                // reply's data.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                Log.i("TAG", "onError: 活动目标：" + throwable.toString());
                ToastTool.Show(CourseTargetEditor.this, "网络错误", 0);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.course_target_editor_topTitleLeft_img:
                finish();
                break;
            case R.id.course_target_editor_completeTv:
                // Keys are case-sensitive: the code goes under "cTargetCode" and the name under
                // "ctargetName", and CreateCourse must read them with these spellings.
                Intent intent = new Intent(this, CreateCourse.class);
                intent.putExtra("cTargetCode",cTargetCode);
                intent.putExtra("ctargetName",cTargetName);
                // The three positions are passed through from this activity's own intent
                // unchanged, as -1 when the caller left them out.
                int standardPosition = getIntent().getIntExtra("standardPosition", -1);
                int target = getIntent().getIntExtra("target", -1);
                int targetPosition = getIntent().getIntExtra("targetPosition", -1);

                intent.putExtra("targetPosition", targetPosition);
                intent.putExtra("target", target);
                intent.putExtra("standardPosition", standardPosition);
                startActivity(intent);
                // Finishing the earlier CourseTarget screen removes it from the back stack; this
                // activity itself stays open.
                CourseTarget.instance.finish();
                break;
            case R.id.course_target_editor_fiveField_tv:
                fiveFieldMenu.showAsDropDown(v);
                break;
        }
    }

    /**
     * At 50 or more the short title replaces the header texts; from -50 to 49 they are restored;
     * below -50 nothing changes. For example, 60 hides the headers, 20 shows them, and -80 leaves
     * them as they were.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY >= 50) {
            topTitleTv.setText("资源库");
            titleTv.setVisibility(View.INVISIBLE);
            childTitleTv.setVisibility(View.INVISIBLE);
        } else if (scrollY >= -50) {
            topTitleTv.setText("");
            titleTv.setVisibility(View.VISIBLE);
            childTitleTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so messages run on that thread
     * where views may be touched; returning false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // A fresh adapter is built for every reply, so any earlier check state is
                    // dropped.
                    courseTargetEditorListViewAdapter = new CourseTargetEditorListViewAdapter(CourseTargetEditor.this, courseTargetEntity.getList());
                    myListView.setAdapter(courseTargetEditorListViewAdapter);
                    courseTargetEditorListViewAdapter.setOnCheckBoxCheckedListener(CourseTargetEditor.this);
                    break;
            }
            return false;
        }
    });

    /**
     * A position of 0 or more shows the complete button; the chosen entry's name and code are then
     * stored and shown in a toast.
     */
    @Override
    public void getChecked(int position) {
        if(position>=0){
            completeTv.setVisibility(View.VISIBLE);
        }else{
            completeTv.setVisibility(View.INVISIBLE);
        }
        cTargetName = courseTargetEntity.getList().get(position).getCTargetName();
        cTargetCode = courseTargetEntity.getList().get(position).getCTargetCode();
        ToastTool.Show(this,cTargetName+" "+cTargetCode,0);
    }

    @Override
    public void getUncheck(int position) {

    }
}
