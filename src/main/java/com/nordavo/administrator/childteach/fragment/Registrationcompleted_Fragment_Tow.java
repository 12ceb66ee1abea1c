/*
 * Manages user accounts for the current KindCode through a set of HTTP endpoints. At view creation
 * it loads school years, classes and the user list; the first two fill drop-down PopMenus and the
 * users fill a ListView. Picking a class narrows the shown list. Clicking a row copies that user
 * into the form and remembers its code for deletion. Save checks the form, asks for confirmation,
 * posts a new user with the chosen duty code and reloads the list; delete does the same with the
 * remembered code, and each reload goes through a Handler that rebuilds the adapter over the full
 * list.
 */
package com.nordavo.administrator.childteach.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Registrationcompleted;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.TowAdapter;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.Grade_entity;
import com.nordavo.administrator.childteach.entity.Registrationcompleted_One_entity;
import com.nordavo.administrator.childteach.entity.Repeattt_entity;
import com.nordavo.administrator.childteach.entity.SchoolYear_entity;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Both dialog handlers write into the shared dialog field, and the list, filter and selection
 * state is spread over fields that the asynchronous callbacks overwrite as responses arrive.
 */
public class Registrationcompleted_Fragment_Tow extends Fragment {

    /**
     * Duty choice, always 1, 2 or 3 in the shown code; it starts at 1, so a save without any radio
     * click sends duty "1". The BtnSelected listeners and row clicks write it, and
     * getDataFromServererer reads it.
     */
    private int BtnSelected = 1;
    /**
     * One listener per radio button, each carrying the duty number it writes into the field above.
     */
    BtnSelected btnListener1 = new BtnSelected(1);
    BtnSelected btnListener2 = new BtnSelected(2);
    BtnSelected btnListener3 = new BtnSelected(3);
    private List<SchoolYear_entity> mDatas;
    private PopMenu popMenu_schoolyear;
    private TextView te1_schoolyear;
    private PopupWindowAdapter schoolyearAdapter;
    private ArrayList<String> schoolyearContents;
    private ArrayList<Registrationcompleted_One_entity> list;
    private TextView te1_grade;
    private PopMenu popMenu_grade;
    private TextView te1_delete;
    private TextView te1_preservation;
    private TextView te1_addto;
    private View mView;
    /**
     * Numeric code of the class last chosen from the class popup or matched from a clicked row; it
     * is sent as ClassCode on save and stays 0 until one of those sets it.
     */
    public int ClassCode;
    public String UserCode;
    public String PassWord;
    public String KindCode;
    /**
     * Class list from BasClass/PostQuery; it backs the class popup and lets a row click map a
     * class name back to its code.
     */
    private List<ClassEntity> gradeew;
    private PopupWindowAdapter gradeAdapter;
    private ArrayList<String> gradeContents;
    private RadioButton radio_Button1;
    private RadioButton radio_Button2;
    private RadioButton radio_Button3;
    private ListView listView_tow;
    private EditText edi_name;
    private EditText edi_phone;
    private String PServics;//职务代码，取自所选单选按钮
    private RadioGroup grglao;
    Grade_entity grade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.registrationcompleted_fragment_tow, container, false);

        listView_tow = (ListView) mView.findViewById(R.id.listView_tow);
        te1_schoolyear = (TextView) mView.findViewById(R.id.te1_schoolyear);
        te1_grade = (TextView) mView.findViewById(R.id.te1_grade);
        te1_delete = (TextView) mView.findViewById(R.id.te1_delete);
        te1_preservation = (TextView) mView.findViewById(R.id.te1_preservation);
        te1_addto = (TextView) mView.findViewById(R.id.te1_addto);
        edi_name = (EditText) mView.findViewById(R.id.edi_name);
        edi_phone = (EditText) mView.findViewById(R.id.edi_phone);
        grglao = (RadioGroup) mView.findViewById(R.id.grglao);
        radio_Button1 = (RadioButton) mView.findViewById(R.id.radio_Button1);
        radio_Button2 = (RadioButton) mView.findViewById(R.id.radio_Button2);
        radio_Button3 = (RadioButton) mView.findViewById(R.id.radio_Button3);



        // The host must be a Registrationcompleted activity, otherwise this cast throws; the
        // credentials and KindCode read here are used by the class and user requests below.
        Registrationcompleted reerr = (Registrationcompleted) getActivity();
        UserCode = reerr.UserCode;
        PassWord = reerr.PassWord;
        KindCode = reerr.KindCode;
        System.out.println(KindCode + "kkkkkkkkkkkkkkkkkkkkkkkkan看看");
        te1_schoolyear.setOnClickListener(listener);
        te1_grade.setOnClickListener(listener);
        te1_delete.setOnClickListener(listener);
        te1_preservation.setOnClickListener(listener);
        te1_addto.setOnClickListener(listener);
        radio_Button1.setOnClickListener(btnListener1);
        radio_Button2.setOnClickListener(btnListener2);
        radio_Button3.setOnClickListener(btnListener3);

        // The three requests run concurrently and may answer in any order, which is why the popups
        // are null-checked before showing and the class filter null-checks the user list.
        getDataFromServer();
        getDataFromServer1();
        getDataFromServery();
        // Only registers the row-click listener; the adapter it uses is created later when the
        // user list arrives.
        Delete();//点击列表项选中待删除的记录
        return mView;
    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.te1_schoolyear:
                    if (popMenu_schoolyear != null)
                        popMenu_schoolyear.showAsDropDown(v);
                    break;
                case R.id.te1_grade:
                    if (popMenu_grade != null)
                        popMenu_grade.showAsDropDown(v);
                    break;
                case R.id.te1_delete:
                    showSetupPwdDialog();
                    break;
                case R.id.te1_preservation:
                    // Copies the trimmed phone and name into ClassCode3 and ChildName3 before the
                    // checks below read them.
                    intin();
                    // The emptiness tests use the untrimmed text, so a phone of only spaces passes
                    // here but its trimmed copy fails the length test and shows the invalid-number
                    // toast.
                    if(!te1_grade.getText().toString().isEmpty()&&
                            !edi_phone.getText().toString().isEmpty()&&!edi_name.getText().toString().isEmpty()){
                        // The pattern alone would also demand 11 characters; for example
                        // "13812345678" passes, while "12812345678" fails because the second digit
                        // must be one of 3, 4, 5, 7 or 8.
                        if (ClassCode3.length() == 11 && isPhoneNumber(ClassCode3))
                            showSetupPwdDialog1();
                        else
                            Toast.makeText(getActivity(), "手机号不合法", Toast.LENGTH_SHORT).show();
                    }else{
                        showSetupPwdDialog2();
                    }

                    break;
                case R.id.te1_addto:
                    // Clears only the three text fields; ClassCode, UserCode1 and the duty choice
                    // keep their previous values.
                    te1_grade.setText("");
                    edi_name.setText("");
                    edi_phone.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    public static boolean isPhoneNumber(String phone) {
        // Anchored on both ends: a leading 1, one digit from the set 3, 4, 5, 7 or 8, then exactly
        // nine digits, giving eleven characters in total.
        Pattern p = Pattern.compile("^1(3|4|5|7|8){1}\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Holds whichever dialog was shown last; every dismiss button reads this field when clicked,
     * so only one dialog should be open at a time.
     */
    private AlertDialog dialog;

    //遮罩层   确认后保存数据
    private void showSetupPwdDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.bba, null);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only started here; its outcome is handled in its own callback
                // after this dialog is already dismissed.
                getDataFromServererer();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);// false点击空白处不关闭对话框
        dialog = builder.show();
    }

    //遮罩层   信息不完整提示
    private void showSetupPwdDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.bac, null);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(view);

        builder.setCancelable(false);// false点击空白处不关闭对话框
        dialog = builder.show();
    }

    //遮罩层  删除数据信息
    private void showSetupPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.shiujijiamm_duihua, null);
        Button butt_shezhianniu1 = (Button) view.findViewById(R.id.butt_shezhianniu1);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);

        butt_shezhianniu1.setOnClickListener(new View.OnClickListener() {   //点击事件
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Deletes whatever user UserCode1 currently names, that is, the last row clicked
                // since the list was rebuilt.
                initDelete();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);// false点击空白处不关闭对话框
        dialog = builder.show();
    }

    private void getDataFromServer() {
        // Takes no parameters; the school-year list does not depend on the logged-in user.
        RequestParams params = new RequestParams("http://api.example/SchoolYear/PostGet");
        params.setAsJsonContent(true);
        // Connection timeout in milliseconds, the same for every request in this class.
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // Parsing must come before the popup build, because popmenuinitlisv reads mDatas.
                parseData(result);
                popmenuinitlisv();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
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
     * Gson fills mDatas from a JSON array of SchoolYear_entity objects.
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        mDatas = gson.fromJson(result, new TypeToken<List<SchoolYear_entity>>() {
        }.getType());
        System.out.println(mDatas.get(0).YearName + "-------------------------");
    }

    private void popmenuinitlisv() {
        // The menu shows plain year names in the same order as mDatas, so a popup position indexes
        // both lists.
        schoolyearContents = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            schoolyearContents.add(mDatas.get(i).YearName);
        }
        schoolyearAdapter = new PopupWindowAdapter(getActivity(), schoolyearContents);
        popMenu_schoolyear = new PopMenu(getActivity(), schoolyearContents, schoolyearAdapter);

        popMenu_schoolyear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the label changes; choosing a year does not filter the list or alter any
                // request.
                te1_schoolyear.setText(schoolyearContents.get(position));
                popMenu_schoolyear.dismiss();
            }
        });
    }


    private void getDataFromServer1() {
        RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");

        // Sends the credentials taken from the host activity so the server can return the classes
        // for this KindCode.
        params.addBodyParameter("UserCode", UserCode);
        params.addBodyParameter("PassWord", PassWord);
        params.addBodyParameter("KindCode", KindCode);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                parseData1(result);
                popmenuinitlisv1();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void parseData1(String result) {
        Gson gson = new Gson();
        // Replaces any earlier class list, which also changes what row clicks can map back to a
        // class code.
        gradeew = gson.fromJson(result, new TypeToken<List<ClassEntity>>() {
        }.getType());
        System.out.println(gradeew.get(0).ClassName + "++++++++++++++++!!!!!!!!!!!++++++++++++");
    }

    private void popmenuinitlisv1() {
        gradeContents = new ArrayList<String>();
        for (int i = 0; i < gradeew.size(); i++) {
            // gradeContents keeps gradeew order, so a popup position also indexes gradeew for the
            // class code below.
            gradeContents.add(gradeew.get(i).ClassName);
        }
        gradeAdapter = new PopupWindowAdapter(getActivity(), gradeContents);
        popMenu_grade = new PopMenu(getActivity(), gradeContents, gradeAdapter);

        popMenu_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                te1_grade.setText(gradeContents.get(position));
                // ClassCode arrives as a string and is parsed to an int here; the int is turned
                // back into text when sent on save.
                ClassCode = Integer.parseInt(gradeew.get(position).ClassCode);
                GradeName=gradeew.get(position).ClassName;
                System.out.println(ClassCode + "不知道登录打电话1111111111");
                popMenu_grade.dismiss();

                // Builds the filtered view: with users in classes A, B and A, choosing A leaves
                // two rows. If the user list has not arrived yet, the loop does not run and the
                // list shows empty.
                ArrayList<Registrationcompleted_One_entity> all = new ArrayList<Registrationcompleted_One_entity>();
                for (int i=0;registrationcompleted_one_entity != null && i<registrationcompleted_one_entity.size();i++ ){
                    if (GradeName.equals(registrationcompleted_one_entity.get(i).ClassName)){
                        all.add(registrationcompleted_one_entity.get(i));
                    }
                }


                // shownEntities must follow the adapter's data, so later row positions index the
                // filtered list and not the full one.
                shownEntities = all;
                // Drops the delete target, since the row it came from may no longer be shown.
                UserCode1 = null;
                myAdapter = new TowAdapter(getActivity(), all);
                listView_tow.setAdapter(myAdapter);

            }
        });
    }

    String YearName;
    /**
     * Name of the class last chosen in the popup, compared with each user's ClassName when
     * filtering.
     */
    String GradeName;
    private void intin() {
        ClassCode3 = edi_phone.getText().toString().trim();
        ChildName3 = edi_name.getText().toString().trim();
    }
    /**
     * Trimmed phone text, sent as the LoginCode of the new user.
     */
    String ClassCode3;
    /**
     * Trimmed name text, sent as UserName.
     */
    String ChildName3;
    /**
     * UserCode of the row last clicked, used by initDelete; every list rebuild resets it to null.
     */
    String UserCode1;
    private void getDataFromServererer() {

        // Turns the duty number into the DutyCode string; because BtnSelected only ever holds 1 to
        // 3 here, one case always matches.
        switch (BtnSelected) {
            case 1:
                PServics = "1";
                break;
            case 2:
                PServics = "2";
                break;
            case 3:
                PServics = "3";
                break;
        }

        RequestParams params = new RequestParams("http://api.example/UserInfo/PostIns");
        params.addBodyParameter("LoginCode", ClassCode3);
        params.addBodyParameter("UserName", ChildName3);
        params.addBodyParameter("ClassCode", ClassCode + "");
        params.addBodyParameter("DutyCode", PServics + "");

        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "一一一一一一一一一一一一一一一");
                // The response is parsed into repeatt before its HasError flag is read on the next
                // line.
                parseDataas(result);
                // HasError is compared as the text "false"; on success the whole list is reloaded,
                // which drops any class filter.
                if (repeatt.HasError.equals("false")) {
                    getDataFromServery();
                } else {
                    // The fragment may have been detached while the request was running, and a
                    // dialog cannot be built without an activity.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = View.inflate(getActivity(), R.layout.chengfu, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    TextView textV1 = (TextView) view.findViewById(R.id.textV);
                    // Tells the user that a teacher account with these details already exists.
                    textV1.setText("存在重复的教师账号!");
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);

                    builder.setCancelable(false);// false点击空白处不关闭对话框
                    dialog = builder.show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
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
     * Result of the last insert, holding the HasError flag read in the insert callback.
     */
    Repeattt_entity repeatt;

    protected void parseDataas(String result) {
        Gson gson = new Gson();
        repeatt = gson.fromJson(result, Repeattt_entity.class);
    }

    /**
     * Fetches every user for this KindCode; it runs at start-up and after each successful save or
     * delete.
     */
    private void getDataFromServery() {
        RequestParams params = new RequestParams("http://api.example/UserInfo/PostQuery");

        params.addBodyParameter("KindCode", KindCode);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseData4(result);
                // The refresh is routed through the handler; the user list field is already set by
                // parseData4 when the message is handled.
                handler.sendEmptyMessage(0);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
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
     * Full user list from the last UserInfo/PostQuery response, the source for both the unfiltered
     * view and the class filter.
     */
    List<Registrationcompleted_One_entity> registrationcompleted_one_entity;
    //当前列表显示的数据
    List<Registrationcompleted_One_entity> shownEntities;

    /**
     * Gson fills the full list from a JSON array of Registrationcompleted_One_entity objects.
     */
    protected void parseData4(String result) {
        Gson gson = new Gson();
        registrationcompleted_one_entity
                = gson.fromJson(result, new TypeToken<List<Registrationcompleted_One_entity>>() {
        }.getType());
    }

    /**
     * This Handler is bound to the looper of the thread that built the fragment, and message 0
     * resets the view to the full list.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the full list again, so any class filter picked earlier no longer
                    // applies.
                    shownEntities = registrationcompleted_one_entity;
                    UserCode1 = null;
                    myAdapter = new TowAdapter(getActivity(), registrationcompleted_one_entity);
                    listView_tow.setAdapter(myAdapter);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler treat the message as not consumed by this callback.
            return false;
        }
    });
    /**
     * Adapter currently attached to the ListView; it is rebuilt on each reload and each class
     * choice, so a row highlight does not survive either.
     */
    TowAdapter myAdapter;

    private void Delete() {
        listView_tow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the clicked position, and the invalidate call makes the ListView redraw so
                // the highlight appears.
                myAdapter.setSelectItem(position);
                myAdapter.notifyDataSetInvalidated();

                // Reads from shownEntities, not the full list, because the position refers to the
                // rows shown, which may be filtered.
                UserCode1 = shownEntities.get(position).UserCode;
                te1_grade.setText(shownEntities.get(position).ClassName);
                // Maps the row's class name back to its numeric code; if several classes share a
                // name the last match wins, and if none matches ClassCode keeps its old value.
                if (gradeew != null) {
                    for (ClassEntity c : gradeew) {
                        if (c.ClassName != null && c.ClassName.equals(shownEntities.get(position).ClassName)) {
                            ClassCode = Integer.parseInt(c.ClassCode);
                        }
                    }
                }
                edi_name.setText(shownEntities.get(position).UserName);
                edi_phone.setText(shownEntities.get(position).LoginCode);

                // Mirrors the row's DutyCode into both the radio buttons and BtnSelected; any code
                // other than 1, 2 or 3 leaves the previous choice unchanged.
                if (shownEntities.get(position).DutyCode.equals("1")) {
                    radio_Button1.setChecked(true);
                    BtnSelected = 1;
                } else if (shownEntities.get(position).DutyCode.equals("2")) {
                    radio_Button2.setChecked(true);
                    BtnSelected = 2;
                } else if (shownEntities.get(position).DutyCode.equals("3")) {
                    radio_Button3.setChecked(true);
                    BtnSelected = 3;
                }
            }
        });
    }

    public void initDelete() {
        RequestParams params = new RequestParams("http://api.example/UserInfo/PostDel");
        // Sends the code of the last clicked row, which is null if no row was clicked since the
        // list was rebuilt.
        params.addBodyParameter("UserCode", UserCode1);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "888888888888888888888888888888");
                // Reloads the list on any successful response without inspecting its body.
                getDataFromServery();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex.toString());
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
     * Radio listener that copies its fixed number into the outer BtnSelected field; inside this
     * class that simple name in an expression still refers to the outer int field.
     */
    public class BtnSelected implements View.OnClickListener {
        public final int bntID;

        public BtnSelected(int id) {
            bntID = id;
        }

        @Override
        public void onClick(View arg0) {
            // This write is the only effect of the click; the switch below has no action in any
            // case.
            BtnSelected = bntID;
            switch (bntID) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;

            }

        }
    }



}
