/*
 * Runs the app's home screen. It shows an image banner that seems to scroll forever, with one dot
 * per image, and it moves forward by itself every three seconds. It fills four middle sections
 * from separate layouts and routes every tile tap through one shared listener, which opens another
 * screen or shows a prompt dialog. onCreate relies on order: it finds the pager and dot views,
 * attaches the page listener, loads images and starts the timer, attaches the sections, and only
 * then looks up and wires the tiles. The role flags on Instance.getUser() decide both the second
 * info tile's label and where tapping it leads.
 */
package com.nordavo.administrator.childteach;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavo.administrator.childteach.entity.Aa;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Tiles of the teaching section; initButt gives each one the shared listener, and each tap
     * opens its own screen or, for characteristi_tex, shows the prompt dialog.
     */
    private RelativeLayout dai_tex, noknot_tex, curriculum_tex, daily_plan,
            characteristi_tex, learning_tex, dispatc_tex,
            teachingres_tex, endocourse_tex;

    private RelativeLayout everyday_tex, study_tex, microphone_tex,
            growing_tex, child_tex;
    /**
     * Tiles of the information section; san2 changes its label, icon and target with the user's
     * role.
     */
    private RelativeLayout san1, san2;
    /**
     * Tiles of the administration section; every one of them only shows the prompt dialog.
     */
    private RelativeLayout fa1, fa2, fa3, fa4, fa5;

    private ImageView san2Img;
    private TextView san2TitleTv;

    /**
     * Holds the exit dialog from the most recent back press; each press builds and stores a new
     * one.
     */
    private AlertDialog dialog;
    private boolean isBack;

    private ViewPager viewPager;
    /**
     * Banner images; the list size is the modulus that maps a pager position to an image and to a
     * dot, so it must be filled before the adapter or updateTextAndDot run.
     */
    private List<Aa> adlist = new ArrayList<Aa>();
    private LinearLayout linearDot;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity, the main thread, which lets handleMessage change views.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves one page forward and posts the next tick 3000 ms later, so the loop
            // runs until messages are removed. onDestroy removes any pending tick,
            // and this line reads viewPager, which must be set before the first tick.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        };
    };

    private View childView1, childView2, childView3, childView4;
    private LinearLayout groupView1, groupView2, groupView3, groupView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initListener and initData both use viewPager and linearDot, so this lookup has to come
        // first.
        initViewan();
        initListener();
        initData();

        // These containers receive the inflated sections in initView, so they must be found before
        // it runs.
        groupView1 = (LinearLayout) findViewById(R.id.middle1_layout);
        groupView2 = (LinearLayout) findViewById(R.id.middle2_layout);
        groupView3 = (LinearLayout) findViewById(R.id.middle3_layout);
        groupView4 = (LinearLayout) findViewById(R.id.middle4_layout);
        initView();

        // Runs after initView so that findViewById searches a view tree that already holds the
        // attached section layouts.
        initButt();
    }

    private void initViewan() {
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        linearDot = (LinearLayout) findViewById(R.id.dot);
    }

    private void initListener() {
        // Only onPageSelected does work, so the dots update after both user swipes and automatic
        // moves.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTextAndDot();
            }
        });
    }

    // 初始化数据
    private void initData() {
        adlist.add(new Aa(R.mipmap.a01));
        adlist.add(new Aa(R.mipmap.a02));
        adlist.add(new Aa(R.mipmap.a03));
        adlist.add(new Aa(R.mipmap.a04));

        // Dots are created before the adapter and the first updateTextAndDot call, so the
        // indicator already has one child per image.
        initDots();

        viewPager.setAdapter(new MyViewPager());

        // Starts near the middle of the virtual range on a multiple of the list size: 2147483647 /
        // 2 = 1073741823, and 1073741823 % 4 = 3, so the start page is 1073741820. That page shows
        // the first image, with about a billion pages to swipe in either direction.
        int centerValue = Integer.MAX_VALUE / 2;
        int value = centerValue % adlist.size();
        viewPager.setCurrentItem(centerValue - value);

        // Sets the dots to match the start page directly instead of waiting for a page change.
        updateTextAndDot();

        // Schedules the first auto-scroll tick; every later tick is posted from handleMessage.
        autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
    }

    // 更新点
    private void updateTextAndDot() {
        // Turns the virtual page into an image index; for example, page 1073741825 % 4 = 1 selects
        // the second image and the second dot.
        int currentPage = viewPager.getCurrentItem() % adlist.size();

        // 更新显示的点
        for (int i = 0; i < linearDot.getChildCount(); i++) {
            // Exactly one dot ends up enabled; this relies on initDots having made as many dots as
            // there are images.
            linearDot.getChildAt(i).setEnabled(i == currentPage);
        }
    }

    // 初始化点
    private void initDots() {
        for (int i = 0; i < adlist.size(); i++) {
            View view = new View(this);
            // Each dot is 15 by 15 pixels, since these LinearLayout sizes are raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                // Only dots after the first get a left margin, so space appears between dots and
                // not before the first one.
                params.leftMargin = 15;
            }
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.selecter_dot);
            linearDot.addView(view);
        }
    }

    // 初始化所有中间的视图
    private void initView() {
        // With a null parent, the layout_ attributes on each XML root are not applied, and addView
        // gives the view the container's default layout parameters.
        childView1 = LayoutInflater.from(this).inflate(R.layout.teaching_application, null);
        groupView1.addView(childView1);
        childView2 = LayoutInflater.from(this).inflate(R.layout.home_link, null);
        groupView2.addView(childView2);
        childView3 = LayoutInflater.from(this).inflate(R.layout.kindergarten_information, null);
        groupView3.addView(childView3);
        childView4 = LayoutInflater.from(this).inflate(R.layout.administration, null);
        groupView4.addView(childView4);
    }

    private void initButt() {
        // 教学应用
        dai_tex = (RelativeLayout) findViewById(R.id.dai_tex);
        noknot_tex = (RelativeLayout) findViewById(R.id.noknot_tex);
        curriculum_tex = (RelativeLayout) findViewById(R.id.curriculum_tex);
        daily_plan = (RelativeLayout) findViewById(R.id.daily_plan);
        characteristi_tex = (RelativeLayout) findViewById(R.id.characteristi_tex);
        learning_tex = (RelativeLayout) findViewById(R.id.learning_tex);
        dispatc_tex = (RelativeLayout) findViewById(R.id.dispatc_tex);
        teachingres_tex = (RelativeLayout) findViewById(R.id.teachingres_tex);
        endocourse_tex = (RelativeLayout) findViewById(R.id.endocourse_tex);

        dai_tex.setOnClickListener(listener);
        noknot_tex.setOnClickListener(listener);
        curriculum_tex.setOnClickListener(listener);
        daily_plan.setOnClickListener(listener);
        characteristi_tex.setOnClickListener(listener);
        learning_tex.setOnClickListener(listener);
        dispatc_tex.setOnClickListener(listener);
        teachingres_tex.setOnClickListener(listener);
        endocourse_tex.setOnClickListener(listener);


        // 家校联系
        everyday_tex = (RelativeLayout) findViewById(R.id.everyday_tex);
        study_tex = (RelativeLayout) findViewById(R.id.study_tex);
        microphone_tex = (RelativeLayout) findViewById(R.id.microphone_tex);
        growing_tex = (RelativeLayout) findViewById(R.id.growing_tex);
        child_tex = (RelativeLayout) findViewById(R.id.child_tex);

        everyday_tex.setOnClickListener(listener);
        study_tex.setOnClickListener(listener);
        microphone_tex.setOnClickListener(listener);
        growing_tex.setOnClickListener(listener);
        child_tex.setOnClickListener(listener);

        // 幼儿园资讯
        san1 = (RelativeLayout) findViewById(R.id.san1);
        san2 = (RelativeLayout) findViewById(R.id.san2);

        san1.setOnClickListener(listener);
        san2.setOnClickListener(listener);

        // 行政管理
        fa1 = (RelativeLayout) findViewById(R.id.fa1);
        fa2 = (RelativeLayout) findViewById(R.id.fa2);
        fa3 = (RelativeLayout) findViewById(R.id.fa3);
        fa4 = (RelativeLayout) findViewById(R.id.fa4);
        fa5 = (RelativeLayout) findViewById(R.id.fa5);

        san2TitleTv = (TextView) findViewById(R.id.sanTitleTv2);
        san2Img = (ImageView) findViewById(R.id.san2Img);

        // Checks roles in a fixed order: admin, then post, then teacher. If the user is null or no
        // flag is "true", the label and icon from the XML stay. The teacher branch changes only
        // the title and keeps the XML icon.
        if ((Instance.getUser() != null) && (Instance.getUser().getIsAdmin().equals("true"))) {
            san2TitleTv.setText("班级管理");
            san2Img.setImageResource(R.mipmap.class_manage);
        } else if ((Instance.getUser() != null) && (Instance.getUser().getIsPost().equals("true"))) {
            san2TitleTv.setText("园长审核");
            san2Img.setImageResource(R.mipmap.director_check);
        } else if ((Instance.getUser() != null) && (Instance.getUser().getIsTeacher().equals("true"))) {
            san2TitleTv.setText("幼儿管理");
        }

        fa1.setOnClickListener(listener);
        fa2.setOnClickListener(listener);
        fa3.setOnClickListener(listener);
        fa4.setOnClickListener(listener);
        fa5.setOnClickListener(listener);
    }

    /**
     * One listener serves every tile and picks the action by the clicked view's id.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Like characteristi_tex, the administration tiles all show the same prompt dialog
                // from DialogUtils instead of opening a screen.
                case R.id.fa1:
                    //显示提示框
                    DialogUtils.getInstance().showPromptDialog(MainActivity.this);
                    break;

                case R.id.fa2:
                    //显示提示框
                    DialogUtils.getInstance().showPromptDialog(MainActivity.this);
                    break;
                case R.id.fa3:
                    //显示提示框
                    DialogUtils.getInstance().showPromptDialog(MainActivity.this);
                    break;
                case R.id.fa4:
                    //显示提示框
                    DialogUtils.getInstance().showPromptDialog(MainActivity.this);
                    break;
                case R.id.fa5:
                    //显示提示框
                    DialogUtils.getInstance().showPromptDialog(MainActivity.this);
                    break;

                case R.id.everyday_tex:
                    Intent inte1 = new Intent(MainActivity.this, EveryDayFocus.class);// 打开每日关注页面
                    startActivity(inte1);
                    break;
                case R.id.study_tex:
                    Intent inte2 = new Intent(MainActivity.this, Study.class);// 打开幼小衔接界面
                    startActivity(inte2);
                    break;
                case R.id.microphone_tex:
                    Intent inte3 = new Intent(MainActivity.this, Goldmicrophone.class);// 打开金麦克风界面
                    startActivity(inte3);
                    break;
                case R.id.growing_tex:
                    Intent inte4 = new Intent(MainActivity.this, Growtharchives.class);// 打开成长档案页面
                    startActivity(inte4);
                    break;
                case R.id.child_tex:
                    Intent inte5 = new Intent(MainActivity.this, Growthreport.class);// 打开成长报告界面
                    startActivity(inte5);
                    break;

                case R.id.san1:
                    Intent in = new Intent(MainActivity.this,
                            Notificationinformation.class);// 打开幼儿园资讯
                    startActivity(in);
                    break;

                case R.id.san2:
                    // Uses the same role order as initButt, so the destination always matches the
                    // label shown on the tile. With no matching role, the tap does nothing.
                    if ((Instance.getUser() != null) && (Instance.getUser().getIsAdmin().equals("true"))) {
                        Intent intent10 = new Intent(MainActivity.this,Registrationcompleted.class);//注册完成界面
                        // The value is passed as static state on the target class, not as an
                        // Intent extra. It is set before startActivity so it is already in place
                        // when that screen starts.
                        Registrationcompleted.dataSource = 1;
                        startActivity(intent10);
                    } else if ((Instance.getUser() != null) && (Instance.getUser().getIsPost().equals("true"))) {
                        Intent intent9 = new Intent(MainActivity.this, DirectorApproval.class);
                        startActivity(intent9);
                    } else if ((Instance.getUser() != null) && (Instance.getUser().getIsTeacher().equals("true"))) {
                        Intent intent11 = new Intent(MainActivity.this, Addchildren.class);//添加幼儿
                        startActivity(intent11);
                    }

                    break;


                case R.id.dai_tex:
                    Intent intent = new Intent(MainActivity.this,
                            DailyObserver.class);
                    startActivity(intent);

                    break;

                case R.id.noknot_tex:
                    Intent intent1 = new Intent(MainActivity.this,
                            OutstandingCourse.class); // 打开杰出课例
                    startActivity(intent1);
                    break;
                case R.id.curriculum_tex:
                    Intent intent2 = new Intent(MainActivity.this,
                            CourseDesign.class); // 打开课程设计
                    startActivity(intent2);
                    break;
                case R.id.daily_plan:
                    Intent intent3 = new Intent(MainActivity.this,
                            DailyPlanning.class);// 打开每日计划
                    startActivity(intent3);
                    break;
                case R.id.characteristi_tex:
                    //显示提示框
                    DialogUtils.getInstance().showPromptDialog(MainActivity.this);
                    break;

                case R.id.learning_tex:
                    Intent intent5 = new Intent(MainActivity.this,
                            LearningStories.class);// 打开学习故事界面
                    startActivity(intent5);
                    break;

                case R.id.dispatc_tex:
                    Intent intent6 = new Intent(MainActivity.this,
                            AssigningTasks.class);// 打开布置任务界面
                    startActivity(intent6);
                    break;
                case R.id.teachingres_tex:
                    Intent intent7 = new Intent(MainActivity.this,
                            TeachingResearch.class);// 打开教研界面
                    startActivity(intent7);
                    break;
                case R.id.endocourse_tex:
                    Intent intent8 = new Intent(MainActivity.this,
                            EndofcourseActivy.class);// 打开学期总结的界面
                    startActivity(intent8);
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any queued tick, which stops the loop and keeps the message queue from holding
        // the handler, and through it this activity, after destruction.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once; "确定" calls finish and "取消" only closes the dialog, so the
        // activity stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定要退出乐乐8号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    // viewPager的适配器
    class MyViewPager extends PagerAdapter {

        /**
         * A count of Integer.MAX_VALUE makes the banner behave as endless. Positions are virtual
         * and map to images by modulo in instantiateItem and updateTextAndDot.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so a plain identity
            // check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // a01 a02 a03 a04
            Aa adImage = adlist.get(position % adlist.size());
            //界面调用布局控件
            View view = View.inflate(MainActivity.this, R.layout.adapter, null);
            // Every call inflates a new page view and does not reuse any; destroyItem removes the
            // view once the pager drops that page.
            ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setImageResource(adImage.getImageId());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the view that instantiateItem returned, so the cast always holds.
            container.removeView((View) object);
        }
    }
} // Activity结束
