/*
 * Hosts five fragments behind five text tabs, with one container swapped by replace so that only
 * the selected fragment's view is attached. On start it reads the "id" string extra and passes it
 * to ToastTool.Show, then shows the first fragment and marks its tab red. Every tab click goes
 * through the shared listener. The listener first whitens all five labels, then reddens the
 * clicked one and swaps in its fragment, while the image button finishes the activity.
 */
package com.nordavo.administrator.childteach;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavo.administrator.childteach.fragment.Curriculumplanning_Tiao_Fragment1;
import com.nordavo.administrator.childteach.fragment.Curriculumplanning_Tiao_Fragment2;
import com.nordavo.administrator.childteach.fragment.Curriculumplanning_Tiao_Fragment3;
import com.nordavo.administrator.childteach.fragment.Curriculumplanning_Tiao_Fragment4;
import com.nordavo.administrator.childteach.fragment.Curriculumplanning_Tiao_Fragment5;
import com.nordavo.administrator.childteach.tools.ToastTool;

public class Curriculumplanning_Tiao extends FragmentActivity {
    /**
     * Read from the "id" intent extra; null when the launching intent carries no such extra.
     */
    private String id;
    private ImageView image_curriculump;
    private TextView curriculu_textView1,curriculu_textView2,
    curriculu_textView3,curriculu_textView4,curriculu_textView5;
    /**
     * One instance per tab, created once in initView and reused on every switch, so each replace
     * re-attaches the same object.
     */
    Curriculumplanning_Tiao_Fragment1 curriculumplanning_tiao_fragment1;
    Curriculumplanning_Tiao_Fragment2 curriculumplanning_tiao_fragment2;
    Curriculumplanning_Tiao_Fragment3 curriculumplanning_tiao_fragment3;
    Curriculumplanning_Tiao_Fragment4 curriculumplanning_tiao_fragment4;
    Curriculumplanning_Tiao_Fragment5 curriculumplanning_tiao_fragment5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculumplanning_tiao);
        initView();
    }
    private void initView(){
        id = getIntent().getStringExtra("id");
        ToastTool.Show(this, id, 0);
        image_curriculump=(ImageView)findViewById(R.id.image_curriculump);
        curriculu_textView1=(TextView)findViewById(R.id.curriculu_textView1);
        curriculu_textView2=(TextView)findViewById(R.id.curriculu_textView2);
        curriculu_textView3=(TextView)findViewById(R.id.curriculu_textView3);
        curriculu_textView4=(TextView)findViewById(R.id.curriculu_textView4);
        curriculu_textView5=(TextView)findViewById(R.id.curriculu_textView5);

        // The first tab is shown before the other fragments are built, so the screen opens on it
        // with its label already highlighted.
        curriculumplanning_tiao_fragment1=new Curriculumplanning_Tiao_Fragment1();
        FragMen(curriculumplanning_tiao_fragment1);
        curriculu_textView1.setTextColor(Color.RED);



        curriculumplanning_tiao_fragment2=new Curriculumplanning_Tiao_Fragment2();
        curriculumplanning_tiao_fragment3=new Curriculumplanning_Tiao_Fragment3();
        curriculumplanning_tiao_fragment4=new Curriculumplanning_Tiao_Fragment4();
        curriculumplanning_tiao_fragment5=new Curriculumplanning_Tiao_Fragment5();
        // Listeners are attached only after all five fragments exist, so no click can hand a null
        // fragment to FragMen.
        image_curriculump.setOnClickListener(listener);
        curriculu_textView1.setOnClickListener(listener);
        curriculu_textView2.setOnClickListener(listener);
        curriculu_textView3.setOnClickListener(listener);
        curriculu_textView4.setOnClickListener(listener);
        curriculu_textView5.setOnClickListener(listener);

    }
    //fragment填充使用方法
    public void FragMen(Fragment fragment) {
        // replace removes whatever fragment is in curriculum_tiao_frme and adds the given one;
        // commit schedules the change rather than applying it at once.
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.replace(R.id.curriculum_tiao_frme, fragment);
        transaction.commit();
    }
    //监听器
    public View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab case runs three steps in this order: reset all labels, highlight the
            // clicked one, swap the fragment. Resetting after highlighting would leave no tab red.
            switch (v.getId()){
                // The back image only finishes this activity.
                case R.id.image_curriculump:
                    finish();
                    break;
                case R.id.curriculu_textView1:
                    clickwrittenwords();
                    curriculu_textView1.setTextColor(Color.RED);
                    FragMen(curriculumplanning_tiao_fragment1);
                    break;
                case R.id.curriculu_textView2:
                    clickwrittenwords();
                    curriculu_textView2.setTextColor(Color.RED);
                    FragMen(curriculumplanning_tiao_fragment2);
                    break;
                case R.id.curriculu_textView3:
                    clickwrittenwords();
                    curriculu_textView3.setTextColor(Color.RED);
                    FragMen(curriculumplanning_tiao_fragment3);
                    break;
                case R.id.curriculu_textView4:
                    clickwrittenwords();
                    curriculu_textView4.setTextColor(Color.RED);
                    FragMen(curriculumplanning_tiao_fragment4);
                    break;
                case R.id.curriculu_textView5:
                    clickwrittenwords();
                    curriculu_textView5.setTextColor(Color.RED);
                    FragMen(curriculumplanning_tiao_fragment5);
                    break;
            }
        }
    };
    /**
     * Sets all five labels to the white colour resource, clearing the red mark from whichever tab
     * was selected before.
     */
    public void clickwrittenwords(){
        curriculu_textView1.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView2.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView3.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView4.setTextColor(getResources().getColor(R.color.white));
        curriculu_textView5.setTextColor(getResources().getColor(R.color.white));
    }
}
