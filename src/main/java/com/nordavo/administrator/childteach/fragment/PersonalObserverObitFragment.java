/*
 * Shows an eight-question observation form for one child on one observation day, loads the saved
 * answers from the server and posts the current answers back. The host activity must be a
 * PersonalObserver. onCreateView registers this fragment as its child-code listener. Each Changed
 * call stores the child code, rereads the day string from the activity and starts a fetch. A
 * successful fetch is parsed with Gson into recommendCompaBean, then message 0 on handler clears
 * all eight radio groups and checks buttons from the returned rows. Tapping text_preservation
 * opens a confirmation dialog whose button builds one row per question from the checked buttons
 * and posts them with the user, class, child and day.
 */
package com.nordavo.administrator.childteach.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.PersonalObserver;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Pers_entity;
import com.nordavo.administrator.childteach.entity.PersonalObs;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人例份，  客观 的表D'fragment
 */
public class PersonalObserverObitFragment extends Fragment implements PersonalObserver.OnChildCodeChangeListener {
    /**
     * Root view inflated in onCreateView; the save-failure toast takes its Context from it.
     */
    private View mView;
    /**
     * Questions A to H each have one RadioGroup. A, C, F and G hold two buttons, while B, D, E and
     * H hold three, and that split decides how the server flags map to buttons in handler and
     * postToServer.
     */
    private RadioGroup rgp_A;
    private RadioButton rbdiob_A1, rbdiob_A2;
    private RadioGroup rgp_B;
    private RadioButton rbdiob_B1, rbdiob_B2, rbdiob_B3;
    private RadioGroup rgp_C;
    private RadioButton rbdiob_C1, rbdiob_C2;
    private RadioGroup rgp_D;
    private RadioButton rbdiob_D1, rbdiob_D2, rbdiob_D3;
    private RadioGroup rgp_E;
    private RadioButton rbdiob_E1, rbdiob_E2, rbdiob_E3;
    private RadioGroup rgp_F;
    private RadioButton rbdiob_F1, rbdiob_F2;
    private RadioGroup rgp_G;
    private RadioButton rbdiob_G1, rbdiob_G2;
    private RadioGroup rgp_H;
    private RadioButton rbdiob_H1, rbdiob_H2, rbdiob_H3;
    /**
     * Label text of the button last checked in each group, written by the listeners set in
     * intirbdiob. A clearCheck reports id -1, which matches no branch, so these keep their
     * previous text after a clear.
     */
    private String answerA, answerB, answerC, answerD, answerE, answerF, answerG, answerH;
    private LinearLayout text_preservation;
    /**
     * Result of the last fetch, set by parseData. handler reads its DailyList, so parseData must
     * run before message 0 is sent, which onSuccess does in that order.
     */
    private PersonalObs recommendCompaBean;
    /**
     * Confirmation dialog from the latest save tap. Its button dismisses it through this field,
     * which builder.show() has already set before any click can arrive.
     */
    private AlertDialog dialog;
    /**
     * Observation day string copied from the host activity in onCreateView and again in each
     * Changed call; it is sent as ObservationDay by both the fetch and the save.
     */
    String str;
    String defaultFlag = "true";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.personal_observer_fragment_layout, container, false);
        // The cast throws ClassCastException under any other activity, so this fragment can only
        // be hosted by PersonalObserver.
        PersonalObserver reer = (PersonalObserver) getActivity();
        // No fetch starts here; answers load only once the activity calls Changed with a child
        // code.
        reer.setOnChildCodeChangeListener(this);
        str = reer.str;

        //各个控件的关联实例化
        rgp_A = (RadioGroup) mView.findViewById(R.id.rgp_A);
        rbdiob_A1 = (RadioButton) mView.findViewById(R.id.rbdiob_A1);
        rbdiob_A2 = (RadioButton) mView.findViewById(R.id.rbdiob_A2);
        rgp_B = (RadioGroup) mView.findViewById(R.id.rgp_B);
        rbdiob_B1 = (RadioButton) mView.findViewById(R.id.rbdiob_B1);
        rbdiob_B2 = (RadioButton) mView.findViewById(R.id.rbdiob_B2);
        rbdiob_B3 = (RadioButton) mView.findViewById(R.id.rbdiob_B3);
        rgp_C = (RadioGroup) mView.findViewById(R.id.rgp_C);
        rbdiob_C1 = (RadioButton) mView.findViewById(R.id.rbdiob_C1);
        rbdiob_C2 = (RadioButton) mView.findViewById(R.id.rbdiob_C2);
        rgp_D = (RadioGroup) mView.findViewById(R.id.rgp_D);
        rbdiob_D1 = (RadioButton) mView.findViewById(R.id.rbdiob_D1);
        rbdiob_D2 = (RadioButton) mView.findViewById(R.id.rbdiob_D2);
        rbdiob_D3 = (RadioButton) mView.findViewById(R.id.rbdiob_D3);
        rgp_E = (RadioGroup) mView.findViewById(R.id.rgp_E);
        rbdiob_E1 = (RadioButton) mView.findViewById(R.id.rbdiob_E1);
        rbdiob_E2 = (RadioButton) mView.findViewById(R.id.rbdiob_E2);
        rbdiob_E3 = (RadioButton) mView.findViewById(R.id.rbdiob_E3);
        rgp_F = (RadioGroup) mView.findViewById(R.id.rgp_F);
        rbdiob_F1 = (RadioButton) mView.findViewById(R.id.rbdiob_F1);
        rbdiob_F2 = (RadioButton) mView.findViewById(R.id.rbdiob_F2);
        rgp_G = (RadioGroup) mView.findViewById(R.id.rgp_G);
        rbdiob_G1 = (RadioButton) mView.findViewById(R.id.rbdiob_G1);
        rbdiob_G2 = (RadioButton) mView.findViewById(R.id.rbdiob_G2);
        rgp_H = (RadioGroup) mView.findViewById(R.id.rgp_H);
        rbdiob_H1 = (RadioButton) mView.findViewById(R.id.rbdiob_H1);
        rbdiob_H2 = (RadioButton) mView.findViewById(R.id.rbdiob_H2);
        rbdiob_H3 = (RadioButton) mView.findViewById(R.id.rbdiob_H3);
        text_preservation = (LinearLayout) mView.findViewById(R.id.text_preservation);

        // The save area is the only view given listener, and that listener's switch handles only
        // this id.
        text_preservation.setOnClickListener(listener);
        // The group listeners must be in place before any load, because handler's setChecked calls
        // go through them to fill answerA to answerH.
        intirbdiob();
        return mView;
    }

    //为各个RadioGroup设置监听
    public void intirbdiob() {
        // Every group follows the same pattern: the checked id is matched to one of its buttons
        // and that button's label is stored. For example, checking rbdiob_B3 sets answerB to
        // rbdiob_B3's text.
        rgp_A.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_A1) {
                    answerA = rbdiob_A1.getText().toString();
                } else if (i == R.id.rbdiob_A2) {
                    answerA = rbdiob_A2.getText().toString();
                }
            }
        });
        rgp_B.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_B1) {
                    answerB = rbdiob_B1.getText().toString();
                } else if (i == R.id.rbdiob_B2) {
                    answerB = rbdiob_B2.getText().toString();
                } else if (i == R.id.rbdiob_B3) {
                    answerB = rbdiob_B3.getText().toString();
                }
            }
        });
        rgp_C.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_C1) {
                    answerC = rbdiob_C1.getText().toString();
                } else if (i == R.id.rbdiob_C2) {
                    answerC = rbdiob_C2.getText().toString();
                }
            }
        });
        rgp_D.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_D1) {
                    answerD = rbdiob_D1.getText().toString();
                } else if (i == R.id.rbdiob_D2) {
                    answerD = rbdiob_D2.getText().toString();
                } else if (i == R.id.rbdiob_D3) {
                    answerD = rbdiob_D3.getText().toString();
                }
            }
        });
        rgp_E.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_E1) {
                    answerE = rbdiob_E1.getText().toString();
                } else if (i == R.id.rbdiob_E2) {
                    answerE = rbdiob_E2.getText().toString();
                } else if (i == R.id.rbdiob_E3) {
                    answerE = rbdiob_E3.getText().toString();
                }
            }
        });
        rgp_F.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_F1) {
                    answerF = rbdiob_F1.getText().toString();
                } else if (i == R.id.rbdiob_F2) {
                    answerF = rbdiob_F2.getText().toString();
                }
            }
        });
        rgp_G.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_G1) {
                    answerG = rbdiob_G1.getText().toString();
                } else if (i == R.id.rbdiob_G2) {
                    answerG = rbdiob_G2.getText().toString();
                }
            }
        });
        rgp_H.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.rbdiob_H1) {
                    answerH = rbdiob_H1.getText().toString();
                } else if (i == R.id.rbdiob_H2) {
                    answerH = rbdiob_H2.getText().toString();
                } else if (i == R.id.rbdiob_H3) {
                    answerH = rbdiob_H3.getText().toString();
                }
            }
        });
    }


    //控件点击事件监听
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_preservation:
                    // A new dialog and view are built on every tap, so after a dismissal the next
                    // tap shows a fresh dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = View.inflate(getActivity(), R.layout.shiujijiamm_duihuakuang1, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // postToServer only starts an asynchronous request, so the dialog
                            // closes at once rather than after the server answers; a failure shows
                            // up later as a toast.
                            postToServer();
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    // Not cancelable, so the back key and outside taps leave it open; it closes
                    // through the button handler above.
                    builder.setCancelable(false);
                    // show() creates the dialog, displays it and returns it, which is why the
                    // field is assigned from this call.
                    dialog = builder.show();
                    break;
            }
        }
    };
    /**
     * Child code last received through Changed. It is null until the first call, and both the
     * fetch and the save send it.
     */
    String ChildCode1;

    /**
     * Posts the role's user and kind codes, password, class, the eight type codes, child code and
     * day as JSON. On success it parses the reply, then sends message 0 so handler redraws the
     * groups. The ChildCode body field is read from the field ChildCode1, which Changed assigns
     * just before calling this method.
     */
    private void getDataFromServer(String  childCode1) {
        RequestParams params = new RequestParams("http://server.example/OneChild/List");
        RoleJudgeTools.setUserCodeAndKindCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", PersonalObserver.classCode2);
        // One string listing the question codes A to H, each in single quotes and separated by
        // commas; postToServer sends the same string.
        params.addBodyParameter("TypeCode", "'A','B','C','D','E','F','G','H'");
        params.addBodyParameter("ChildCode", ChildCode1);
        params.addBodyParameter("ObservationDay", str);
        params.setAsJsonContent(true);
        // 5 * 1000 ms gives a five-second connect timeout; the save uses the same value.
        params.setConnectTimeout(5 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("TAG----", "onSuccess: " + result);
                parseData(result);
                // Parsing comes first so that recommendCompaBean already holds this reply when
                // handler runs.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
                // On failure every group is cleared, so answers loaded for the previous child or
                // day do not stay on screen under the new selection.
                for (RadioGroup rgp : new RadioGroup[]{rgp_A, rgp_B, rgp_C, rgp_D, rgp_E, rgp_F, rgp_G, rgp_H}) {
                    rgp.clearCheck();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    protected void parseData(String result) {
        Gson gson = new Gson();
        // Gson fills a PersonalObs from the reply; handler relies on its DailyList rows carrying
        // TypeCode and the flags Is_1 to Is_5.
        recommendCompaBean = gson.fromJson(result, PersonalObs.class);

    }

    /**
     * Handler built with a callback when the fragment is constructed; message 0 redraws the whole
     * form from recommendCompaBean.
     */
    Handler handler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // Clearing first means that a question with no row, or with a row whose flags are
                // all false, shows no choice.
                for (RadioGroup rgp : new RadioGroup[]{rgp_A, rgp_B, rgp_C, rgp_D, rgp_E, rgp_F, rgp_G, rgp_H}) {
                    rgp.clearCheck();
                }
                // Each row is matched to its question by TypeCode. For two-button questions, Is_1
                // checks the first button and any of Is_2 to Is_5 checks the second. For
                // three-button questions, Is_1, Is_2 and Is_3 pick buttons one to three, tested in
                // that order. Example: a row with TypeCode C, Is_1 false and Is_4 true checks
                // rbdiob_C2. If two rows share a TypeCode, the later row's choice wins, because
                // checking a button unchecks its siblings.
                int size = recommendCompaBean.DailyList.size();
                for (int i = 0; i < size; i++) {
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("A")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            // Each setChecked also fires the group's listener, so answerA to
                            // answerH end up matching the loaded rows.
                            rbdiob_A1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2 || recommendCompaBean.DailyList.get(i).Is_3 || recommendCompaBean.DailyList.get(i).Is_4 || recommendCompaBean.DailyList.get(i).Is_5) {
                            rbdiob_A2.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("B")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_B1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2) {
                            rbdiob_B2.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_3) {
                            rbdiob_B3.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("C")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_C1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2 || recommendCompaBean.DailyList.get(i).Is_3 || recommendCompaBean.DailyList.get(i).Is_4 || recommendCompaBean.DailyList.get(i).Is_5) {
                            rbdiob_C2.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("D")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_D1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2) {
                            rbdiob_D2.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_3) {
                            rbdiob_D3.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("E")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_E1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2) {
                            rbdiob_E2.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_3) {
                            rbdiob_E3.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("F")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_F1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2 || recommendCompaBean.DailyList.get(i).Is_3 || recommendCompaBean.DailyList.get(i).Is_4 || recommendCompaBean.DailyList.get(i).Is_5) {
                            rbdiob_F2.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("G")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_G1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2 || recommendCompaBean.DailyList.get(i).Is_3 || recommendCompaBean.DailyList.get(i).Is_4 || recommendCompaBean.DailyList.get(i).Is_5) {
                            rbdiob_G2.setChecked(true);
                        }
                    }
                    if (recommendCompaBean.DailyList.get(i).TypeCode.equals("H")) {
                        if (recommendCompaBean.DailyList.get(i).Is_1 == true) {
                            rbdiob_H1.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_2) {
                            rbdiob_H2.setChecked(true);
                        } else if (recommendCompaBean.DailyList.get(i).Is_3) {
                            rbdiob_H3.setChecked(true);
                        }
                    }


                }

            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * Builds the request from the buttons' current checked states rather than from answerA to
     * answerH.
     */
    private void postToServer() {
        Pers_entity checkattendanc = new Pers_entity();
        Pers_entity pers_entity = new Pers_entity();
        // Two Pers_entity objects are used. checkattendanc carries the list, while pers_entity
        // serves as the enclosing instance Java needs in order to create the inner Parameter and
        // DailyList objects.
        Pers_entity.Parameter Paramete = pers_entity.new Parameter();
        Paramete.UserCode = RoleJudgeTools.getUserCodeByRole();
        Paramete.PassWord=Instance.getUser().getPassWord();
        Paramete.KindCode = RoleJudgeTools.getKindCodeByRole();
        Paramete.ClassCode = PersonalObserver.classCode2;
        // Same type-code string as the fetch sends.
        Paramete.TypeCode = "'A','B','C','D','E','F','G','H'";
        Paramete.ChildCode = ChildCode1;
        Paramete.ObservationDay = str;
        // Rows are added in the order A to H, one per question, whether or not anything is
        // checked, so an unanswered question sends all of its set flags as false. Two-button
        // questions set only Is_1 and Is_2, and three-button questions set Is_1 to Is_3. Example:
        // with rbdiob_D2 checked, row D carries Is_1 false, Is_2 true and Is_3 false.
        checkattendanc.DailyList = new ArrayList<>();
        Pers_entity.DailyList dailyLis;
        // Assigning inside add keeps dailyLis pointing at the row just appended, and the lines
        // that follow fill that row in place.
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "A";
        dailyLis.Is_1 = rbdiob_A1.isChecked();
        dailyLis.Is_2 = rbdiob_A2.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "B";
        dailyLis.Is_1 = rbdiob_B1.isChecked();
        dailyLis.Is_2 = rbdiob_B2.isChecked();
        dailyLis.Is_3 = rbdiob_B3.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "C";
        dailyLis.Is_1 = rbdiob_C1.isChecked();
        dailyLis.Is_2 = rbdiob_C2.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "D";
        dailyLis.Is_1 = rbdiob_D1.isChecked();
        dailyLis.Is_2 = rbdiob_D2.isChecked();
        dailyLis.Is_3 = rbdiob_D3.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "E";
        dailyLis.Is_1 = rbdiob_E1.isChecked();
        dailyLis.Is_2 = rbdiob_E2.isChecked();
        dailyLis.Is_3 = rbdiob_E3.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "F";
        dailyLis.Is_1 = rbdiob_F1.isChecked();
        dailyLis.Is_2 = rbdiob_F2.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "G";
        dailyLis.Is_1 = rbdiob_G1.isChecked();
        dailyLis.Is_2 = rbdiob_G2.isChecked();
        checkattendanc.DailyList.add(dailyLis = pers_entity.new DailyList());
        dailyLis.TypeCode = "H";
        dailyLis.Is_1 = rbdiob_H1.isChecked();
        dailyLis.Is_2 = rbdiob_H2.isChecked();
        dailyLis.Is_3 = rbdiob_H3.isChecked();

        RequestParams params = new RequestParams("http://server.example/OneChild/Update");
        params.setConnectTimeout(5 * 1000);
        // With setAsJsonContent true, Parameter and DailyList go out as two top-level fields of
        // one JSON body.
        params.addParameter("Parameter", Paramete);
        params.addParameter("DailyList", checkattendanc.DailyList);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A successful save is only printed; only a failure gives on-screen feedback.
                System.out.println(result + "保存成功==========%%%%%%%%%%%===========");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString() + "保失败=====================");
                // The toast's Context comes from mView, the root view set in onCreateView.
                Toast.makeText(mView.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                System.out.println("==finish==================");
            }
        });

    }

    String classCode2;

    @Override
    public void Changed(String childCode) {
        this.ChildCode1 = childCode;
        str = ((PersonalObserver) getActivity()).str;
        getDataFromServer(ChildCode1);
    }
}
