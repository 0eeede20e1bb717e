/*
 * Lists medication time slots, one medicine_time_way_item row per MedicineTimeInfo, each showing a
 * period label, a clock time and a nested list of the medicines due then. getView binds the slot,
 * then addTimeView rebuilds the nested container from the slot's UpdateMedicineInfo list,
 * inflating one medical_time_way_item_add view per medicine. Clicks go to the hosting BaseActivity
 * cast to MedicalTimeWayActivity (reduceTime, showPopWindow). Route labels instead open a
 * HealthyAssessmentDialog explaining that route.
 */
package com.telvoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.medicalmanage.MedicalTimeWayActivity;
import com.telvoro.activity.user.medicalmanage.MedicineTimeInfo;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;
import com.telvoro.wiget.HealthyAssessmentDialog;
import com.telvoro.wiget.MyEditTextView;

import java.text.DecimalFormat;
import java.util.List;

public class MedicineTimeWayAdapter extends BaseAdapter {
	List<MedicineTimeInfo> list;
	LayoutInflater inflater;
	BaseActivity context;
	/**
	 * addTimeView writes each loop index here, and the medicine-name click handlers read this
	 * field when they fire.
	 */
	int j = 0;

	public MedicineTimeWayAdapter(BaseActivity context,
			List<MedicineTimeInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.medicine_time_way_item,
					null);
			holder.am_ap = (TextView) convertView.findViewById(R.id.am_ap);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ll = (LinearLayout) convertView
					.findViewById(R.id.medicine_way_container);
			holder.im = (ImageView) convertView.findViewById(R.id.reduce_time);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		final MedicineTimeInfo info = list.get(position);
		// The reduce-time listener is replaced on each bind so it captures this row's current
		// position.
		holder.im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((MedicalTimeWayActivity) context).reduceTime(position);

			}
		});

		// userHour and userMinute are strings parsed here; non-numeric text throws
		// NumberFormatException.
		int userHour = Integer.valueOf(info.userHour);
		int userMinute = Integer.valueOf(info.userMinute);
		DecimalFormat decimal = new DecimalFormat("00");
		// A time of 0:00 means the time is unset and is shown as unknown with no period label.
		// Otherwise hours 7–12 are morning, 13–18 afternoon, and all others, including 1–6 and
		// 19–23, evening. For example, "14" and "5" give afternoon and 14:05: DecimalFormat("00")
		// pads the minute to two digits, while the hour is shown as stored.
		if (userHour == 0 && userMinute == 0) {
			holder.am_ap.setText("");
			holder.time.setText("未知时间");
		} else if (userHour > 6 && userHour <= 12) {
			holder.am_ap.setText("上午");
			holder.time.setText(info.userHour + ":"
					+ decimal.format(Integer.valueOf(info.userMinute)));
		} else if (userHour <= 18 && userHour > 12) {
			holder.am_ap.setText("下午");
			holder.time.setText(info.userHour + ":"
					+ decimal.format(Integer.valueOf(info.userMinute)));
		} else {
			holder.am_ap.setText("晚上");
			holder.time.setText(info.userHour + ":"
					+ decimal.format(Integer.valueOf(info.userMinute)));
		}
		// The container is emptied first because a recycled row still holds the medicine views of
		// the slot it last showed; without this, medicines would pile up across binds.
		holder.ll.removeAllViews();
		addTimeView(info, holder.ll, position);
		return convertView;
	}

	private void addTimeView(MedicineTimeInfo info, LinearLayout ll,
			final int position) {
		List<UpdateMedicineInfo> list = info.list;
		for (int i = 0; i < list.size(); i++) {
			j = i;
			final UpdateMedicineInfo mInfo = list.get(i);
			View view = inflater
					.inflate(R.layout.medical_time_way_item_add, null);
			TextView name = (TextView) view.findViewById(R.id.medicineName);
			TextView storge = (TextView) view.findViewById(R.id.storge);
			TextView way = (TextView) view.findViewById(R.id.way);
			final TextView tv = (TextView) view.findViewById(R.id.storge);

			tv.setText(mInfo.Dosage);

			name.setText(mInfo.MedicineName);
			// The loop index is stored as the name view's tag. The click handler itself passes the
			// row position and the shared field j.
			name.setTag(i);
			name.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					((MedicalTimeWayActivity) context).showPopWindow(arg0,
							position, j);
				}
			});
			// A Dosage of "-1" means no dosage has been entered, so a placeholder label is shown
			// instead of the number.
			if (mInfo.Dosage.equals("-1")) {
				storge.setText("用量");
			} else {
				storge.setText(mInfo.Dosage);
			}
			// An empty UseType skips the route. Otherwise it is parsed, and 1 to 4 select the
			// oral, injection, external and buccal labels, each with a dialog that shows the
			// matching string resource. Other numbers leave the newly inflated view as laid out.
			if (!mInfo.UseType.equals("")) {
				switch (Integer.valueOf(mInfo.UseType)) {
				case 1:
					way.setText("口服");

					way.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							HealthyAssessmentDialog.creatAlertDialog(context,
									context.getResources().getString(
											R.string.medicine_way_oral));

						}
					});
					break;
				case 2:
					way.setText("注射");

					way.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							HealthyAssessmentDialog.creatAlertDialog(context,
									context.getResources().getString(
											R.string.medicine_way_inject));

						}
					});
					break;
				case 3:
					way.setText("外用");

					way.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							HealthyAssessmentDialog.creatAlertDialog(context,
									context.getResources().getString(
											R.string.medicine_way_external));

						}
					});
					break;
				case 4:
					way.setText("含服");

					way.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							HealthyAssessmentDialog.creatAlertDialog(context,
									context.getResources().getString(
											R.string.medicine_way_buccal));

						}
					});
					break;
				}
			}
			// Each medicine view gets the full width and a fixed height of 140. LayoutParams takes
			// raw pixels, so the on-screen size varies with screen density.
			LinearLayout.LayoutParams lp = new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, 140);
			ll.addView(view, lp);
		}

	}

	class viewHolder {
		TextView am_ap, time;
		LinearLayout ll;
		MyEditTextView et;
		ImageView im;
	}
}
