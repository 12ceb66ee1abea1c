/*
 * Shows an editable list of lesson section texts backed directly by courseContent. Each row's
 * EditText writes every change back into the list at the index the row currently shows, a label
 * numbers the row, and a delete button removes that entry and redraws the list. Edits and
 * deletions therefore change the caller's ArrayList in place.
 */
package com.nordavo.administrator.childteach.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavo.administrator.childteach.R;
import com.nordavo.administrator.childteach.tools.ToastTool;

import java.util.ArrayList;

public class StepSevenAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<String> courseContent;
	private Context mContext;
	
	public StepSevenAdapter(Context context,ArrayList<String> courseContent){
		this.mContext = context;
		this.courseContent = courseContent;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return courseContent == null? 0:courseContent.size();
	}

	@Override
	public Object getItem(int position) {
		return courseContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy of the position, captured by the delete listener created below.
		final int mPosition = position;
		// Writes the row position to standard output on every bind.
		System.out.println(mPosition+"            =========================");
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.step_seven_listview_item, null);
			holder.courseSectionEd = (EditText) convertView.findViewById(R.id.create_course_seven_item_addCourseSection_ed);
			holder.deleteCourseSection = (TextView) convertView.findViewById(R.id.create_course_seven_item_deleteCourseSection_ed);
			holder.courseOder = (TextView) convertView.findViewById(R.id.course_order_tv);
			convertView.setTag(holder);
			// The watcher is attached once per inflated view and reads typed.position when it
			// fires, so after the row is recycled its edits land at the index it currently shows.
			final ViewHolder typed = holder;
			holder.courseSectionEd.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Replaces the whole entry with the current text, so the list always mirrors
					// the field.
					courseContent.set(typed.position, s.toString());
				}
			});
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Must come before setText: setText fires the watcher, which writes the value back at
		// holder.position, and a stale index would overwrite another entry.
		holder.position = position;
		holder.courseSectionEd.setText(courseContent.get(position));
		// The label number is position plus two, e.g. row 0 shows 课时2 and row 3 shows 课时5.
		holder.courseOder.setText("课时"+(position+2));
		// Tag and listener are set on the same bind, so the tag check below matches the captured
		// position. Example: a click on row 2 removes index 2, later entries move up one, and the
		// redraw renumbers them.
		holder.deleteCourseSection.setTag(""+mPosition);
		holder.deleteCourseSection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(v.getTag().toString())==mPosition){
					courseContent.remove(mPosition);
					notifyDataSetChanged();
					// Shows the removed index as a short toast.
					ToastTool.Show(mContext, mPosition+"", Toast.LENGTH_SHORT);
				}
			}

		});
		return convertView;
	}
	
	/**
	 * position is rewritten on each bind and is what the text watcher uses as its target index.
	 */
	class ViewHolder{
		EditText courseSectionEd;
		TextView deleteCourseSection;
		TextView courseOder;
		int position;
	}

}
