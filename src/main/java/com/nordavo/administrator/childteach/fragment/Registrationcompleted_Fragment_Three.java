/*
 * Lets the user view, add and delete staff post assignments for the KindCode taken from the
 * hosting Registrationcompleted activity. When the view is created it starts two asynchronous
 * xUtils POST requests: one fills the post dropdown and the other fills the staff list. Tapping a
 * list row copies that row into the form and remembers its UserCode1 and PostCode. Save checks the
 * form, asks for confirmation and sends an insert request; delete asks for confirmation and sends
 * a deletion for UserCode1. Each request reloads the staff list when it succeeds, and the `dialog`
 * field holds whichever dialog was shown last so its button handlers can dismiss it.
 */
package com.nordavo.administrator.childteach.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.Registrationcompleted;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.Newjobs;
import com.nordavo.administrator.childteach.entity.Post_entity;
import com.nordavo.administrator.childteach.entity.Registrationcompleted_One_entity;
import com.nordavo.administrator.childteach.entity.Staffpositions_entity;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Registrationcompleted_Fragment_Three extends Fragment {
    private View mView;
    /**
     * Reassigned every time one of the dialogs is shown, so each dismiss handler closes the dialog
     * most recently assigned here.
     */
    private AlertDialog dialog;
    private ListView listView_tow;
    private PopMenu popMenu_schoolyear;
    private PopupWindowAdapter schoolyearAdapter;
    private ArrayList<String> schoolyearContents;
    private TextView te2_schoolyear, te2_delete, te2_preservation, te2_addto;
    private EditText name_staff, phone_staff;
    /**
     * Filled by intin from the trimmed phone field just before validation, then sent as LoginCode
     * in the insert request.
     */
    private String LoginCode;
    private String UserName;
    private CheckBox checkBox_teaching;
    /**
     * String mirror of the checkbox state, "true" or "false", sent as the IsTeacher body
     * parameter.
     */
    private String chek = "false";
    /**
     * Set either by choosing a dropdown entry or by tapping a list row; stays null until one of
     * those happens.
     */
    private String PostCode;
    public String KindCode;
    private ArrayList<Registrationcompleted_One_entity> list;
    Registrationcompleted_One_entity registrationcompleted_one_entity1;
    /**
     * Post list from PostGet, index-aligned with schoolyearContents so a dropdown position maps
     * back to a PostCode.
     */
    private List<Post_entity> mDatas;
    /**
     * Staff list backing MyAdapter, replaced on every reload by getDataFromServerysy.
     */
    private List<Staffpositions_entity> regis;
    private MyAdapter myAdapter;
    Registrationcompleted_One_entity registrationcompleted_one_entity;
    /**
     * Parsed reply of the last insert request; its HasError decides whether the list reloads or
     * the duplicate dialog is shown.
     */
    private Newjobs repea;
    /**
     * UserCode of the tapped row, used by initDelete; reset to null on every list reload.
     */
    String UserCode1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.registrationcompleted_tragment_three, container, false);
        listView_tow = (ListView) mView.findViewById(R.id.listView_tow);
        te2_schoolyear = (TextView) mView.findViewById(R.id.te2_schoolyear);
        te2_delete = (TextView) mView.findViewById(R.id.te2_delete);
        te2_preservation = (TextView) mView.findViewById(R.id.te2_preservation);
        te2_addto = (TextView) mView.findViewById(R.id.te2_addto);
        checkBox_teaching = (CheckBox) mView.findViewById(R.id.checkBox_teaching);
        name_staff = (EditText) mView.findViewById(R.id.name_staff);
        phone_staff = (EditText) mView.findViewById(R.id.phone_staff);
        te2_schoolyear.setOnClickListener(listener);
        te2_delete.setOnClickListener(listener);
        te2_preservation.setOnClickListener(listener);
        te2_addto.setOnClickListener(listener);
        // The cast needs the host activity to be Registrationcompleted; any other host throws
        // ClassCastException here.
        Registrationcompleted reerr = (Registrationcompleted) getActivity();
        KindCode = reerr.KindCode;
        // Keeps chek in step with the checkbox, including changes made by setChecked when a list
        // row is tapped.
        checkBox_teaching.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chek = "true";
                } else {
                    chek = "false";
                }
            }
        });
        // Both requests are asynchronous, so the dropdown menu and list adapter exist only after
        // their callbacks succeed.
        getDataFromServer();
        getDataFromServerysy();
        // Only registers the row-click listener; rows can be tapped only once an adapter has been
        // set on the list.
        Delete();
        return mView;
    }

    //  点击事件
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.te2_schoolyear://岗位下拉列表
                    // popMenu_schoolyear is null until the post list loads, so a tap before then,
                    // or after a failed load, does nothing.
                    if (popMenu_schoolyear != null) {
                        popMenu_schoolyear.showAsDropDown(v);
                    }
                    break;

                case R.id.te2_delete://删除
                    showSetupPwdDialog();
                    break;


                case R.id.te2_preservation://保存
                    // Must run before the checks below, because LoginCode is read from the fields
                    // here.
                    intin();
                    if (te2_schoolyear.getText().toString().isEmpty() || name_staff.getText().toString().isEmpty() || phone_staff.getText().toString().isEmpty()) {
                        showSetupPwdDialog2();
                    } else {
                        // For example "13812345678" has 11 characters and passes the pattern, so
                        // the confirmation dialog opens; "12812345678" fails the pattern and only
                        // a toast is shown.
                        if (LoginCode.length() == 11 && isPhoneNumber(LoginCode)) {
                            showSetupPwdDialog1();
                        } else {
                            Toast.makeText(getActivity(), "手机号不合法", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                case R.id.te2_addto://添加
                    // Clears the three form fields only; PostCode, UserCode1 and the checkbox keep
                    // their previous values.
                    ToastTool.Show(getActivity(), "添加", Toast.LENGTH_SHORT);
                    te2_schoolyear.setText("");
                    name_staff.setText("");
                    phone_staff.setText("");
                    break;
            }
        }
    };

    /**
     * 判断手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Requires a leading 1, then one of 3, 4, 5, 7 or 8, then exactly nine digits. For example
        // "15912345678" matches, and "16912345678" fails on its second digit.
        Pattern p = Pattern.compile("^1(3|4|5|7|8){1}\\d{9}$");
        Matcher m = p.matcher(phone);

        return m.matches();
    }

    /**
     * 删除对话窗
     */
    private void showSetupPwdDialog() {
        // Confirmation dialog for deletion: the first button just closes it, and the second runs
        // initDelete and then closes it. Because it cannot be cancelled, only these buttons
        // dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = View.inflate(getActivity(), R.layout.shiujijiamm_duihua, null);
        //初始化控件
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
        builder.setCancelable(false);
        dialog = builder.show();
    }


    /**
     * 错误对话窗
     */
    private void showSetupPwdDialog2() {
        // Shown when any of the post, name or phone fields is empty; its one button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = View.inflate(getActivity(), R.layout.bac, null);
        //初始化控件
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);

        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();
    }


    /**
     * 保存确认对话窗
     */
    private void showSetupPwdDialog1() {
        // Save confirmation: only the second button is wired, and it sends the insert request
        // before closing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = View.inflate(getActivity(), R.layout.bba, null);
        //初始化控件
        Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
        butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromServerererr();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();
    }

    private void intin() {
        LoginCode = phone_staff.getText().toString().trim();
        UserName = name_staff.getText().toString().trim();
    }


    /**
     * 获取下拉数据
     */
    private void getDataFromServer() {
        RequestParams params = new RequestParams("http://api.school.example/Post/PostGet");
        // No body parameters are added; the endpoint is posted with a JSON content flag and a
        // 5-second connect timeout.
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                // The dropdown is built only after a successful parse, so a failed request leaves
                // popMenu_schoolyear null.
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
     * 解析数据下拉
     */
    protected void parseData(String result) {
        // Expects the reply to be a top-level JSON array of Post_entity objects.
        Gson gson = new Gson();
        mDatas = gson.fromJson(result, new TypeToken<List<Post_entity>>() {
        }.getType());
    }

    /**
     * 弹出数据下拉
     */
    private void popmenuinitlisv() {
        // The labels are built in mDatas order, so position in the menu equals the index in mDatas
        // at the PostCode lookup below.
        schoolyearContents = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            schoolyearContents.add(mDatas.get(i).PostName);
        }

        schoolyearAdapter = new PopupWindowAdapter(getActivity(), schoolyearContents);

        popMenu_schoolyear = new PopMenu(getActivity(), schoolyearContents, schoolyearAdapter);

        // 设置选中
        popMenu_schoolyear.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                te2_schoolyear.setText(schoolyearContents.get(position));
                PostCode = mDatas.get(position).PostCode;
                System.out.println(PostCode + "ssssssssssssssssssssss");
                popMenu_schoolyear.dismiss();

            }
        });

    }

    /**
     * 添加岗位
     */
    private void getDataFromServerererr() {
        //创建xUtils框架请求携带的参数
        RequestParams params = new RequestParams(
                "http://api.school.example/UserInfo/PostInsPostUser");
        // Sends the values captured by intin at save time, the PostCode from the last dropdown
        // choice or row tap, and chek as IsTeacher.
        params.addBodyParameter("LoginCode", LoginCode);
        params.addBodyParameter("UserName", UserName);
        params.addBodyParameter("KindCode", KindCode);
        params.addBodyParameter("PostCode", PostCode);
        params.addBodyParameter("IsTeacher", chek);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseDa(result);
                System.out.println(result + "二二二二二二二二二二二二二二二二二");
                // Only the exact string "false" counts as success and triggers a list reload; any
                // other value shows the duplicate-account dialog.
                if (repea.HasError.equals("false")) {
                    getDataFromServerysy();
                } else {
                    // The reply can arrive after the fragment has been detached, when no activity
                    // exists to build a dialog.
                    if (getActivity() == null) {
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final View view = View.inflate(getActivity(), R.layout.chengfu, null);
                    Button butt_shezhianniu2 = (Button) view.findViewById(R.id.butt_shezhianniu2);
                    TextView textV = (TextView) view.findViewById(R.id.textV);
                    textV.setText("存在重复的岗位账号!");
                    butt_shezhianniu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    builder.setView(view);
                    builder.setCancelable(false);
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
     * Parses the insert reply as a single Newjobs object.
     */
    protected void parseDa(String result) {
        Gson gson = new Gson();
        repea = gson.fromJson(result, Newjobs.class);
    }

    /**
     * 岗位展示数据
     */
    private void getDataFromServerysy() {
        // Loads the staff assigned to this KindCode; it runs at start-up and again after each
        // successful insert or delete.
        RequestParams params = new RequestParams("http://api.school.example/UserInfo/PostQueryPostUser");
        params.addBodyParameter("KindCode", KindCode);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                parseDats(result);
                System.out.println(result + "二二二二二二二二二二二二二二二二二");
                // A fresh adapter starts with selectItem -1, so after a reload no row is
                // highlighted and no UserCode1 is pending deletion.
                UserCode1 = null;
                myAdapter = new MyAdapter();
                listView_tow.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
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

    protected void parseDats(String result) {
        Gson gson = new Gson();
        // Expects a top-level JSON array of Staffpositions_entity objects.
        regis = gson.fromJson(result, new TypeToken<List<Staffpositions_entity>>() {
        }.getType());
    }

    /**
     * listv的適配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Index of the highlighted row; -1 means none is highlighted.
         */
        private int selectItem = -1;

        @Override
        public int getCount() {
            // Reports zero rows while regis is null, such as when the parse has produced no list.
            return regis != null ? regis.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return regis.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            View view = convertView;
            ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.registrationcompleted_listview_item, null);
                holder = new ViewHolder();
                holder.ww = (RelativeLayout) view.findViewById(R.id.ww);
                holder.oneitem_tew1 = (TextView) view.findViewById(R.id.oneitem_tew1);
                holder.oneitem_tew2 = (TextView) view.findViewById(R.id.oneitem_tew2);
                holder.oneitem_tew3 = (TextView) view.findViewById(R.id.oneitem_tew3);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.oneitem_tew1.setText(regis.get(position).UserName);
            holder.oneitem_tew2.setText(regis.get(position).LoginCode);
            holder.oneitem_tew3.setText(regis.get(position).PostName);

            // Rows are recycled, so the background is reset on every call; otherwise a reused row
            // would keep an old highlight.
            if (position == selectItem) {
                holder.ww.setBackgroundColor(getResources().getColor(R.color.gray));
            } else {
                holder.ww.setBackgroundColor(Color.TRANSPARENT);
            }

            return view;
        }
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
        public class ViewHolder {
            RelativeLayout ww;
            TextView oneitem_tew1;
            TextView oneitem_tew2;
            TextView oneitem_tew3;
        }
    }

    /**
     * Registers a row-click listener that highlights the row and copies its fields into the form,
     * making it the target of delete.
     */
    private void Delete() {
        listView_tow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myAdapter.setSelectItem(position);
                // Forces every visible row to be redrawn so the old highlight is cleared and the
                // new one drawn.
                myAdapter.notifyDataSetInvalidated();
                UserCode1 = regis.get(position).UserCode;
                te2_schoolyear.setText(regis.get(position).PostName);
                PostCode = regis.get(position).PostCode;
                name_staff.setText(regis.get(position).UserName);
                phone_staff.setText(regis.get(position).LoginCode);

                // Only the exact values "true" and "false" change the checkbox; any other
                // IsTeacher value leaves its previous state.
                if (regis.get(position).IsTeacher.equals("true")) {
                    checkBox_teaching.setChecked(true);
                } else if (regis.get(position).IsTeacher.equals("false")) {
                    checkBox_teaching.setChecked(false);
                }
            }
        });


    }

    /**
     * 删除
     */
    public void initDelete() {
        // Deletes the user whose UserCode was taken from the last tapped row; after a reload with
        // no new tap, UserCode1 is null.
        RequestParams params = new RequestParams("http://api.school.example/UserInfo/PostDelPostUser");
        params.addBodyParameter("UserCode", UserCode1);
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result + "888888888888888888888888888888");
                // Reloads the list after any successful reply; the reply body is only printed and
                // is not checked.
                getDataFromServerysy();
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
