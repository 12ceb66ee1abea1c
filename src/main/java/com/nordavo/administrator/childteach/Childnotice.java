/*
 * Shows a kindergarten news screen with a title that appears once the page is scrolled, plus a
 * class selector. On create, the current user's role from Instance decides how the selector works.
 * Admin and post users fetch every class with an asynchronous POST and get a dropdown. A non-admin
 * teacher gets their own class shown and fixed. The network callback parses JSON into classEntitys
 * and sends message 0 to the handler, which builds the popup menu and records the selected class
 * code in classCode2.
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

/**
 * 幼儿园资讯
 */
public class Childnotice extends Activity implements MyScrollView.OnScrollListener {
    private ImageView bu_ima_diligent;
    private MyScrollView myScrollView;
    private TextView ss1, ss2;
    private ArrayList<ClassEntity> classEntitys;
    private PopupWindowAdapter classAdapter;
    private PopMenu classPopMenu;
    private TextView mPopMenu_tex;
    private ArrayList<String> classContent;
    
    /**
     * Holds the code of the currently selected class; it stays null until the teacher branch or a
     * non-empty class list sets it.
     */
    public String classCode2;   //全局变量班级标示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childnotice);
        initView();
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

    /**
     * Above 50 the title is shown and from -49 to 50 it is cleared, so a scrollY of 30 empties it.
     * At -50 or below the text is left as it was.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY > 50) {
            ss1.setText("幼儿园资讯");
        } else {
            if (scrollY > -50) {
                ss1.setText("");
            }
        }

    }

    /**
     * 按钮方法
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // The menu is null until the handler has run setDataForMenu, so taps before
                    // the class list arrives do nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v); //弹出班级选择
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs where setDataForMenu may touch views. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    public void initClassMenu() {
        // A user who matches neither branch keeps the selector untouched and classCode2 null.
        if (Instance.getUser().getIsAdmin().equals("true") || Instance.getUser().getIsPost().equals("true")) {
            adminGetAllClass();
        } else if (Instance.getUser().getIsAdmin().equals("false") && Instance.getUser().getIsTeacher().equals("true")) {
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);
            classCode2 = Instance.getUser().getTeacherInfo().getClassCode();
        }
    }

    public void adminGetAllClass() {
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // The post runs asynchronously, and its callbacks do no UI work apart from signalling the
        // handler.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                Gson g = new Gson();
                classEntitys = g.fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error still sends message 0, so a menu is built from whatever classEntitys
                // holds. It is null at first, which gives the single placeholder entry.
                handler.sendEmptyMessage(0);
                Log.i("", ex.toString());
            }


            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("", "onFinished");
            }
        });
    }

    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys) {
        classContent = new ArrayList<>();
        // A null or empty list gets one placeholder entry, so classContent.get(0) below stays
        // valid and the selector is disabled.
        if (classEntitys != null && classEntitys.size() > 0) {
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                classContent.add(classEntitys.get(i).getClassName());
            }
            // The default selection is the first class, matching the text set below.
            classCode2 = classEntitys.get(0).getClassCode();
        } else {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        mPopMenu_tex.setText(classContent.get(0));
        classAdapter = new PopupWindowAdapter(Childnotice.this, classContent);
        classPopMenu = new PopMenu(this, classContent, classAdapter);
        classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Names were added in list order, so position indexes classContent and
                // classEntitys alike. Position 2 shows the third name and takes the third class's
                // code. The placeholder menu is never reached here because the text view is not
                // clickable.
                mPopMenu_tex.setText(classContent.get(position));
                //设置全局的班级id
                classCode2 = classEntitys.get(position).getClassCode();

                classPopMenu.dismiss();
            }
        });
    }

}
