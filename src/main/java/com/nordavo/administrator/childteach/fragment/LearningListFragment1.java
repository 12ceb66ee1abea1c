/*
 * Same detail page as LearningListFragment, but it reads the static
 * DirectorCheck.browserCourseEntity and skips filling the views when that entity is null, leaving
 * the layout's default text. Otherwise it shows the title, the first piece of the begin time, the
 * creator's name and the process HTML rendered through ImgUtil. Because the data is read only in
 * onCreateView, changing the static entity later does not update a view that already exists.
 */
package com.nordavo.administrator.childteach.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavo.administrator.childteach.DirectorCheck;
import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.BrowserCourseEntity;
import com.nordavo.administrator.childteach.tools.ImgUtil;
import com.nordavo.administrator.childteach.tools.StringUtils;
import com.nordavo.administrator.childteach.views.htmltextview.HtmlEditText;

/**
 * 显示课程活动详情
 */
public class LearningListFragment1 extends Fragment {
    private View mView;
    private TextView activityName;//活动名称
    private TextView activityTime;//活动时间
    private TextView teacherName;//老师姓名
    private HtmlEditText activityProcess;//活动过程

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.learning_list_fragment_layout, container, false);
        initView();
        // Read once at view creation; the value present at that moment decides what is shown.
        setData(DirectorCheck.browserCourseEntity);
        return mView;
    }

    public void initView() {
        activityName = (TextView) mView.findViewById(R.id.activity_name_tv);
        activityTime = (TextView) mView.findViewById(R.id.activity_time_tv);
        teacherName = (TextView) mView.findViewById(R.id.teacher_name_tv);
        activityProcess = (HtmlEditText) mView.findViewById(R.id.htmlTv);
    }

    public void setData(BrowserCourseEntity browserCourseEntity) {
        // With a null entity nothing is set, so all four views keep their layout defaults.
        if (browserCourseEntity != null) {
            activityName.setText(browserCourseEntity.getCPlanI().getActivityTitle());
            // Only element 0 of the split begin time is displayed.
            String[] orString = StringUtils.spliteStringBySpace(browserCourseEntity.getCPlanI().getBeginTime());
            activityTime.setText(orString[0]);
            teacherName.setText(browserCourseEntity.getCPlanI().getCreatePersonName());
            //-------------------------------设置HTML
            ImgUtil imgUtil = new ImgUtil(getActivity(), activityProcess, browserCourseEntity.getCPlanI().getACTProcess());
            imgUtil.initEditText();
        }
    }


}
