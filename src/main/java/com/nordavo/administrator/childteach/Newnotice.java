/*
 * Shows a notice page with a class picker filled according to the role of the signed-in user in
 * Instance.getUser(). Admins and post users load all classes with a POST request; the reply is
 * parsed by Gson into classEntitys, and message 0 on the handler then builds the drop-down menu in
 * setDataForMenu. A class teacher sees only their own class name, which cannot be clicked.
 * classCode2 always holds the code of the currently chosen class, and a scroll past 50 puts a
 * title in ss1.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Newnotice extends Activity implements MyScrollView.OnScrollListener {
    private MyScrollView myScrollView;
    private ImageView bu_ima_diligent;
    private PopupWindowAdapter classAdapter;
    /**
     * Code of the chosen class; null until the teacher branch, the first loaded class or a menu
     * pick sets it.
     */
    public String classCode2;
    private TextView ss1, ss2;
    /**
     * Menu labels kept in the same order as classEntitys, so a menu position is valid in both.
     */
    private ArrayList<String> classContent;
    private TextView mPopMenu_tex;
    private PopMenu classPopMenu;
    /**
     * 班级信息
     */
    private ArrayList<ClassEntity> classEntitys;

    /**
     * Built during construction on the main thread, so setDataForMenu runs on that thread's
     * looper.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                //管理员，班主任：
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newnotice);
        initView();
        // initView must run first, because the role branch writes to mPopMenu_tex.
        initClassMenu();
    }

    private void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        ss1.setText("");
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);
        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
    }

    @Override
    public void onScroll(int scrollY) {

        // For example, a scroll of 80 shows the title, 20 or -30 clears it, and -50 or below
        // changes nothing.
        if (scrollY > 50) {
            ss1.setText("通知");
        } else if (scrollY > -50) {
            ss1.setText("");
        }

    }

    public void initClassMenu() {
        // Admin or post rights take priority over teacher rights. A user who fits neither branch
        // gets no class code and no menu, so tapping the picker does nothing.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            //管理员：获取所有班级：
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            //班主任：获取所在班级班级名：
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    //班级平台管理员：获取所有班级：
    public void adminGetAllClass() {
        RequestParams params = new RequestParams("https://api.childteach.example/BasClass/PostQuery");
        params.setConnectTimeout(5 * 1000); // 连接超时5s
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        // The JSON body holds the user and kind codes set by RoleJudgeTools and the password.
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                // With the List<ClassEntity> type from the TypeToken, Gson produces an ArrayList,
                // which makes the cast valid.
                classEntitys = (ArrayList<ClassEntity>) g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                // Message 0 hands menu building to the handler.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load shows the empty class list; reopening the screen loads it again.
                classEntitys = null;
                handler.sendEmptyMessage(0);
                Log.i("", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }

    /**
     * The parameter hides the field of the same name, and the item listener uses this parameter.
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        // An empty or null list gives one placeholder label and an unclickable picker, so no pick
        // can index into it.
        if (classEntitys == null || classEntitys.size() <= 0) {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        } else {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // The first class is the default: with classes A and B the text shows A and classCode2
            // holds A's code until B is chosen at position 1.
            classCode2 = classEntitys.get(0).getClassCode(); // 班级id
        }
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(this, classContent);
        // Every run of the handler replaces the menu with a new one.
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopMenu_tex.setText(classContent.get(position));
                classCode2 = classEntitys.get(position).getClassCode(); // 班级id
                classPopMenu.dismiss();
            }
        });
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // 班级列表尚未加载时不弹出
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                // The back image closes the screen.
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
