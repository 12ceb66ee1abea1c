/*
 * Lists children with their medicine-state name and an explanation, and lets a tap on each row's
 * button cycle the shown state through three names. The button's text is the source of the next
 * state: a tap looks up the current text in the fixed order 未服药, 已服药, 无需服药, moves one step on, and
 * wraps after the last. Chosen names are remembered per record in tappedStateNames, so a row
 * rebound after scrolling shows the tapped state rather than the record's own state name. Taps
 * change only the button and that map; the records and the state text view keep the names the
 * records carry.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.entity.TakeMedicineEntity;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务中心的吃药Fragment适配器
 */
public class TakeMedicineFragmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * The state that a tap sets, one step on from the state that the tapped row's button shows.
     */
    private int haveMedicineState = 0;

    private Context mContext;

    private List<TakeMedicineEntity.MedicineBean> medicineBeans;

    /**
     * The state name last chosen by a tap, per row record.
     */
    private Map<TakeMedicineEntity.MedicineBean, String> tappedStateNames = new IdentityHashMap<TakeMedicineEntity.MedicineBean, String>();

    /**
     * The list is used as given, not copied; the records must stay the same objects for tapped
     * states to follow them.
     */
    public TakeMedicineFragmentAdapter(Context context, List<TakeMedicineEntity.MedicineBean> medicineBeans) {
        this.mContext = context;
        this.medicineBeans = medicineBeans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return medicineBeans == null ? 0 : medicineBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return medicineBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.take_medicine_fragment_item, null);
            holder.studentName = (TextView) convertView.findViewById(R.id.studentName_tv);
            holder.takeMedicineTv = (TextView) convertView.findViewById(R.id.takeMedicine_tv);
            holder.btn = (Button) convertView.findViewById(R.id.have_medicine_state_btn);
            holder.takeMedicineExplainEd = (EditText) convertView.findViewById(R.id.take_medicine_explain_ed);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.studentName.setText(medicineBeans.get(position).getChildName());
        holder.takeMedicineTv.setText(medicineBeans.get(position).getMedicineStateName());
        // This is set on every bind because row views are reused; without it, a recycled row would
        // show another child's explanation.
        holder.takeMedicineExplainEd.setText(medicineBeans.get(position).getExplain());
        // The button shows the state last tapped for this row, else the server's state name.
        final TakeMedicineEntity.MedicineBean bean = medicineBeans.get(position);
        String tappedStateName = tappedStateNames.get(bean);
        holder.btn.setText(tappedStateName != null ? tappedStateName : bean.getMedicineStateName());
        // This final copy of the holder lets the listener reach this row's button. Because each
        // bind replaces the listener, the holder and bean it captures belong to the view's current
        // binding.
        final ViewHolder holder1 = holder;
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0, 1, 2, 0 from this row's state. For example, starting from 未服药, three taps give
                // 已服药, 无需服药, then 未服药.
                haveMedicineState = Arrays.asList("未服药", "已服药", "无需服药").indexOf(holder1.btn.getText().toString()) + 1;
                // indexOf gives -1 for text outside the three names, so such a button moves to 0,
                // which is 未服药. The last name gives 3, which this check wraps back to 0.
                if (haveMedicineState > 2) {
                    haveMedicineState = 0;
                }

                //"0":状态名称 （ 0未服药 ,1已服药 2无需服药）
                if (haveMedicineState == 0){
                    holder1.btn.setText("未服药");
                }else if (haveMedicineState == 1){
                    holder1.btn.setText("已服药");
                }else if (haveMedicineState == 2){
                    holder1.btn.setText("无需服药");
                }
                // Recording the new name lets the next getView for this record show it again,
                // instead of the record's own state name.
                tappedStateNames.put(bean, holder1.btn.getText().toString());


            }
        });

        return convertView;
    }


    public class ViewHolder {
        Button btn;
        TextView studentName;
        TextView takeMedicineTv;
        EditText takeMedicineExplainEd;
    }
}
