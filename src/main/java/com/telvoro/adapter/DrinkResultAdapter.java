/*
 * Feeds a ListView with drinking-warning rows, turning each WarnType in the list into one
 * drink_result_item row whose heading and second line depend on the numeric WarnType code. Rows
 * are recycled through a view holder stored as the view's tag, so every bind has to set again each
 * view property it touches.
 */
package com.telvoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.preisitence.drink.WarnType;

import java.util.List;

public class DrinkResultAdapter extends BaseAdapter {
	List<WarnType> list;
	LayoutInflater inflater;
	String OutOfLimitTimes="";

	public DrinkResultAdapter(LayoutInflater inflater, List<WarnType> list,String OutOfLimitTimes) {
		this.list = list;
		this.inflater = inflater;
		this.OutOfLimitTimes=OutOfLimitTimes;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A null convertView means no recycled row is available, so the row is inflated and its
		// two TextViews are cached in the holder; later calls skip findViewById.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(R.layout.drink_result_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.warn = (TextView) convertView.findViewById(R.id.warn);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// WarnType is held as a string and parsed here, so non-numeric text throws
		// NumberFormatException. Codes 1 and 2 show a fixed heading with the message below it.
		// Codes 3 to 5 hide the second line and put the message in the heading.
		switch (Integer.valueOf(list.get(position).WarnType)) {
		case 1:
			holder.name.setText("饮酒总量超标");
			holder.warn.setText(list.get(position).WarnMessage);
			// Visibility is set back to VISIBLE explicitly because a recycled row may come from a
			// code 3–5 entry that hid it.
			holder.warn.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.name.setText("同一天喝多种酒");
			holder.warn.setText(list.get(position).WarnMessage);
			holder.warn.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.warn.setVisibility(View.GONE);
			holder.name.setText(list.get(position).WarnMessage);
			break;
		case 4:
			holder.warn.setVisibility(View.GONE);
			holder.name.setText(list.get(position).WarnMessage);
			break;
		case 5:
			holder.warn.setVisibility(View.GONE);
			holder.name.setText(list.get(position).WarnMessage);
			break;
		}
		return convertView;
	}

	class viewHolder {
		TextView name;
		TextView warn;
	}
}
