/*
 * Loads the medicine records for the class and date chosen in the hosting EveryDayFocus activity,
 * lists them, and saves the state picked for each record. onCreateView registers the fragment for
 * class and date changes, reads the current class code and the date text shown by the host, and
 * posts both as JSON. classCodeChanged and getDate store their new value and fetch again with the
 * other one unchanged. saveMedicineData builds a SetMedicineEntity from the rows on screen via
 * setMedicineData, posts it whole, and reports the outcome by toast.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.EveryDayFocus;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.TakeMedicineFragmentAdapter;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.SetMedicineEntity;
import com.nordavo.administrator.childteach.entity.Return;
import com.nordavo.administrator.childteach.entity.TakeMedicineEntity;
import com.nordavo.administrator.childteach.interfaces.OnClassCodeChangeListener;
import com.nordavo.administrator.childteach.interfaces.OnDateChangedListener;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TakeMedicineFragment extends Fragment implements OnClassCodeChangeListener, OnDateChangedListener {

    private View mView;
    private MyListView myListView;
    private TakeMedicineEntity takeMedicineEntity;
    private EveryDayFocus everyDayFocus;
    private String classCode;
    private String date;
    private String TAG = toString();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.take_medicine_fragment_layout, container, false);
        everyDayFocus = (EveryDayFocus) getActivity();
        everyDayFocus.setOnClassCodeChangeListener(this);
        everyDayFocus.setOnDateChangedListener(this);
        // The date comes from the host's visible date text, so the first request uses exactly what
        // the screen displays.
        date = everyDayFocus.dateTime.getText().toString();//获取界面上控件显示的时间
        classCode = everyDayFocus.classCode;
        // The request starts before initView assigns myListView; the success callback uses
        // myListView, so it depends on the reply arriving after this method returns.
        getMedicineData(classCode, date);
        initView();
        return mView;
    }

    public void initView() {
        myListView = (MyListView) mView.findViewById(R.id.listView);
    }

    public void getMedicineData(String classCode, String date) {
        RequestParams params = new RequestParams("http://api.childteach.example/Concern/GetMedicine");
        // The connect timeout is 2000 ms here, and body parameters are sent as one JSON object.
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        params.addBodyParameter("ClassCode", classCode);
        params.addBodyParameter("MedicineDate", date);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);
                Gson g = new Gson();
                takeMedicineEntity = g.fromJson(result, TakeMedicineEntity.class);
                // A reply counts as having data only when Return's Success is "1" and the medicine
                // list is non-null and non-empty; for example, Success "1" with an empty list, or
                // Success "0", both show the no-data toast.
                if (takeMedicineEntity.getReturn().getSuccess().equals("1") && takeMedicineEntity.getMedicine() != null) {
                    if (takeMedicineEntity.getMedicine().size() > 0)
                        myListView.setAdapter(new TakeMedicineFragmentAdapter(getActivity(), takeMedicineEntity.getMedicine()));
                    else {
                        ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                        // Binding an adapter with a null list replaces the rows from an earlier
                        // class or date instead of leaving them visible.
                        myListView.setAdapter(new TakeMedicineFragmentAdapter(getActivity(), null));
                    }
                } else {
                    ToastTool.Show(getActivity(), "暂无数据", Toast.LENGTH_SHORT);
                    myListView.setAdapter(new TakeMedicineFragmentAdapter(getActivity(), null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error only a toast and a log entry appear, and the list keeps its earlier
                // rows.
                ToastTool.Show(getActivity(), "出现错误", Toast.LENGTH_SHORT);
                Log.e(TAG, ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void saveMedicineData() {
        SetMedicineEntity setMedicineEntity = new SetMedicineEntity();
        setMedicineData(setMedicineEntity);
        Gson g = new Gson();
        // The whole entity is serialized and set as the raw body, so the user code and password
        // travel inside the JSON built by setMedicineData.
        String jsonStr = g.toJson(setMedicineEntity);
        RequestParams params = new RequestParams("http://api.childteach.example/Concern/SetMedicine");
        params.setConnectTimeout(2000);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonStr);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);
                Return setMedicineReturn = g.fromJson(result, Return.class);
                // Saving counts as done only when Success is "1" and Count parses to a positive
                // number: Count "2" gives the success toast, and Count "0" the failure toast. A
                // non-numeric Count makes parseInt throw.
                if (setMedicineReturn.getSuccess().equals("1") && Integer.parseInt(setMedicineReturn.getCount()) > 0)
                    ToastTool.Show(getActivity(), "保存成功", Toast.LENGTH_SHORT);
                else
                    ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTool.Show(getActivity(), "保存失败", Toast.LENGTH_SHORT);
                Log.e(TAG, ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills the entity with the user code, the password and one MedicineBean per row view of the
     * list.
     */
    public void setMedicineData(SetMedicineEntity setMedicineEntity) {
        setMedicineEntity.setUserCode(RoleJudgeTools.getUserCodeByRole());
        setMedicineEntity.setPassWord(Instance.getUser().getPassWord());
        List<SetMedicineEntity.MedicineBean> medicineBeans = new ArrayList<>();
        // Child view i is paired with medicine entry i, so the pairing holds only while the list's
        // child views line up with data positions from 0 upward.
        int size = myListView.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = myListView.getChildAt(i);
            Button btn = (Button) view.findViewById(R.id.have_medicine_state_btn);
            EditText text = (EditText) view.findViewById(R.id.take_medicine_explain_ed);
            SetMedicineEntity.MedicineBean medicineBean = new SetMedicineEntity.MedicineBean();
            medicineBean.setMedicineID(takeMedicineEntity.getMedicine().get(i).getMedicineID());//处方ID
            // The button text decides the state: 未服药 gives "0", 已服药 gives "1" and 无需服药 gives "2";
            // any other text leaves the state unset, but the bean is still added.
            if ("未服药".equals(btn.getText().toString()))
                medicineBean.setMedicineState("0");
            else if ("已服药".equals(btn.getText().toString()))
                medicineBean.setMedicineState("1");
            else if ("无需服药".equals(btn.getText().toString()))
                medicineBean.setMedicineState("2");
            medicineBeans.add(medicineBean);
        }
        setMedicineEntity.setMedicine(medicineBeans);
    }

    //班级Code改变时的回调
    @Override
    public void classCodeChanged(String classCode) {
        // Keeps the current date and reloads for the new class.
        this.classCode = classCode;
        getMedicineData(classCode, date);
    }

    //时间改变时的回调
    @Override
    public void getDate(String date) {
        // Keeps the current class and reloads for the new date.
        this.date = date;
        getMedicineData(classCode, date);
    }
}
