/*
 * Shows one class's leave requests for one day and sends back their types and approval states. It
 * registers itself with the host activity, which must be EveryDayFocus, for class and date
 * changes. The first view creation and each later change post a GetLeave request. Its parsed reply
 * is kept in concernGetLeaveReturn and drives a fresh list adapter. Saving reads the type and
 * approval labels off the list's row views, pairs each row with the child code at the same index
 * in that stored reply, and posts the result to SetLeave. Both requests send the signed-in user's
 * code and password from Instance.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.EveryDayFocus;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.ChildVacateListViewAdapter;
import com.nordavo.administrator.childteach.entity.ConcernGetLeaveReturn;
import com.nordavo.administrator.childteach.entity.ConcernSetLeaveSaveEntity;
import com.nordavo.administrator.childteach.entity.Return;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnDateChangedListener;
import com.nordavo.administrator.childteach.tools.NetTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VacateFragment extends Fragment implements OnClassCodeChangeListener, OnDateChangedListener{

    private View mView;
    /**
     * Host activity; supplies the starting class code and the date text, and holds this fragment
     * as its class and date listener.
     */
    private EveryDayFocus everyDayFocus;
    private String mClassCode;
    /**
     * Log tag taken from the instance's toString text, so each fragment instance logs under its
     * own tag.
     */
    private String TAG = this.toString();
    private MyListView myListView;
    /**
     * Latest GetLeave reply; setSaveDate reads child codes from its leave list by row index, so it
     * must be the reply that filled the current adapter.
     */
    private ConcernGetLeaveReturn concernGetLeaveReturn;
    /**
     * Date sent with saves; set from the date text at view creation and replaced on every getDate
     * callback, but not on a class change.
     */
    private String date;
    private Return concertSetLeaveReturn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.child_vacate_fragment_layout,container,false);

        // The cast throws ClassCastException if the fragment is attached to any other activity.
        everyDayFocus = (EveryDayFocus)getActivity();
        everyDayFocus.setOnClassCodeChangeListener(this);
        everyDayFocus.setOnDateChangedListener(this);

        mClassCode = everyDayFocus.classCode;

        date = everyDayFocus.dateTime.getText().toString();


        initView();
        return mView;
    }
    public void initView(){
        myListView = (MyListView) mView.findViewById(R.id.listView);
        // Reads the date text again instead of using the date field; both hold the same value at
        // this point.
        getData(mClassCode, everyDayFocus.dateTime.getText().toString());
    }

    /**
     * Loads leave requests for one class and day and rebuilds the list adapter; a network error
     * logs and clears the list on screen.
     */
    public void getData(String classCode, String leaveDate){

        RequestParams params = new RequestParams("https://api.example/Concern/GetLeave");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        // User code precedence: teacher when flagged "true" and teacher info exists, else admin
        // under the same test, else post info; setSaveDate repeats this choice so both requests
        // identify the same user.
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        }else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            params.addBodyParameter("UserCode",Instance.getUser().getAdminInfo().getUserCode());
        }else {
            params.addBodyParameter("UserCode",Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode",classCode);
        params.addBodyParameter("LeaveDate",leaveDate);
        // The callback runs later, and by then the fragment may have been detached, hence the
        // activity checks below.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);
                // Without an activity there is no context for a toast or adapter, so the reply is
                // dropped and concernGetLeaveReturn keeps its previous value.
                if (getActivity() == null) {
                    return;
                }

                Gson g = new Gson();
                concernGetLeaveReturn = g.fromJson(result,ConcernGetLeaveReturn.class);
                // Rows are shown only for success code "1" with a non-null, non-empty list;
                // another code, a null list or an empty list each end in the no-data toast and an
                // adapter built on null.
                if (concernGetLeaveReturn.getReturn().getSuccess().equals("1")&&concernGetLeaveReturn.getLeave()!= null){
                    if (concernGetLeaveReturn.getLeave().size()>0){
                        myListView.setAdapter(new ChildVacateListViewAdapter(getActivity(),concernGetLeaveReturn.getLeave()));
                    }else {
                        Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
                        myListView.setAdapter(new ChildVacateListViewAdapter(getActivity(),null));
                    }

                }else {
                    Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
                    myListView.setAdapter(new ChildVacateListViewAdapter(getActivity(),null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors show no toast and only clear the list; concernGetLeaveReturn keeps the
                // previous reply.
                Log.i(TAG, ex.toString());
                if (getActivity() != null) {
                    myListView.setAdapter(new ChildVacateListViewAdapter(getActivity(),null));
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

    /**
     * 存放孩子请假类型和状态
     */
    public void saveLeaveState(){
        // The request body is this entity serialized whole, so the field names sent come from how
        // Gson maps ConcernSetLeaveSaveEntity.
        final ConcernSetLeaveSaveEntity concernSetLeaveSaveEntity = new ConcernSetLeaveSaveEntity();
        setSaveDate(concernSetLeaveSaveEntity);
        final Gson g = new Gson();
        String postString = g.toJson(concernSetLeaveSaveEntity);

        RequestParams params = new RequestParams("https://api.example/Concern/SetLeave");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.setBodyContent(postString);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);
                if (getActivity() == null) {
                    return;
                }
                // Reuses the same Gson instance to parse the plain Return reply; only success code
                // "1" counts as saved.
                concertSetLeaveReturn = g.fromJson(result,Return.class);
                if (concertSetLeaveReturn.getSuccess().equals("1")){
                    ToastTool.Show(getActivity(),"保存成功",Toast.LENGTH_SHORT);
                }else {
                    ToastTool.Show(getActivity(),"保存失败",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, ex.toString());
                if (getActivity() != null) {
                    ToastTool.Show(getActivity(),"保存失败",Toast.LENGTH_SHORT);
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

    /**
     * Fills the save entity from current state: user credentials, the date field, and one child
     * entry per row view currently attached to the list.
     */
    public void setSaveDate(ConcernSetLeaveSaveEntity concernSetLeaveSaveEntity){
        String userCode;
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            userCode = Instance.getUser().getTeacherInfo().getUserCode();
        }else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            userCode = Instance.getUser().getAdminInfo().getUserCode();
        }else {
            userCode = Instance.getUser().getPostInfo().getUserCode();
        }
        concernSetLeaveSaveEntity.setUserCode(userCode);
        concernSetLeaveSaveEntity.setPassWord(Instance.getUser().getPassWord());
        concernSetLeaveSaveEntity.setLeaveDate(date);
        List<ConcernSetLeaveSaveEntity.ChildsBean> childsBeans = new ArrayList<>();
        // getChildCount counts only row views currently laid out, so row i is paired with leave
        // entry i; the pairing matches only while the list shows every row starting from its first
        // item.
        int size = myListView.getChildCount();
        for (int i=0; i < size; i++){
            View view = myListView.getChildAt(i);
            TextView typeName = (TextView) view.findViewById(R.id.vacateType_tv);
            Button agreeBtn = (Button) view.findViewById(R.id.agree_btn);

            ConcernSetLeaveSaveEntity.ChildsBean childBean = new ConcernSetLeaveSaveEntity.ChildsBean();
            // Throws if concernGetLeaveReturn is null or its list is shorter than the row count.
            childBean.setChildCode(concernGetLeaveReturn.getLeave().get(i).getChildCode());
            // Type label to code: 0, 1, 2, 3 in the order checked; a label matching none leaves
            // the leave type unset on the bean.
            if ("病假".equals(typeName.getText())){
                childBean.setLeaveType("0");
            }else if ("事假".equals(typeName.getText())){
                childBean.setLeaveType("1");
            }else if ("晚送".equals(typeName.getText())){
                childBean.setLeaveType("2");
            }else if ("早接".equals(typeName.getText())){
                childBean.setLeaveType("3");
            }
            // Approval label to state: 0 for the pending label, 1 for the approved label; any
            // other text leaves the state unset.
            if (agreeBtn.getText().equals("待批")){
                childBean.setLeaveState("0");
            }else if (agreeBtn.getText().equals("批准")){
                childBean.setLeaveState("1");
            }
            childsBeans.add(childBean);
        }
        concernSetLeaveSaveEntity.setChilds(childsBeans);
    }

    /**
     * Stores the new date for later saves, then reloads for the current class only when a network
     * connection is present; otherwise NetTools handles the offline case.
     */
    @Override
    public void getDate(String date) {
        this.date = date;
        if (NetTools.isNetworkConnected(getActivity())){
            getData(mClassCode, date);
        }else {
            NetTools.connectionIsOff(getActivity());
        }
    }

    @Override
    public void classCodeChanged(String classCode) {
        mClassCode = classCode;
        if (NetTools.isNetworkConnected(getActivity())){
            getData(classCode, everyDayFocus.dateTime.getText().toString());
        }else {
            NetTools.connectionIsOff(getActivity());
        }
    }
}
