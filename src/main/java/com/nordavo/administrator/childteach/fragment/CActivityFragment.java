/*
 * Fetches course records for the class code held by the host CompleteCourse activity and shows
 * them through the inner MyAdapter. initView starts the POST before the adapter is created. The
 * success callback parses the JSON into courseDesignReturn, copies its HPageList into listttt, and
 * only then attaches myAdapter, whose methods all read listttt. The list view gets an adapter only
 * inside onSuccess, so no rows appear when the request fails.
 */
package com.nordavo.administrator.childteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.CompleteCourse;
import com.nordavo.administrator.childteach.Courseend;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.adapter.CompleteCourseListViewAdapter;
import com.nordavo.administrator.childteach.entity.Activity_entity;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.tools.RoleJudgeTools;
import com.nordavo.administrator.childteach.views.CircleImageView;
import com.nordavo.administrator.childteach.views.MyListView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lists the logged-in user's finished courses (HPage Type 2) in the class of CompleteCourse. Clicking any row opens
 * Courseend.
 */
public class CActivityFragment extends Fragment {

    private View mView;
    private MyListView myListView;
    private MyAdapter myAdapter;
    /**
     * Holds the last parsed reply, whose HPageList becomes the adapter's data.
     */
    private Activity_entity courseDesignReturn;
    /**
     * Backing list for MyAdapter. It starts as an empty list in onCreateView and is then replaced
     * by the reference to the reply's HPageList.
     */
    private ArrayList<Activity_entity.MHPageList> listttt;
    private CompleteCourseListViewAdapter completeCourseListViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cactivity_layout, container, false);
        myListView = (MyListView) mView.findViewById(R.id.cactivity_layout_myListView);
        listttt = new ArrayList<>();
        initView();
        return mView;
    }

    public void initView() {
        getDataFromServer();
        myAdapter = new MyAdapter();
        // Every row opens Courseend with no extras, so the click position and id are not used.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Courseend.class);
                startActivity(intent);
            }
        });
    }

    private void getDataFromServer() {
        RequestParams params = new RequestParams("https://api.example/CPlan/HPage");
        params.addBodyParameter("UserCode", RoleJudgeTools.getUserCodeByRole());
        params.addBodyParameter("PassWord", Instance.getUser().getPassWord());
        // Reads classCode2 from the host, which must be CompleteCourse or the cast throws.
        params.addBodyParameter("ClassCode", ((CompleteCourse) getActivity()).classCode2);
        params.addBodyParameter("Type", "2");
        params.setAsJsonContent(true);
        params.setConnectTimeout(5000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                parseData(result);
                // listttt takes the reply's list reference. Setting the adapter afterwards makes
                // the list view query getCount and getView against that list.
                listttt = courseDesignReturn.HPageList;
                myListView.setAdapter(myAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only printed, and the list view stays without an adapter.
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
     * Stores the result in the field instead of returning it, and the caller reads
     * courseDesignReturn right after this returns.
     */
    protected void parseData(String result) {
        Gson gson = new Gson();
        courseDesignReturn = gson.fromJson(result, Activity_entity.class);
    }


    /**
     * Reads the fragment's listttt field on every call, so reassigning the field changes the data
     * without creating a new adapter. Nothing here calls notifyDataSetChanged, so the setAdapter
     * call in onSuccess is what refreshes the view.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return listttt != null ? listttt.size() : 0;
        }

        public ArrayList<Activity_entity.MHPageList> getDatasFromAsapter() {
            return listttt;
        }

        @Override
        public Object getItem(int position) {
            return listttt.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            // A row is inflated and its TextViews are cached in the view's tag only when no
            // recycled view is offered; recycled rows reuse the cached holder.
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.outstanding_course_listview_item, null);
                holder = new ViewHolder();
                holder.titleTV = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_title_tv);
                holder.createTimeTv = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_createtime_tv);
                holder.classNameTv = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_classname_tv);
                holder.createPersonName = (TextView) view.findViewById(R.id.outstanding_course_lsitview_item_createpersonname_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            //获取每个item中的对象
            holder.titleTV.setText(listttt.get(position).ActivityTitle);
            // BeginTime is concatenated with a fixed suffix, so a null BeginTime is shown as the
            // text null followed by that suffix.
            holder.createTimeTv.setText(listttt.get(position).BeginTime + "投放");
            holder.classNameTv.setText(listttt.get(position).ClassName);
            holder.createPersonName.setText(listttt.get(position).CreatePName);
            return view;
        }

        public class ViewHolder {
            CircleImageView circleImageView;
            TextView titleTV;
            TextView createTimeTv;
            TextView classNameTv;
            TextView createPersonName;
        }
    }
}
