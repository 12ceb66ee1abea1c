/*
 * Shows a three-page registration summary in one fragment container, paging with a counter and
 * switching which navigation labels are visible. onCreate fills UserCode, PassWord and KindCode
 * from the source chosen by the static dataSource, then initView builds the pages, shows the first
 * and hooks all four labels to one click listener. That listener either moves the counter and
 * swaps pages through FragMen, or leaves: back to Viewthepark with the three values, or on to
 * MainActivity.
 */
package com.nordavo.administrator.childteach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.fragment.Registrationcompleted_Fragment_One;
import com.nordavo.administrator.childteach.fragment.Registrationcompleted_Fragment_Three;
import com.nordavo.administrator.childteach.fragment.Registrationcompleted_Fragment_Tow;

    public class Registrationcompleted extends AppCompatActivity {
    /**
     * Index of the page on screen, 0 to 2; starts at 0 as an int default, matching the first page
     * shown by initView.
     */
    private int currentViewTag;
    private TextView previouspage_tv,nextpage_tv,text_wan,pre_tv;
    Registrationcompleted_Fragment_One registrationcompleted_fragment_one;
    Registrationcompleted_Fragment_Tow registrationcompleted_fragment_tow;
    Registrationcompleted_Fragment_Three registrationcompleted_fragment_three;
    /**
     * Static, so it must be set before this activity is created and keeps its value for later
     * instances.
     */
    public static int dataSource = -1;//0: 从Intent的search*取值, 1: 从当前登录用户取值, 2: 从Intent的sea/seb/sec取值

    public String UserCode;//用户号
    public String KindCode;//园所代码
    public String PassWord;//用户密码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrationcompleted);
        // Any other value, including the initial -1, leaves all three strings null; a missing
        // Intent extra also yields null.
        if (dataSource== 0){
            UserCode = Registrationcompleted.this.getIntent().getStringExtra("searchType");
            PassWord = Registrationcompleted.this.getIntent().getStringExtra("searchText");
            KindCode= Registrationcompleted.this.getIntent().getStringExtra("searchId");
        }else if (dataSource== 1){
            UserCode = Instance.getUser().getAdminInfo().getUserCode();
            PassWord = Instance.getUser().getPassWord();
            KindCode =Instance.getUser().getAdminInfo().getKindCode();
        }else if (dataSource==2){
            UserCode = Registrationcompleted.this.getIntent().getStringExtra("sea");
            PassWord = Registrationcompleted.this.getIntent().getStringExtra("seb");
            KindCode= Registrationcompleted.this.getIntent().getStringExtra("sec");
        }
        initView();
    }
    private void initView() {
        previouspage_tv= (TextView) findViewById(R.id.previouspage_tv);
        nextpage_tv= (TextView) findViewById(R.id.nextpage_tv);
        text_wan=(TextView) findViewById(R.id.text_wan);
        pre_tv=(TextView) findViewById(R.id.pre_tv);
        // Each page is created once and the same instance is reused whenever navigation returns to
        // it.
        registrationcompleted_fragment_one=new Registrationcompleted_Fragment_One();
        FragMen(registrationcompleted_fragment_one);
        registrationcompleted_fragment_tow=new Registrationcompleted_Fragment_Tow();
        registrationcompleted_fragment_three=new Registrationcompleted_Fragment_Three();
        previouspage_tv.setOnClickListener(listener);
        nextpage_tv.setOnClickListener(listener);
        text_wan.setOnClickListener(listener);
        pre_tv.setOnClickListener(listener);

    }
    /**
     * Built as a field initializer, so it already exists when initView attaches it during
     * onCreate.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.previouspage_tv:
                    // Decrement, then pick the page: 2 to 1 shows page two, restoring next and
                    // hiding text_wan; reaching 0 shows page one and swaps the previous label for
                    // pre_tv.
                    currentViewTag--;
                    if (currentViewTag == 2) {
                        FragMen(registrationcompleted_fragment_three);

                    } else if (currentViewTag == 1) {
                        FragMen(registrationcompleted_fragment_tow);
                        nextpage_tv.setVisibility(View.VISIBLE);
                        text_wan.setVisibility(View.INVISIBLE);
                    } else if (currentViewTag == 0) {
                        FragMen(registrationcompleted_fragment_one);
                        nextpage_tv.setVisibility(View.VISIBLE);
                        text_wan.setVisibility(View.INVISIBLE);
                        previouspage_tv.setVisibility(View.INVISIBLE);
                        pre_tv.setVisibility(View.VISIBLE);

                    }
                    break;
                // Hands the three values on under the keys sType, sText and sKind, then finishes
                // so this screen leaves the back stack.
                case R.id.pre_tv:
                    Intent re=new Intent(Registrationcompleted.this, Viewthepark.class);
                    re.putExtra("sType",UserCode);
                    re.putExtra("sText",PassWord);
                    re.putExtra("sKind",KindCode);
                    Registrationcompleted.this.startActivity(re);
                    Registrationcompleted.this.finish();
                    break;
                case R.id.nextpage_tv:
                    // Increment, then pick the page: 0 to 1 shows page two with previous visible;
                    // 1 to 2 shows page three, hiding next and showing text_wan as the way
                    // forward.
                    currentViewTag++;
                    if (currentViewTag == 0) {
                        FragMen(registrationcompleted_fragment_one);
                    } else if (currentViewTag == 1) {
                        previouspage_tv.setVisibility(View.VISIBLE);
                        previouspage_tv.setText("上一页");
                        FragMen(registrationcompleted_fragment_tow);
                        pre_tv.setVisibility(View.INVISIBLE);

                    } else if (currentViewTag == 2) {
                        FragMen(registrationcompleted_fragment_three);
                        nextpage_tv.setVisibility(View.INVISIBLE);
                        text_wan.setVisibility(View.VISIBLE);
                        pre_tv.setVisibility(View.INVISIBLE);
                    }
                    break;
                // Opens MainActivity with no extras and finishes this screen.
                case R.id.text_wan:
                    Intent rea=new Intent(Registrationcompleted.this, MainActivity.class);
                    Registrationcompleted.this.startActivity(rea);
                    Registrationcompleted.this.finish();
                    break;
            }
        }
    };
    /**
     * Replaces whatever fragment holds the container with the given one; commit schedules the
     * change rather than applying it at once.
     */
    public void FragMen(Fragment fragment){
            FragmentManager manager=getSupportFragmentManager();
            FragmentTransaction transaction=manager.beginTransaction();
            transaction.replace(R.id.registrationcomp_fragment_zong, fragment);
            transaction.commit();
    }
    }
