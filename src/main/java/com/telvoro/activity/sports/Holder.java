/*
 * Plain container for the widget references of one sport task item. GetView fills it, and the
 * class and its fields are package-private, so only this package can read them.
 */
package com.telvoro.activity.sports;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.wiget.RoundProgressBar;

class Holder {
	ImageView iv_task;

	ImageButton ib_start; // 运动状态的控制按钮
	RoundProgressBar mRoundProgressBar;// 框架控件(此处用于任务背景图片,和点击时的过度显示)
	
	
	TextView tv_mint;//时间当中"分"的显示
	TextView tv_sec;//时间中"秒"的显示
	TextView tv_tasktime;//任务状态为完成时,显示的除时间以外的文字内容
	TextView tv_kcal;//卡路里值
	TextView tv_target;//目标
	
	ImageView iv_taskno;// 点击结束按钮时显示轻
	ImageView iv_taskyes;// 点击结束按钮时显示重
	ImageView iv_leftarrow;// 箭头图标
	ImageView iv_rightarrow;// 箭头图标

}
