/*
 * Drives the eighth step of course creation: a start-time field filled from a date-picker popup
 * and a participant field filled from a drop-down whose entries come from the server. On creation
 * it requests the participant list and, when CreateCourse.isFirst is false, the values saved
 * earlier for this step. The network callbacks store the parsed reply in a field and post a
 * message, and the handler then updates the views on its own thread. saveEightData posts the
 * chosen time and participant index, and a reply with success "1" puts the returned ID into
 * CreateCourse.courseId, which the other steps also read.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CreateCourse;
import com.nordavo.administrator.childteach.DatePickerPopWindow;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.PopupWindowAdapter;
import com.nordavo.administrator.childteach.entity.ActivityFixationEntity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.StepEightSuccessEntity;
import com.nordavo.administrator.childteach.entity.StepOneReturn;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.StringUtils;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.PopMenu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StepEight extends Fragment implements View.OnClickListener {

    /**
     * Built from this instance's toString, so log lines from different instances of this fragment
     * can be told apart.
     */
    private String TAG = this.toString();

    private View mView;
    private TextView beginTimeTv;
    private TextView joinPersonTv;
    private View view = null;
    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    /**
     * Kept as a field so the dismiss listener created in onClick can read popWindow.birthday once
     * the picker closes.
     */
    private DatePickerPopWindow popWindow;

    /**
     * Parsed replies are written here by the network callbacks and read later by the handler; each
     * is replaced by the next reply of its kind.
     */
    private StepEightSuccessEntity stepEightSuccessEntity;
    private StepOneReturn stepOneReturn;

    private PopupWindowAdapter joinPersonAdapter;
    private ArrayList<String> joinPersonContent;
    private PopMenu joinPersonMenu;
    /**
     * ItemIndex of the selected participant entry, sent as ActivityInP by saveEightData; it stays
     * null until a non-empty list has been received.
     */
    private String joinPersonIndex;
    private ActivityFixationEntity activityFixationEntity;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment. Message 0 rebuilds the participant menu, 1 reports the save result and 2 fills
     * in saved values. Returning false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://获取参与人员返回
                    initJoinPersonMenu(activityFixationEntity);
                    break;
                case 1://保存第八步返回
                    if (stepOneReturn != null) {
                        // The server marks success with the string "1"; only then is the returned
                        // ID stored in CreateCourse.courseId, where the other steps read it.
                        if (stepOneReturn.getSuccess().equals("1")) {
                            ToastTool.Show(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                            CreateCourse.courseId = stepOneReturn.getID();

                        } else {
                            ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                    }
                    break;
                case 2://获取已经保存的第八步返回
                    setData(stepEightSuccessEntity);
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.create_course_step_eight, container, false);
        // initView runs before any request is started, so the text views already exist when the
        // handler's messages arrive.
        initView();
        if (NetTools.isNetworkConnected(getActivity())) {
            getJoinPersonData();
            // Saved values are requested only when CreateCourse.isFirst is false; otherwise both
            // fields keep their layout defaults.
            if (CreateCourse.isFirst == false) {
                getData();
            }
        } else {
            // Offline, the menu is built at once from a null entity, which gives the single
            // placeholder entry and an unclickable participant field.
            initJoinPersonMenu(null);
            NetTools.connectionIsOff(getActivity());
        }
        return mView;
    }

    public void initView() {
        beginTimeTv = (TextView) mView.findViewById(R.id.date_tv);
        //参与人员的弹出菜单
        joinPersonTv = (TextView) mView.findViewById(R.id.create_course_activity_kinds_ed);
        beginTimeTv.setOnClickListener(this);
        joinPersonTv.setOnClickListener(this);
    }

    /**
     * Builds the entry list from the entity, or a single placeholder entry when the entity or its
     * list is null or empty. It then shows the first entry and wraps the list in a PopMenu whose
     * item clicks set the text and joinPersonIndex.
     */
    public void initJoinPersonMenu(final ActivityFixationEntity activityFixationEntity) {
        joinPersonContent = new ArrayList<String>();
        if (activityFixationEntity != null) {
            if (activityFixationEntity.getList() != null && activityFixationEntity.getList().size() > 0) {
                joinPersonTv.setClickable(true);
                // The first entry is preselected, so a save without opening the menu sends the
                // first item's index.
                joinPersonIndex = activityFixationEntity.getList().get(0).getItemIndex();
                int size = activityFixationEntity.getList().size();
                // Entries keep server order, so a menu position maps straight back to the same
                // index in the entity's list.
                for (int i = 0; i < size; i++) {
                    String joinPerson = activityFixationEntity.getList().get(i).getItemContent();
                    joinPersonContent.add(joinPerson);
                }
            } else {
                joinPersonContent.add("暂无数据");
                // setClickable(false) comes after setOnClickListener in initView, so taps on the
                // field no longer open the menu holding only the placeholder.
                joinPersonTv.setClickable(false);
            }
        } else {
            joinPersonContent.add("暂无数据");
            joinPersonTv.setClickable(false);
        }
        // get(0) always exists here: each branch above adds at least one entry.
        joinPersonTv.setText(joinPersonContent.get(0));
        joinPersonAdapter = new PopupWindowAdapter(getActivity(), joinPersonContent);
        joinPersonMenu = new PopMenu(getActivity(), joinPersonContent, joinPersonAdapter);
        joinPersonMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                joinPersonTv.setText(joinPersonContent.get(position));
                // Example: with three entries, tapping position 2 shows the third ItemContent and
                // stores the third ItemIndex.
                joinPersonIndex = activityFixationEntity.getList().get(position).getItemIndex();
                joinPersonMenu.dismiss();
            }
        });
    }


    /*
  获取参与人员
   */
    public void getJoinPersonData() {
        // Participant options are fetched with TypeCode ActivityInP, the same key under which
        // saveEightData sends the chosen index.
        RequestParams params = new RequestParams("http://course-api.example/Item/GetItem");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("TypeCode", "ActivityInP");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("第八步获得参与人员成功", result);
                Gson g = new Gson();
                handler.sendEmptyMessage(0);
                activityFixationEntity = g.fromJson(result, ActivityFixationEntity.class);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("第八步获得参与人员失败", ex.toString());
                // The error path also posts message 0, so the menu is still built, from the entity
                // currently held or from the placeholder when none is held.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
    保存新建课程第八步
     */
    public void saveEightData() {
        // The begin time is taken from the text view as displayed, so it is whatever the picker or
        // setData last wrote there.
        RequestParams params = new RequestParams("http://course-api.example/CPlan/Add8");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ID", CreateCourse.courseId);
        params.addBodyParameter("Step", "7");
        params.addBodyParameter("BeginTime", beginTimeTv.getText().toString());
        // joinPersonIndex is null if no non-empty participant list has been received.
        params.addBodyParameter("ActivityInP", joinPersonIndex);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.i("保新建课程第八步成功", result);
                Gson g = new Gson();
                stepOneReturn = g.fromJson(result, StepOneReturn.class);
                // Message 1 lets the handler show the toast and update CreateCourse.courseId on
                // its own thread.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only logs; no message is posted, so no toast appears.
                Log.i("保新建课程第八步失败", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void getData() {
        RequestParams params = new RequestParams("http://course-api.example/CPlan/R8");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        RoleJudgeTools.setUserCode(params);
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // Nothing is requested while CreateCourse.classCode is empty, so both fields then keep
        // their current text.
        if (!CreateCourse.classCode.equals("")) {
            params.addBodyParameter("ID", CreateCourse.courseId);
            params.addBodyParameter("Step", "8");
            params.addBodyParameter("ItemContent", "0");
            // A single Gson instance is captured by the anonymous callback, which is why it is
            // declared final.
            final Gson g = new Gson();
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i(TAG, "Success: " + result);
                    stepEightSuccessEntity = g.fromJson(result, StepEightSuccessEntity.class);
                    // Message 2 makes the handler pass the parsed entity to setData.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.i(TAG, "Error: " + ex.toString());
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

    /**
     * Re-checks isFirst, then shows the first element that StringUtils.spliteStringBySpace returns
     * for the begin time, along with the participant name. A null entity writes 获取失败 into both
     * fields.
     */
    public void setData(StepEightSuccessEntity stepEightSuccessEntity) {

        if (CreateCourse.isFirst == false) {
            if (stepEightSuccessEntity != null) {
                String[] time = StringUtils.spliteStringBySpace(stepEightSuccessEntity.getBeginTime());
                beginTimeTv.setText(time[0]);
                joinPersonTv.setText(stepEightSuccessEntity.getActivityInPName());

            } else {
                beginTimeTv.setText("获取失败");
                joinPersonTv.setText("获取失败");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_tv: //选择开始时间
                // The picker is seeded with the current moment as a 14-digit yyyyMMddHHmmss
                // string.
                Date date = new Date();
                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                popWindow = new DatePickerPopWindow(getActivity(), df.format(date));
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // The activity window is dimmed to half opacity while the picker is open; the
                // dismiss listener sets alpha back to 1.
                lp.alpha = 0.5f;
                getActivity().getWindow().setAttributes(lp);
                popWindow.showAtLocation(mView.findViewById(R.id.date_tv), Gravity.CENTER, 0, 0);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                        // The begin time changes only when the picker has set birthday; otherwise
                        // the previous text stays.
                        if (popWindow.birthday != null) {
                            beginTimeTv.setText(popWindow.birthday);
                        }
                    }
                });

                break;
            case R.id.create_course_activity_kinds_ed: //参与人员选择
                // The menu is still null only before the first initJoinPersonMenu call, for
                // example while the participant request is pending.
                if (joinPersonMenu != null) {
                    joinPersonMenu.showAsDropDown(v);
                }
                break;
            default:
                break;
        }
    }
}
