/*
 * Binds each RecommendedPlanInfo day to a reused row through ViewHolder, choosing its colours by
 * comparing PlanDate with today's date. Taps on arrows and exercise slots call
 * MySportsPlanActivity's upNotify, downNotify and changeSports with the row position and the
 * exercise index. The adapter never edits the list itself, so the activity must change it and
 * refresh the view. Exercise icons come from sportsList, found by ExerciseTypeID.
 */
package com.telvoro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.activity.sports.MySportsPlanActivity;
import com.telvoro.activity.sports.SporsValues;
import com.telvoro.preisitence.sports.Exercises;
import com.telvoro.preisitence.sports.RecommendedPlanInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The seven days of the recommended plan, up to three exercises a day. Today's row is drawn blue
 * with the white icons and arrows, the other rows white with the blue ones. Tapping an exercise
 * asks the activity to change it; the arrows swap the day's exercises with the day above/below.
 */
public class SportsRecommendPlanAdapter extends BaseAdapter {
	List<RecommendedPlanInfo> list;
	MySportsPlanActivity activity;
	List<SporsValues> sportsList;
	LayoutInflater inflater;
	/**
	 * Formatted once, in the constructor, as yyyy-MM-dd and compared as text with each PlanDate,
	 * so a PlanDate in any other pattern never matches.
	 */
	String today;

	public SportsRecommendPlanAdapter(List<RecommendedPlanInfo> list, MySportsPlanActivity activity,
			List<SporsValues> sportsList) {
		this.list = list;
		this.activity = activity;
		this.sportsList = sportsList;
		this.inflater = LayoutInflater.from(activity);
		this.today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is offered for reuse; its views are looked up once and
		// kept in the tag for later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sports_recommended_plan_item, null);
			holder = new ViewHolder();
			holder.rl_bg = convertView.findViewById(R.id.rl_bg);
			holder.week_day = (TextView) convertView.findViewById(R.id.week_day);
			holder.rest = convertView.findViewById(R.id.rest);
			holder.arrow_white_up = convertView.findViewById(R.id.arrow_white_up);
			holder.arrow_blue_up = convertView.findViewById(R.id.arrow_blue_up);
			holder.arrow_white_down = convertView.findViewById(R.id.arrow_white_down);
			holder.arrow_blue_down = convertView.findViewById(R.id.arrow_blue_down);
			holder.slots = new View[] { convertView.findViewById(R.id.ll_left),
					convertView.findViewById(R.id.ll_middle), convertView.findViewById(R.id.ll_right) };
			holder.images = new ImageView[] { (ImageView) convertView.findViewById(R.id.im_left),
					(ImageView) convertView.findViewById(R.id.im_middle),
					(ImageView) convertView.findViewById(R.id.im_right) };
			holder.times = new TextView[] { (TextView) convertView.findViewById(R.id.tv_left_time),
					(TextView) convertView.findViewById(R.id.tv_middle_time),
					(TextView) convertView.findViewById(R.id.tv_right_time) };
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RecommendedPlanInfo info = list.get(position);
		boolean isToday = today.equals(info.PlanDate);
		int textColor = activity.getResources().getColor(isToday ? R.color.white : R.color.sportpicblue);
		holder.rl_bg.setBackgroundColor(activity.getResources().getColor(isToday ? R.color.sportpicblue : R.color.white));
		holder.week_day.setText(info.WeekDay);
		holder.week_day.setTextColor(textColor);

		// Arrows: a day can move only if it and its neighbour are both movable.
		boolean canUp = position > 0 && canMove(info) && canMove(list.get(position - 1));
		// With seven rows, row 0 never gets an up arrow and row 6 never a down arrow; a row next
		// to one whose CanMove is "False" also loses that arrow.
		boolean canDown = position < list.size() - 1 && canMove(info) && canMove(list.get(position + 1));
		View up = isToday ? holder.arrow_white_up : holder.arrow_blue_up;
		View down = isToday ? holder.arrow_white_down : holder.arrow_blue_down;
		// Rows are reused, so all four arrows are hidden first and only the pair matching the row
		// colour is shown. An arrow that cannot move is INVISIBLE rather than GONE, so it still
		// takes its space.
		holder.arrow_white_up.setVisibility(View.GONE);
		holder.arrow_blue_up.setVisibility(View.GONE);
		holder.arrow_white_down.setVisibility(View.GONE);
		holder.arrow_blue_down.setVisibility(View.GONE);
		up.setVisibility(canUp ? View.VISIBLE : View.INVISIBLE);
		down.setVisibility(canDown ? View.VISIBLE : View.INVISIBLE);
		// The listeners are replaced on every bind, so a reused row calls back with its current
		// position, not an old one.
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.upNotify(position);
			}
		});
		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.downNotify(position);
			}
		});

		// One exercise goes in the middle slot, two in left and right, three in all of them.
		List<Exercises> exercises = info.list;
		// A null list counts as zero exercises, a rest day; more than three are cut to the first
		// three.
		int count = exercises == null ? 0 : Math.min(exercises.size(), 3);
		int[] slotOrder;
		if (count == 1) {
			slotOrder = new int[] { 1 };
		} else if (count == 2) {
			slotOrder = new int[] { 0, 2 };
		} else {
			slotOrder = new int[] { 0, 1, 2 };
		}
		holder.rest.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		// Every slot is reset before filling. On a rest day all slots are GONE. Otherwise unused
		// slots are INVISIBLE so the used ones keep their places, and old click listeners are
		// dropped.
		for (int i = 0; i < 3; i++) {
			holder.slots[i].setVisibility(count == 0 ? View.GONE : View.INVISIBLE);
			holder.slots[i].setOnClickListener(null);
		}
		for (int j = 0; j < count; j++) {
			// A final copy, so each listener captures its own exercise index and not the loop
			// variable.
			final int index = j;
			// slotOrder maps exercise j to a slot: with two exercises, exercise 0 goes to slot 0
			// (left) and exercise 1 to slot 2 (right).
			int slot = slotOrder[j];
			Exercises exercise = exercises.get(j);
			SporsValues sport = getSport(exercise.ExerciseTypeID);
			if (sport != null) {
				holder.images[slot].setImageResource(isToday ? sport.whiteDrawabel : sport.blueDrawable);
			} else {
				// An unknown type clears the icon, so a reused row does not keep the previous
				// day's image.
				holder.images[slot].setImageDrawable(null);
			}
			holder.times[slot].setText(exercise.ExerciseTime + "分钟");
			holder.times[slot].setTextColor(textColor);
			holder.slots[slot].setVisibility(View.VISIBLE);
			holder.slots[slot].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the index within info.list, not the slot number: with one exercise
					// the middle slot still reports index 0.
					activity.changeSports(position, index);
				}
			});
		}
		return convertView;
	}

	private boolean canMove(RecommendedPlanInfo info) {
		// Any value other than exactly "False", including null, counts as movable.
		return !"False".equals(info.CanMove);
	}

	/**
	 * The catalogue is in ID order, so ID n sits at index n - 1. Null for an ID outside it.
	 */
	private SporsValues getSport(String exerciseTypeID) {
		try {
			// A null ID or one that is not a number throws here and is swallowed, giving null. For
			// example "3" gives sportsList.get(2), while "0" or a number larger than the list size
			// gives null.
			int id = Integer.parseInt(exerciseTypeID.trim());
			if (id >= 1 && id <= sportsList.size()) {
				return sportsList.get(id - 1);
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Holds a row's views so binding does not search the layout again; slots, images and times are
	 * indexed 0 left, 1 middle, 2 right.
	 */
	class ViewHolder {
		View rl_bg;
		TextView week_day;
		View rest;
		View arrow_white_up;
		View arrow_blue_up;
		View arrow_white_down;
		View arrow_blue_down;
		View[] slots;
		ImageView[] images;
		TextView[] times;
	}
}
