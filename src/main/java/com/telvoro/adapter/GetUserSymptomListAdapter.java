/*
 * Binds a user's symptom records to user_symptom_list_item rows and routes each row's buttons back
 * to the hosting screen. For each position, getView reuses or builds a holder, then sets the
 * finished-state styling, time range, symptom name, risk label and tip. It also attaches new click
 * listeners that capture that position or record. The listeners cast the constructor's Context to
 * EdemaActivity, so a click throws ClassCastException if the adapter was built with any other
 * Context. delItem, finishItem and Iisgood there handle the action.
 */
package com.telvoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.activity.user.illmanager.EdemaActivity;
import com.telvoro.presistence.symptom.GetUserSymptomListInfo;

import java.util.List;

public class GetUserSymptomListAdapter extends BaseAdapter {
	List<GetUserSymptomListInfo> list;
	LayoutInflater inflater;
	Context context;

	public GetUserSymptomListAdapter(Context context,
			List<GetUserSymptomListInfo> list) {
		this.context = context;
		this.list = list;
		// The inflater comes from the same Context that the click handlers later cast.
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
			convertView = inflater.inflate(R.layout.user_symptom_list_item, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.danger_level = (TextView) convertView.findViewById(R.id.danger_level);
			holder.show_detail = (TextView) convertView.findViewById(R.id.show_detail);
			holder.del = (TextView) convertView.findViewById(R.id.del);
			holder.i_good = (TextView) convertView.findViewById(R.id.i_good);
			holder.tip = (TextView) convertView.findViewById(R.id.tip);
			holder.symptom_good = (ImageView) convertView.findViewById(R.id.symptom_good);
			holder.push = (TextView) convertView.findViewById(R.id.push);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		final GetUserSymptomListInfo info = list.get(position);
		// IsFinish is compared with the literal "True", so null or any other spelling counts as
		// unfinished. Both branches set all three properties, so a recycled row never keeps
		// another record's finished styling.
		if(info.IsFinish!=null&&info.IsFinish.equals("True")){
			holder.symptom_good.setVisibility(View.VISIBLE);
			holder.i_good.setVisibility(View.GONE);
			holder.rl.setBackgroundResource(R.color.gray_white);
		}else{
			holder.symptom_good.setVisibility(View.GONE);
			holder.i_good.setVisibility(View.VISIBLE);
			holder.rl.setBackgroundResource(R.color.white);
		}
		// Null and empty EndTime both mean an open-ended symptom, so only the start time is shown.
		// Otherwise the start and end are joined into one range line.
		if(info.EndTime ==null){
			holder.time.setText("起始时间:" + info.BeginTime);
		}
		else if(info.EndTime.equals("")){
			holder.time.setText("起始时间:" + info.BeginTime );
		}else{
			holder.time.setText( "时间:"+info.BeginTime + "  至      "
					+ info.EndTime);
		}
		
		// RiskLevel, parsed in the switch below, is a string: non-numeric text throws
		// NumberFormatException, and 1, 2 and 3 map to the low, medium and high labels.
		holder.status.setText("症状:" + info.SymptomName);
		
		//----1-minor  2-moderate 3-serious
		switch(Integer.valueOf(info.RiskLevel)){
		case 1:
			holder.danger_level.setText("低");
			break;
		case 2:
			holder.danger_level.setText("中");
			break;
		case 3:
			holder.danger_level.setText("高");
			break;	
		}
		
		holder.tip.setText(info.Message);
		// Listeners are replaced on every bind rather than set once at inflation, so a recycled
		// row reports its current position, not the one it was first created for.
		holder.del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((EdemaActivity)context).delItem(position);
			}
		});
		holder.i_good.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((EdemaActivity)context).finishItem(position);
			}
		});
		// The detail button passes the record's USID rather than its position, captured from the
		// final info of this bind.
		holder.show_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((EdemaActivity)context).Iisgood(info.USID);
			}
		});
		return convertView;
	}

	class viewHolder {
		TextView time, status, danger_level, show_detail, del, tip, push, i_good;
		ImageView symptom_good;
		RelativeLayout rl;
	}
}
