/*
 * Lists the user's medicines as medicine_user_list_item rows, each with the medicine name, an add
 * button and a container of its dose times. getView binds the name and listeners, then addTimeView
 * inflates one medicine_time_item for each UpdateMedicineInfo that is not deleted and not an all
 * -1 placeholder. Listener calls cast the BaseActivity to MedicalManagerActivity, which receives
 * the add-dialog, name pop-up and delete (userAdapterNotify) requests. Each editable dosage field
 * gets its record, row position and index through setMedicalInfo.
 */
package com.telvoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.medicalmanage.MedicalManagerActivity;
import com.telvoro.preisitence.medicalmanager.MedicineInfo;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;
import com.telvoro.wiget.MyEditTextView;

import java.text.DecimalFormat;
import java.util.List;

public class MedicineUserListAdapter extends BaseAdapter {
	List<MedicineInfo> list;
	LayoutInflater inflater;
	BaseActivity context;
	int j = 0;

	public MedicineUserListAdapter(BaseActivity context,
			List<MedicineInfo> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		viewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.medicine_user_list_item,
					null);
			holder = new viewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.add = (TextView) convertView.findViewById(R.id.add_way);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.time_rl);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Listeners are set on every bind, so a recycled row's buttons report the position it now
		// shows.
		holder.add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((MedicalManagerActivity) context).showMedicineDialog(position);
			}
		});

		holder.tv.setText(list.get(position).getMedicineName());
		holder.tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				((MedicalManagerActivity) context).showPopWindow(view, position);
			}
		});
		// Clearing the container before rebuilding keeps a recycled row from showing the previous
		// medicine's dose times.
		holder.ll.removeAllViews();

		// With a null time list the row shows no dose views; the clearing above ensures none are
		// left over from a recycled row.
		if (list.get(position).getList() != null) {
			List<UpdateMedicineInfo> timeList = list.get(position).getList();
			addTimeView(holder, timeList, position);
		}
		return convertView;
	}

	private void addTimeView(viewHolder holder,
			final List<UpdateMedicineInfo> list, int position) {
		for (int i = 0; i < list.size(); i++) {
			j = i;
			final UpdateMedicineInfo info = list.get(i);
			// Only entries whose IsDelete is exactly "True" are skipped. The check calls equals on
			// the field, so the field must be non-null.
			if (!info.IsDelete.equals("True")) {

				if (info.Dosage.equals("-1") && info.UseHour.equals("-1")
						&& info.UseMinute.equals("-1")
						&& info.UseType.equals("-1")) {
					// placeholder entry with every field set to -1: not shown
					continue;
				}

				View item = inflater.inflate(R.layout.medicine_time_item, null);
				TextView time = (TextView) item.findViewById(R.id.time);
				TextView hour = (TextView) item.findViewById(R.id.hour);
				TextView way = (TextView) item.findViewById(R.id.way);
				final MyEditTextView storge = (MyEditTextView) item
						.findViewById(R.id.storge);
				TextView del = (TextView) item.findViewById(R.id.del);

				// At this point j equals i, so the dosage field receives the record, the row
				// position and this entry's index.
				storge.setMedicalInfo(info, position, j);

				// Deletion passes the record, the whole time list and the row position to the
				// activity, which decides what to remove.
				del.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((MedicalManagerActivity) context).userAdapterNotify(
								info, list, position);
					}
				});
				// UseHour and UseMinute are parsed as integers; non-numeric text throws
				// NumberFormatException.
				int hours = Integer.valueOf(info.UseHour);
				int mins = Integer.valueOf(info.UseMinute);
				String Usage = info.UseType;
				if (!Usage.equals("")) {
					switch (Integer.valueOf(info.UseType)) {
					case 1:
						way.setText("口服");
						break;
					case 2:
						way.setText("注射");
						break;
					case 3:
						way.setText("外用");
						break;
					case 4:
						way.setText("含服");
						break;
					}
				}
				// Only noon splits the day here: hour 11 is labelled morning, and 12 or later
				// afternoon. For example, hour 9 and minute 5 show the morning label and "9:05".
				if (hours < 12) {
					time.setText("上午");
				} else {
					time.setText("下午");
				}
				// A "-1" dosage means none was entered, so the editable field is left empty rather
				// than showing -1.
				if (info.Dosage.equals("-1")) {
					storge.setText("");
				} else {
					storge.setText(info.Dosage);
				}
				DecimalFormat decimal = new DecimalFormat("00");
				hour.setText(hours + ":" + decimal.format(mins));
				// Each dose view gets the full width and a fixed height of 140 raw pixels.
				LinearLayout.LayoutParams lp = new LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 140);
				holder.ll.addView(item, lp);
			}
		}
	}

	class viewHolder {
		TextView tv, add;
		LinearLayout ll;
	}
}
