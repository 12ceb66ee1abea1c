/*
 * Hosts three tabbed notice lists and a class selector at the top of a scrolling page. initView
 * binds the views, shows the first fragment with its tab highlighted, and registers one click
 * listener for all controls. initClassMenu then either loads the class list from the server or
 * fixes the class for a teacher, and the chosen class code is kept in classCode2. A tab click
 * swaps the fragment in one container, resets the tab styles and relabels newinformationtext. A
 * later click on that label opens Newinformation or Newnotice depending on the label text.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.Notification_Fragment1;
import com.nordavo.administrator.childteach.fragment.Notification_Fragment2;
import com.nordavo.administrator.childteach.fragment.Notification_Fragment3;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.MyScrollView;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Notificationinformation extends FragmentActivity implements MyScrollView.OnScrollListener {

    private MyScrollView myScrollView; //滑动的布局控件
    private ImageView bu_ima_diligent; //返回按钮
    private TextView ss1; //伸缩布局标题
    private TextView ss2;
    private TextView mPopMenu_tex;
    private TextView newinformationtext; //新建通知资讯
    private ArrayList<ClassEntity> classEntitys;
    private PopMenu classPopMenu;//弹出框一的控件
    private ArrayList<String> classContent;
    private PopupWindowAdapter classAdapter;

        /**
         * The selected class code, set from the teacher's info, from the first fetched class, or
         * from a menu pick. It stays null when neither role branch applies or when no class was
         * fetched.
         */
        public String classCode2;


    //修身列
    private LinearLayout lin_curriculu1;
    private LinearLayout lin_curriculu2;
    private LinearLayout lin_curriculu3;
    //图片
    private ImageView imag_curriculu1;
    private ImageView imag_curriculu2;
    private ImageView imag_curriculu3;
    //文字
    private TextView curriculu_textView1;
    private TextView curriculu_textView2;
    private TextView curriculu_textView3;

    /**
     * Created once in initView and reused, so switching tabs gives the same instance back to the
     * container.
     */
    Notification_Fragment1 notification_fragment1; //记录页面
    Notification_Fragment2 notification_fragment2;
    Notification_Fragment3 notification_fragment3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationinformation);
        initView();

        initClassMenu();

    }


    //初始化
    private void initView() {
        myScrollView = (MyScrollView) findViewById(R.id.scrollView);
        bu_ima_diligent = (ImageView) findViewById(R.id.bu_ima_diligent);
        mPopMenu_tex = (TextView) findViewById(R.id.mPopMenu_tex);
        ss1 = (TextView) findViewById(R.id.ss1);
        ss2 = (TextView) findViewById(R.id.ss2);
        newinformationtext = (TextView) findViewById(R.id.newinformationtext);

        ss1.setText("");
        // Scrolls to the top, under the 50 threshold, so the header title stays empty.
        myScrollView.smoothScrollTo(0, 0);
        myScrollView.setOnScrollListener(this);


        lin_curriculu1 = (LinearLayout) findViewById(R.id.lin_curriculu1);
        lin_curriculu2 = (LinearLayout) findViewById(R.id.lin_curriculu2);
        lin_curriculu3 = (LinearLayout) findViewById(R.id.lin_curriculu3);
        //图片
        imag_curriculu1 = (ImageView) findViewById(R.id.imag_curriculu1);
        imag_curriculu2 = (ImageView) findViewById(R.id.imag_curriculu2);
        imag_curriculu3 = (ImageView) findViewById(R.id.imag_curriculu3);
        //下面的文本
        curriculu_textView1 = (TextView) findViewById(R.id.curriculu_textView1);
        curriculu_textView2 = (TextView) findViewById(R.id.curriculu_textView2);
        curriculu_textView3 = (TextView) findViewById(R.id.curriculu_textView3);

        notification_fragment1 = new Notification_Fragment1();
        FragMen(notification_fragment1);
        // Resets all tabs to the unselected look before the first tab is highlighted; the reverse
        // order would undo the highlight.
        clickwrittenwords();
        imag_curriculu1.setBackgroundResource(R.mipmap.yiwan);  //第一个图片显示绿色
        curriculu_textView1.setTextColor(getResources().getColor(R.color.ll));
        notification_fragment2 = new Notification_Fragment2();
        // Fragments 2 and 3 are created here but are only shown after a tab click.
        notification_fragment3 = new Notification_Fragment3();

        mPopMenu_tex.setOnClickListener(listener);
        bu_ima_diligent.setOnClickListener(listener);
        lin_curriculu1.setOnClickListener(listener);
        lin_curriculu2.setOnClickListener(listener);
        lin_curriculu3.setOnClickListener(listener);
        newinformationtext.setOnClickListener(listener);
    }

    //记录Fragmen
    public void FragMen(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in curriculum_tiao_frme before adding this one;
        // commit schedules the change rather than applying it at once.
        fragmentTransaction.replace(R.id.curriculum_tiao_frme, fragment);
        fragmentTransaction.commit();
    }

    //这些是点击下面三个按钮的方法
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mPopMenu_tex:
                    // classPopMenu is null until the admin class list has been handled, and it
                    // stays null for teachers and other roles, so a click before then does
                    // nothing.
                    if (classPopMenu != null) {
                        classPopMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.bu_ima_diligent:
                    finish();
                    break;
                case R.id.lin_curriculu1:
                    // This label decides which screen the newinformationtext click opens; tabs 1
                    // and 3 share this label and tab 2 uses the other one.
                    newinformationtext.setText("新建资讯");
                    clickwrittenwords();
                    imag_curriculu1.setBackgroundResource(R.mipmap.yiwan);  //第一个图片显示绿色
                    curriculu_textView1.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    // Returns to the top so the new tab starts unscrolled, which matches the
                    // cleared title.
                    myScrollView.smoothScrollTo(0, 0);
                    FragMen(notification_fragment1);
                    break;
                case R.id.lin_curriculu2:
                    newinformationtext.setText("新建通知");
                    clickwrittenwords();
                    imag_curriculu2.setBackgroundResource(R.mipmap.erwan);  //第二个图片显示绿色
                    curriculu_textView2.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    FragMen(notification_fragment2);
                    break;
                case R.id.lin_curriculu3:
                    newinformationtext.setText("新建资讯");
                    clickwrittenwords();
                    imag_curriculu3.setBackgroundResource(R.mipmap.sanwan);  //第三个图片显示绿色
                    curriculu_textView3.setTextColor(getResources().getColor(R.color.ll));
                    ss1.setText("");
                    myScrollView.smoothScrollTo(0, 0);
                    FragMen(notification_fragment3);
                    break;
                case R.id.newinformationtext:  //新建资讯点击事件
                    // Compares the current label text; any text other than these two opens
                    // nothing.
                    if (newinformationtext.getText().equals("新建资讯")) {
                        Intent intent = new Intent(Notificationinformation.this, Newinformation.class);
                        startActivity(intent);
                    } else if (newinformationtext.getText().equals("新建通知")) {
                        Intent intent = new Intent(Notificationinformation.this, Newnotice.class);
                        startActivity(intent);
                    }
                    break;

            }
        }
    };

    @Override
    public void onScroll(int scrollY) {
        // E.g. 80 shows the title and 0 clears it; at -50 or below the title is left unchanged.
        if (scrollY > 50) {
            ss1.setText("幼儿园资讯");
        } else if (scrollY > -50) {
            ss1.setText("");
        }
    }

    //选择班级
    public void initClassMenu() {
        //如果是管理员
        if(Instance.getUser().getIsAdmin().equals("true")||
                Instance.getUser().getIsPost().equals("true") )
        {
           // Admin or post users get the class list from the server, and the menu is built once
           // the reply or error has been handled.
           adminGetAllClass();
        }else if(Instance.getUser().getIsAdmin().equals("false")&&
                Instance.getUser().getIsTeacher().equals("true"))
        {
            // A non-admin teacher sees only their own class, and the label is made unclickable.
            // Users who match neither condition get no class code and no menu.
            mPopMenu_tex.setText(Instance.getUser().getTeacherInfo().getClassName());
            mPopMenu_tex.setClickable(false);//供教师用的
            classCode2=Instance.getUser().getTeacherInfo().getClassCode();
        }
    }


    /**
     * 管理员得到他能管理的所有班级
     */
    public void adminGetAllClass()
    {
        // Sends a JSON body with a 5000 ms connect timeout; RoleJudgeTools adds the user and kind
        // codes to the parameters.
        RequestParams params = new RequestParams("http://server.example/BasClass/PostQuery");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("",result);
                Gson g=new Gson();
                // The TypeToken keeps the generic element type so that Gson builds ClassEntity
                // objects; Gson creates an ArrayList for a List type, which fits the field.
                classEntitys=g.fromJson(result,
                        new TypeToken<List<ClassEntity>>(){}.getType());
                // Success and error both post message 0. After an error, classEntitys keeps its
                // earlier value (null on the first request), and the menu falls back to the
                // placeholder.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(0);
                Log.i("",ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.i("","onFinished");
            }
        });

    }

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper.
     * Message 0 rebuilds the class menu from classEntitys. Returning false lets Handler also call
     * its own handleMessage, which does nothing here.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==0)
            {
                setDataForMenu(classEntitys);
            }
            return false;
        }
    });

    /**
     * 设置班级
     * @param classEntitys
     */
    public void setDataForMenu(final ArrayList<ClassEntity> classEntitys)
    {
           // Both branches add at least one entry, so the get(0) below never runs on an empty
           // list. E.g. classes [A, B] give labels [A, B], the label shows A and classCode2 takes
           // A's code; null or [] gives the single placeholder and an unclickable label.
           classContent = new ArrayList<String>();
        if(classEntitys!=null&&classEntitys.size()>0)
        {
            // Re-enables the label, which an earlier empty result or the teacher branch may have
            // disabled.
            mPopMenu_tex.setClickable(true);
            for (int i = 0; i < classEntitys.size(); i++) {
                    classContent.add(classEntitys.get(i).getClassName());
            }
            classCode2=classEntitys.get(0).getClassCode();
        }else
        {
            classContent.add("暂无班级");
            mPopMenu_tex.setClickable(false);
        }
        mPopMenu_tex.setText(classContent.get(0));
            classAdapter = new PopupWindowAdapter(this,
                    classContent);
            // Each time the handler fires, a new menu replaces any earlier one.
            classPopMenu=new PopMenu(this,classContent,classAdapter);
            classPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPopMenu_tex.setText(classContent.get(position));
                    // position indexes classEntitys directly because classContent was filled in
                    // the same order; in the placeholder case the label is unclickable, so this
                    // menu is not opened.
                    classCode2=classEntitys.get(position).getClassCode();
                    classPopMenu.dismiss();

                }
            });
    }

    //点击前三个修身列的文字变成白色
    public void clickwrittenwords() {
        // Puts every tab back to white text and its unselected icon; callers then highlight the
        // chosen tab.
        curriculu_textView1.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView2.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView3.setTextColor(getResources().getColor(R.color.white));
        imag_curriculu1.setBackgroundResource(R.mipmap.yiyiwan);
        imag_curriculu2.setBackgroundResource(R.mipmap.ererwan);
        imag_curriculu3.setBackgroundResource(R.mipmap.sansanwan);

    }
}
