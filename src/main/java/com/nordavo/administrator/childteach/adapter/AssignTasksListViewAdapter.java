/*
 * Lists assigned tasks and lets the user stop one from its row. Each row shows the task title, an
 * elapsed-time number with its unit, the class and teacher names, and a button whose label and
 * listener depend on the task's stop flag. Tapping the button on a running task remembers that
 * task and posts a stop request with the user's credentials. When a response arrives, it is parsed
 * into a field and an empty message is posted to the handler. The handler shows a toast and, when
 * the server reports success, flags the remembered task as stopped and redraws, which turns its
 * button to the stopped label.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.Instance;
import com.nordavo.administrator.childteach.entity.Return;
import com.nordavo.administrator.childteach.entity.TaskListEntity;
import com.nordavo.administrator.childteach.tools.ToastTool;
import com.nordavo.administrator.childteach.views.CircleImageView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AssignTasksListViewAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TaskListEntity.Task> tasks;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound.
     */
    private ViewHolder holder;
    /**
     * Parsed response from the most recent stop request; the handler reads it after onSuccess
     * posts message 0.
     */
    private Return mReturn;
    /**
     * The handler flags this task as stopped once the server confirms.
     */
    private TaskListEntity.Task stoppedTask;//点了停用的任务
    public AssignTasksListViewAdapter(Context mContext,ArrayList<TaskListEntity.Task> tasks){
        this.mContext = mContext;
        this.tasks = tasks;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return tasks==null?0:tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mPosition = position;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.assigning_tasks_listview_item,null);
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.headImg);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.dateNumTv = (TextView) convertView.findViewById(R.id.date_num_tv);
            holder.hourOrDayTv = (TextView) convertView.findViewById(R.id.hourOrDay);
            holder.classNameTv = (TextView) convertView.findViewById(R.id.class_name_tv);
            holder.teacherNameTv = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            holder.stopBtn = (Button) convertView.findViewById(R.id.stop_btn);
            holder.stopBtn.setClickable(true);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String dateNum = tasks.get(position).getTimeDiff();
        // timeDiff holds a one-letter unit followed by the number and must be at least one
        // character long; for example "h3" gives "3" with "小时", and "d2" gives "2" with "天".
        String newDateNum = dateNum.substring(1);
        String hourOrDay = dateNum.substring(0,1);
        if(hourOrDay.equals("h")){
            holder.hourOrDayTv.setText("小时");
        }else if(hourOrDay.equals("d")){
            holder.hourOrDayTv.setText("天");
        }
        holder.titleTv.setText(tasks.get(position).getTaskTitle());
        holder.dateNumTv.setText(newDateNum);
        holder.classNameTv.setText(tasks.get(position).getClassName());
        holder.teacherNameTv.setText(tasks.get(position).getTeacherName());

        // The stop flag is a string compared with "true". Any other value, including "false",
        // gives the active stop button, and getIsStop must not return null.
        if(tasks.get(position).getIsStop().equals("true")){
            holder.stopBtn.setText("已停用");
            holder.stopBtn.setClickable(false);
            // A stopped row gets a listener that does nothing, which replaces any stop listener
            // left behind by a recycled row.
            holder.stopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            holder.stopBtn.setText("停用");
            holder.stopBtn.setClickable(true);
            holder.stopBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    stoppedTask = tasks.get(mPosition);
                    stopTask(stoppedTask.getTaskID());
                }
            });
        }
        return convertView;
    }

    /**
     * The user code comes from the teacher info when present, otherwise from the admin info,
     * otherwise from the post info. The password and task ID are sent with it as a JSON body, with
     * a five-second connect timeout.
     */
    private void stopTask(String taskId){
        RequestParams params = new RequestParams("http://server.example/Task/Stop");
        params.setConnectTimeout(5000);
        params.setAsJsonContent(true);
        if(Instance.getUser().getTeacherInfo()!=null){
            params.addBodyParameter("UserCode",Instance.getUser().getTeacherInfo().getUserCode());
        }else if(Instance.getUser().getAdminInfo()!=null){
            params.addBodyParameter("UserCode",Instance.getUser().getAdminInfo().getUserCode());
        }else {
            params.addBodyParameter("UserCode",Instance.getUser().getPostInfo().getUserCode());
        }
        params.addBodyParameter("PassWord",Instance.getUser().getPassWord());
        params.addBodyParameter("TaskID",taskId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("停用成功",result);
                Gson g = new Gson();
                mReturn = g.fromJson(result,Return.class);
                // The message carries no data; the handler reads mReturn and stoppedTask from the
                // fields.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, so no toast is shown and the task's flag stays
                // unchanged.
                Log.i("停用成功",ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public class ViewHolder{
        CircleImageView headImg;
        TextView titleTv;
        TextView dateNumTv;
        TextView hourOrDayTv;
        TextView classNameTv;
        TextView teacherNameTv;
        Button stopBtn;
    }
    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs the adapter.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Success means the parsed success field equals "1"; any other value, or a
                    // null parse result, shows the failure toast.
                    if (mReturn != null && mReturn.getSuccess().equals("1")) {
                        ToastTool.Show(mContext, "已停用", 0);
                        stoppedTask.setIsStop("true");
                        notifyDataSetChanged();
                    } else {
                        ToastTool.Show(mContext, "操作失败", 0);
                    }
                    break;
            }
            return false;
        }
    });
}
