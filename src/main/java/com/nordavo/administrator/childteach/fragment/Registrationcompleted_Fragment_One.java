/*
 * Runs the first page of a registration wizard, where a kindergarten's classes are listed, added
 * and deleted through a remote service using xUtils HTTP posts whose replies are parsed with Gson.
 * onCreateView copies the login codes from the hosting Registrationcompleted activity and fires
 * three independent requests. The school-year and grade replies each build a drop-down menu; a
 * pick fills the label and stores the matching code in YearCode or GradeCode, while the class
 * reply fills the list. Tapping a row copies that class into the form and makes its ClassCode1 the
 * delete target. Save and delete each go through a confirmation dialog, and a successful add or
 * any delete reply reloads the list, which clears ClassCode1.
 */
package com.nordavo.administrator.childteach.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Registrationcompleted;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.adapter.TestAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Additionsanddeletions;
import com.nordavo.administrator.childteach.entity.ClassEntity;
import com.nordavo.administrator.childteach.entity.SchoolYear_entity;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册向导第一页：班级管理。列出园所的班级，可添加、删除班级。
 */
public class Registrationcompleted_Fragment_One extends Fragment {

    private View mView;
    /**
     * Holds the last dialog shown by any of the dialog methods; each button handler dismisses
     * whatever this field holds at tap time, which is the most recently shown dialog.
     */
    private AlertDialog dialog;
    private ListView listView_one;
    private TextView te_schoolyear, te_grade, te_delete, te_preservation, te_addto;
    private EditText edi_classname;
    /**
     * Both menus stay null until their list request succeeds; the click listener checks for null,
     * so tapping a label before then does nothing.
     */
    private PopMenu popMenu_schoolyear;
    private PopMenu popMenu_grade;
    /**
     * Menu positions index this list and mDatas in step, so picking the second name reads the code
     * of mDatas.get(1).
     */
    private ArrayList<String> schoolyearContents;
    /**
     * Built in the same order as grade.getList(), so a menu position also indexes that list for
     * its item code.
     */
    private ArrayList<String> gradeContents;
    private List<SchoolYear_entity> mDatas;
    private ActivityFixationEntity grade;
    /**
     * Holds the rows given to myAdapter in adapter order; the row-tap handler reads a class by its
     * list position, so both must come from the same reply.
     */
    private List<ClassEntity> classList;
    private TestAdapter myAdapter;
    /**
     * Copied from the host in onCreateView and sent with the add, query and delete requests; the
     * grade request sends only UserCode and PassWord, and the school-year request sends none.
     */
    public String UserCode;
    public String PassWord;
    public String KindCode;
    String YearCode;//所选学年代码
    String GradeCode;//所选年级代码
    /**
     * Set only by a row tap and reset to null on each class-list reload, so a delete after a
     * reload carries null rather than the class tapped before it.
     */
    String ClassCode1;//选中待删除的班级代码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.registrationcompleted_fragment_one, container, false);
        listView_one = (ListView) mView.findViewById(R.id.listView_one);
        te_schoolyear = (TextView) mView.findViewById(R.id.te_schoolyear);
        te_grade = (TextView) mView.findViewById(R.id.te_grade);
        te_delete = (TextView) mView.findViewById(R.id.te_delete);
        te_preservation = (TextView) mView.findViewById(R.id.te_preservation);
        te_addto = (TextView) mView.findViewById(R.id.te_addto);
        edi_classname = (EditText) mView.findViewById(R.id.edi_classname);

        // The host must be a Registrationcompleted, or this cast throws ClassCastException, and
        // its three codes must already be set because they are read once here.
        Registrationcompleted reerr = (Registrationcompleted) getActivity();
        UserCode = reerr.UserCode;
        PassWord = reerr.PassWord;
        KindCode = reerr.KindCode;
        te_schoolyear.setOnClickListener(listener);
        te_grade.setOnClickListener(listener);
        te_delete.setOnClickListener(listener);
        te_preservation.setOnClickListener(listener);
        te_addto.setOnClickListener(listener);

        // The three posts run asynchronously and may complete in any order; each writes only its
        // own fields, so no request waits on another.
        getDataFromServer();//学年
        getDataFromServer1();//年级
        getDataFromServery();//班级列表
        // The handler reads classList and myAdapter when a row is tapped, not now, so it can be
        // registered before the list has arrived.
        Delete();//点击列表项选中待删除的班级
        return mView;
    }

    /**
     * One listener is shared by all five labels and branches on the clicked view's id.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.te_schoolyear:
                    if (popMenu_schoolyear != null) {
                        popMenu_schoolyear.showAsDropDown(v);
                    }
                    break;
                case R.id.te_grade:
                    if (popMenu_grade != null) {
                        popMenu_grade.showAsDropDown(v);
                    }
                    break;
                case R.id.te_delete:
                    showSetupPwdDialog();
                    break;
                case R.id.te_preservation:
                    // Checks the visible labels, not the stored codes; for example a class name of
                    // three spaces trims to empty and shows the incomplete-information notice
                    // instead of the save confirmation.
                    if (!te_schoolyear.getText().toString().isEmpty() && !te_grade.getText().toString().isEmpty()
                            && !edi_classname.getText().toString().trim().isEmpty()) {
                        showSetupPwdDialog1();
                    } else {
                        showSetupPwdDialog2();
                    }
                    break;
                case R.id.te_addto:
                    // Clears only the grade label and the class name, so the next save needs a
                    // grade picked again, which resets GradeCode, while the year label and
                    // YearCode carry over.
                    te_grade.setText("");
                    edi_classname.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    //遮罩层   确认后保存数据
    private void showSetupPwdDialog1() {
        // Shows the save confirmation; only its confirm button sends the add request.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.bba, null);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is only queued here and its reply arrives after the dismiss below; a
                // duplicate-class notice shown by that reply then replaces this dialog in the
                // dialog field.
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
        // Shows a notice with one button that just closes it, used when a required field is empty.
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

    //遮罩层  删除班级
    private void showSetupPwdDialog() {
        // Shows the delete confirmation: the first button cancels, the second deletes whatever
        // class ClassCode1 names at that moment.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.shiujijiamm_duihua, null);
        Button butt_shezhianniu1 = (Button) view.findViewById(R.id.butt_shezhianniu1);
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        butt_shezhianniu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                initDelete();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);// false点击空白处不关闭对话框
        dialog = builder.show();
    }

    //学年下拉列表
    private void getDataFromServer() {
        // Requests the school years; this post carries no user or kindergarten codes.
        RequestParams params = new RequestParams("http://api.example/SchoolYear/PostGet");
        // Sends the body parameters as a JSON object rather than as form fields; every request in
        // this class does the same.
        params.setAsJsonContent(true);
        // Connect timeout in milliseconds, so 5000 allows five seconds to open the connection.
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is a JSON array; the anonymous TypeToken keeps the List element type
                // that generic erasure would otherwise drop.
                mDatas = new Gson().fromJson(result, new TypeToken<List<SchoolYear_entity>>() {
                }.getType());
                schoolyearContents = new ArrayList<String>();
                // Copies names in mDatas order, so a menu position maps straight back to that
                // year's YearCode.
                for (int i = 0; i < mDatas.size(); i++) {
                    schoolyearContents.add(mDatas.get(i).YearName);
                }
                // A fresh menu is built from this reply, replacing the null one the click listener
                // was guarding against.
                popMenu_schoolyear = new PopMenu(getActivity(), schoolyearContents,
                        new PopupWindowAdapter(getActivity(), schoolyearContents));
                popMenu_schoolyear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        te_schoolyear.setText(schoolyearContents.get(position));
                        YearCode = mDatas.get(position).YearCode;
                        popMenu_schoolyear.dismiss();
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure is only printed; the menu stays null, so tapping the year label keeps
                // doing nothing.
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

    //年级下拉列表
    private void getDataFromServer1() {
        // Requests the grade items, sending the user's codes and an item type.
        RequestParams params = new RequestParams("http://api.example/Item/GetItem");
        params.addBodyParameter("UserCode", UserCode);
        params.addBodyParameter("PassWord", PassWord);
        // Asks for the Grade item type, whose items become the grade menu.
        params.addBodyParameter("TypeCode", "Grade");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is one object whose getList() holds the items; each item's content is
                // the display text and its item code becomes GradeCode.
                grade = new Gson().fromJson(result, ActivityFixationEntity.class);
                gradeContents = new ArrayList<String>();
                for (int i = 0; i < grade.getList().size(); i++) {
                    gradeContents.add(grade.getList().get(i).getItemContent());
                }
                popMenu_grade = new PopMenu(getActivity(), gradeContents,
                        new PopupWindowAdapter(getActivity(), gradeContents));
                popMenu_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        te_grade.setText(gradeContents.get(position));
                        // Reads the code by the same position as the shown name, relying on
                        // gradeContents having been built in list order.
                        GradeCode = grade.getList().get(position).getItemCode();
                        popMenu_grade.dismiss();
                    }
                });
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

    //新增班级
    private void getDataFromServererer() {
        // Adds a class from the form: the trimmed name plus the codes chosen from the menus or
        // copied from a tapped row.
        RequestParams params = new RequestParams("http://api.example/BasClass/PostIns");
        params.addBodyParameter("UserCode", UserCode);
        params.addBodyParameter("PassWord", PassWord);
        params.addBodyParameter("KindCode", KindCode);
        // Trimmed the same way as the save check, so the stored name has no surrounding spaces.
        params.addBodyParameter("ClassName", edi_classname.getText().toString().trim());
        params.addBodyParameter("GradeCode", GradeCode);
        params.addBodyParameter("YearCode", YearCode);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Additionsanddeletions additionsanddel = new Gson().fromJson(result, Additionsanddeletions.class);
                // Only the exact string "false" counts as success and triggers a reload; any other
                // HasError value is reported as a duplicate class, and since no reload runs,
                // ClassCode1 keeps its value.
                if (additionsanddel.HasError.equals("false")) {
                    getDataFromServery();
                } else {
                    // The reply can arrive after the fragment has left its activity; there is then
                    // no context for a dialog, so the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View view = View.inflate(getActivity(), R.layout.chengfu, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    TextView textV = (TextView) view.findViewById(R.id.textV);
                    textV.setText("存在重复的班级!");
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    builder.setCancelable(false);// false点击空白处不关闭对话框
                    // Stored in the shared field so the button handler above dismisses this
                    // dialog.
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

    //班级列表
    private void getDataFromServery() {
        // Loads every class of the kindergarten named by KindCode.
        RequestParams params = new RequestParams("http://api.example/BasClass/PostQuery");
        params.addBodyParameter("UserCode", UserCode);
        params.addBodyParameter("PassWord", PassWord);
        params.addBodyParameter("KindCode", KindCode);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parses a JSON array into ClassEntity rows, using a TypeToken for the element
                // type as in the school-year request.
                classList = new Gson().fromJson(result, new TypeToken<List<ClassEntity>>() {
                }.getType());
                // Positions in the new list need not match the old ones, so the delete target is
                // cleared and a delete needs a fresh row tap.
                ClassCode1 = null;
                // Replaces the adapter with one built from the fresh rows, so row taps read from
                // the same list as classList.
                myAdapter = new TestAdapter(getActivity(), classList);
                listView_one.setAdapter(myAdapter);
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
     * Tapping a row both marks it for deletion and copies its name, grade and year, with their
     * codes, into the form, so a following save posts a new class modelled on that row.
     */
    private void Delete() {
        listView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myAdapter.setSelectItem(position);
                // Makes the list rebuild its row views so the selection set on the line above is
                // drawn.
                myAdapter.notifyDataSetInvalidated();
                ClassCode1 = classList.get(position).ClassCode;
                edi_classname.setText(classList.get(position).ClassName);
                te_grade.setText(classList.get(position).GradeName);
                GradeCode = classList.get(position).GradeCode;
                te_schoolyear.setText(classList.get(position).YearName);
                YearCode = classList.get(position).YearCode;
            }
        });
    }

    //删除班级
    public void initDelete() {
        // Deletes the class named by ClassCode1, which is null when no row has been tapped since
        // the last reload.
        RequestParams params = new RequestParams("http://api.example/BasClass/PostDel");
        params.addBodyParameter("UserCode", UserCode);
        params.addBodyParameter("PassWord", PassWord);
        params.addBodyParameter("KindCode", KindCode);
        params.addBodyParameter("ClassCode", ClassCode1);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is only printed; the list is reloaded whatever the server answered,
                // which also clears ClassCode1.
                System.out.println(result);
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
}
