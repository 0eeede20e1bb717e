/*
 * Looks up each widget of one sport task item view by resource id and collects them in a Holder,
 * so callers can reach them without repeating the lookups.
 */
package com.telvoro.activity.sports;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.wiget.RoundProgressBar;

public class GetView {
	/**
	 * Replaced on every getViewItem call, so it only ever refers to the most recently built
	 * holder.
	 */
	Holder holder = null;

	/**
	 * Each id is expected to resolve to the widget type it is cast to; a widget of another type
	 * makes the cast throw ClassCastException.
	 */
	public Holder getViewItem(View view) {
		holder = new Holder();
		holder.iv_task = (ImageView) view.findViewById(R.id.sport_imageview_task);// 任务图片
		holder.mRoundProgressBar = (RoundProgressBar) view
				.findViewById(R.id.roundProgressBar);// 圆形进度控件
		holder.tv_mint = (TextView) view.findViewById(R.id.mint);// 时间,分
		holder.tv_sec = (TextView) view.findViewById(R.id.sec);// 时间,秒
		holder.ib_start = (ImageButton) view.findViewById(R.id.sportstartbutton);
		holder.iv_leftarrow = (ImageView) view.findViewById(R.id.arrow_greyleft);// 左箭头
		holder.iv_rightarrow = (ImageView) view.findViewById(R.id.arrow_greyright);// 右箭头
		holder.iv_taskno = (ImageView) view.findViewById(R.id.taskno);// 显示轻
		holder.iv_taskyes = (ImageView) view.findViewById(R.id.taskyes);// 显示重
		holder.tv_tasktime = (TextView) view.findViewById(R.id.tasktime);// 显示开始的时间(或完成时的时间);
		holder.tv_kcal = (TextView) view.findViewById(R.id.heattext);//卡路里
		holder.tv_target = (TextView) view.findViewById(R.id.mubiao);//目标
		return holder;
	}

}
