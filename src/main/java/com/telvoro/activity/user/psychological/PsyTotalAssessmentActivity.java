/*
 * Shows a psychological total-assessment screen: onCreate binds the views and starts a background
 * request built from the logged-in user's id and token, and showOnPost later copies the returned
 * conclusions into four score labels and reveals the recommendation marks listed in
 * RecommendItems. Eight tappable tiles work as a single-choice toggle group: onClick stores the
 * tile index in position, Reset clears the previous tile and all tip rows, and setClickValue
 * selects or deselects that tile and shows its text in the tip row for its pair. getView and
 * buildCategoryRenderer build an AChartEngine doughnut chart view from fixed values.
 */
package com.telvoro.activity.user.psychological;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.heart.GetTotalAssessAction;
import com.telvoro.preisitence.heart.GetTotalAssessModule;
import com.telvoro.presistence.login.LoginInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PsyTotalAssessmentActivity extends BaseActivity {

	TextView no_angree, plants_flowers, give_up_drink, talk_to_someone, my_time, arround_circel, easy, read_book;
	/**
	 * Selection flag per tile, indexed like tv; setClickValue keeps at most one flag true.
	 */
	Boolean bls[] = { false, false, false, false, false, false, false, false };
	/**
	 * Index into tv of the last tapped tile; it is -1 until the first tap, which makes Reset skip
	 * restoring a background.
	 */
	int position = -1;
	/**
	 * Tip texts indexed by tile position, so strs[i] belongs to tv[i]; setClickValue shows one of
	 * them in the tip row for that tile's pair.
	 */
	String strs[] = { "生气时，先什么都不做，自己心里默默数30个数，每秒钟1个，然后再想怎么办", "养盆花，坚持每天浇浇水，偶尔除除虫，上上肥，怡然自得，有空时拍张照片，怡然自得", "避免烟酒对交感神经的刺激，减轻心脏和心理的压力",
	        "过去一年您经历的事情有点多了。让我们忘记那些伤心，铭记那些快乐。多和自己的好朋友聊天，哪怕这些事情已经聊过了", "每天固定拿出一个小时来，只做自己喜欢的事情，保证这个时间内不受外界打扰",
	        "不是病人，不能体会到病人的痛苦。没关系，爱心脏为您提供了专门的患友互动圈，把您的疑虑困惑，或者心得，都说出来吧", "选择一个安静的环境，或躺或坐，微闭双目，调匀呼吸，深吸气时，双拳紧握，逐步全身肌肉收紧，呼气时，双拳乃至全身肌肉逐一放松，如此反复数十次",
	        "未知的才是最恐怖的。我们为您提供了数千篇心脏方面的科普文章，360°掌握疾病知识" };
	/**
	 * Unselected backgrounds, parallel to tv; seleted below holds the selected ones in the same
	 * order.
	 */
	int nomal[] = { R.drawable.ht_no_angree_nomal, R.drawable.ht_plants_flowers_nomarl, R.drawable.ht_give_up_smoke_drink_normal, R.drawable.ht_talk_to_someone_normal,
	        R.drawable.ht_my_time_normal, R.drawable.ht_arrond_circle_normal, R.drawable.ht_easy_nomal, R.drawable.ht_read_book_normal };
	int seleted[] = { R.drawable.ht_no_angree_selected, R.drawable.ht_plants_flowers_selected, R.drawable.ht_give_up_smoke_drink_selected,
	        R.drawable.ht_talk_to_someone_selected, R.drawable.ht_my_time_selected, R.drawable.ht_arrond_circle_selected, R.drawable.ht_easy_selected,
	        R.drawable.ht_read_book_selected };
	/**
	 * Tiles in index order 0 to 7, filled by init to match the layout ids left, right, left1,
	 * right1 and so on.
	 */
	TextView tv[] = new TextView[8];
	RelativeLayout rl;
	TextView mark1;
	TextView mark2;
	TextView mark3;
	TextView mark4;
	TextView mark5;
	TextView mark6;
	TextView mark7;
	TextView mark8;
	ListView ls_ganyu;
	TextView tv_behavie, tv_anxious, tv_life, tv_depress;
	TextView tip, icon1;
	TextView tip1, icon2;
	TextView tip2, icon3;
	TextView tip3, icon4;
	ImageView doctor;

	GetTotalAssessModule getTotalAssessModule;
	GetTotalAssessAction getTotalAssessAction;
	Presistence getTotalPresistence;
	/**
	 * Each is replaced by the module's value on a successful response, before any label is
	 * written.
	 */
	String RecommendItems = "未评估", BehaviorConclusion = "未评估", LiftEventConclusion = "未评估", AnxiousConclusion = "未评估", DepressionConclusion = "未评估";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psy_total_assess);

		init();
		// Runs after init because the result is applied to views that init looks up and to the
		// module that init creates.
		startGetTotalAssessThread();

	}

	private void init() {
		getTotalAssessModule = new GetTotalAssessModule();
		tv_behavie = (TextView) findViewById(R.id.pink_score);
		tv_anxious = (TextView) findViewById(R.id.yellow_score);
		tv_depress = (TextView) findViewById(R.id.blue_score);
		tv_life = (TextView) findViewById(R.id.green_score);
		rl = (RelativeLayout) findViewById(R.id.rl_container);
		no_angree = (TextView) findViewById(R.id.left);
		plants_flowers = (TextView) findViewById(R.id.right);
		give_up_drink = (TextView) findViewById(R.id.left1);
		talk_to_someone = (TextView) findViewById(R.id.right1);
		my_time = (TextView) findViewById(R.id.left2);
		arround_circel = (TextView) findViewById(R.id.right2);
		easy = (TextView) findViewById(R.id.left3);
		read_book = (TextView) findViewById(R.id.right3);

		tip = (TextView) findViewById(R.id.tip);
		tip1 = (TextView) findViewById(R.id.tip1);
		tip2 = (TextView) findViewById(R.id.tip2);
		tip3 = (TextView) findViewById(R.id.tip3);
		icon1 = (TextView) findViewById(R.id.icon1);
		icon2 = (TextView) findViewById(R.id.icon2);
		icon3 = (TextView) findViewById(R.id.icon3);
		icon4 = (TextView) findViewById(R.id.icon4);

		// The activity handles these clicks itself, routed by view id in onClick.
		no_angree.setOnClickListener(this);
		plants_flowers.setOnClickListener(this);
		give_up_drink.setOnClickListener(this);
		talk_to_someone.setOnClickListener(this);
		arround_circel.setOnClickListener(this);
		my_time.setOnClickListener(this);
		easy.setOnClickListener(this);
		read_book.setOnClickListener(this);

		// Slot order here must match the position numbers in onClick and the order of strs, nomal
		// and seleted.
		tv[0] = no_angree;
		tv[1] = plants_flowers;
		tv[2] = give_up_drink;
		tv[3] = talk_to_someone;
		tv[4] = my_time;
		tv[5] = arround_circel;
		tv[6] = easy;
		tv[7] = read_book;

		// mark1 to mark8 keep their layout visibility until showOnPost makes the recommended ones
		// visible.
		mark1 = (TextView) this.findViewById(R.id.mark1);
		mark2 = (TextView) this.findViewById(R.id.mark2);
		mark3 = (TextView) this.findViewById(R.id.mark3);
		mark4 = (TextView) this.findViewById(R.id.mark4);
		mark5 = (TextView) this.findViewById(R.id.mark5);
		mark6 = (TextView) this.findViewById(R.id.mark6);
		mark7 = (TextView) this.findViewById(R.id.mark7);
		mark8 = (TextView) this.findViewById(R.id.mark8);

	}

	@Override
	public void onClick(View v) {
		// Every tile follows the same three steps, with only the index differing. Reset must run
		// before position changes, since it restores the background of the previously tapped tile.
		switch (v.getId()) {
		case R.id.left:
			Reset();
			position = 0;
			setClickValue();
			break;
		case R.id.right:
			Reset();
			position = 1;
			setClickValue();
			break;
		case R.id.left1:
			Reset();
			position = 2;
			setClickValue();
			break;
		case R.id.right1:
			Reset();
			position = 3;
			setClickValue();
			break;
		case R.id.left2:
			Reset();
			position = 4;
			setClickValue();
			break;
		case R.id.right2:
			Reset();
			position = 5;
			setClickValue();
			break;
		case R.id.left3:
			Reset();
			position = 6;
			setClickValue();
			break;
		case R.id.right3:
			Reset();
			position = 7;
			setClickValue();
			break;

		}
	}

	/**
	 * Restores the previous tile's normal background and hides all four tip rows and their icons,
	 * so only the row chosen next can show.
	 */
	private void Reset() {
		if (position != -1) {
			tv[position].setBackgroundResource(nomal[position]);
		}
		tip.setVisibility(View.GONE);
		tip1.setVisibility(View.GONE);
		tip2.setVisibility(View.GONE);
		tip3.setVisibility(View.GONE);
		icon1.setVisibility(View.GONE);
		icon2.setVisibility(View.GONE);
		icon3.setVisibility(View.GONE);
		icon4.setVisibility(View.GONE);

	}

	private void setClickValue() {
		// A second tap on the selected tile deselects it; a tap on another tile selects it.
		// Example: tapping left sets position 0 and shows strs[0] in tip; tapping right next makes
		// Reset put tile 0 back to normal, then bls is cleared and bls[1] set, so tip now shows
		// strs[1].
		if (bls[position]) {
			tv[position].setBackgroundResource(nomal[position]);
			bls[position] = false;
			// Tiles come in pairs: 0-1 use tip and icon1, 2-3 use tip1 and icon2, 4-5 use tip2 and
			// icon3, and 6-7 use tip3 and icon4.
			if (position < 2) {
				tip.setVisibility(View.GONE);
				icon1.setVisibility(View.GONE);
			}

			if (position > 1 && position < 4) {
				tip1.setVisibility(View.GONE);
				icon2.setVisibility(View.GONE);
			}

			if (position > 3 && position < 6) {
				tip2.setVisibility(View.GONE);
				icon3.setVisibility(View.GONE);
			}

			if (position > 5) {
				tip3.setVisibility(View.GONE);
				icon4.setVisibility(View.GONE);
			}
		} else {
			tv[position].setBackgroundResource(seleted[position]);
			// Clears the flag of any previously selected tile, so a later tap on that tile selects
			// it instead of deselecting it.
			Arrays.fill(bls, false);
			bls[position] = true;
			if (position < 2) {
				tip.setVisibility(View.VISIBLE);
				icon1.setVisibility(View.VISIBLE);
				tip.setText(strs[position]);
			}

			if (position > 1 && position < 4) {
				tip1.setVisibility(View.VISIBLE);
				icon2.setVisibility(View.VISIBLE);
				tip1.setText(strs[position]);
			}

			if (position > 3 && position < 6) {
				tip2.setVisibility(View.VISIBLE);
				icon3.setVisibility(View.VISIBLE);
				tip2.setText(strs[position]);
			}

			if (position > 5) {
				tip3.setVisibility(View.VISIBLE);
				icon4.setVisibility(View.VISIBLE);
				tip3.setText(strs[position]);
			}

		}
	}

	private void startGetTotalAssessThread() {
		// Builds the request from the logged-in user's id and login token and passes
		// getTotalAssessModule to startThread along with it; showOnPost reads that same module
		// instance.
		LoginInfo info = getUserInfo();
		getTotalAssessAction = new GetTotalAssessAction(info.getUserid(), info.getLogintoken());
		getTotalPresistence = new Presistence(this);
		startThread(getTotalAssessAction, getTotalAssessModule, getTotalPresistence);
	}

	@Override
	public void showOnPost() {

		// isReturn is cleared right away so one response is applied only once, even if showOnPost
		// runs again.
		if (getTotalAssessModule.isReturn) {
			getTotalAssessModule.isReturn = false;
			if (isSuccess(getTotalAssessModule)) {
				RecommendItems = getTotalAssessModule.RecommendItems;
				BehaviorConclusion = getTotalAssessModule.BehaviorConclusion;
				LiftEventConclusion = getTotalAssessModule.LiftEventConclusion;
				AnxiousConclusion = getTotalAssessModule.AnxiousConclusion;
				DepressionConclusion = getTotalAssessModule.DepressionConclusion;

				tv_behavie.setText("行为:" + BehaviorConclusion);
				tv_anxious.setText("焦虑:" + AnxiousConclusion);
				tv_life.setText("生活:" + LiftEventConclusion);
				tv_depress.setText("抑郁:" + DepressionConclusion);
				// RecommendItems is a pipe-separated list of numbers 1 to 8, and the pipe is
				// escaped because split takes a regex. Example: 2|5 makes mark2 and mark5 visible;
				// numbers outside 1 to 8 match no case and change nothing.
				String[] items = RecommendItems.split("\\|");
				for (int i = 0; i < items.length; i++) {
					int item = Integer.valueOf(items[i]);
					switch (item) {
					case 1:
						mark1.setVisibility(View.VISIBLE);
						break;
					case 2:
						mark2.setVisibility(View.VISIBLE);
						break;
					case 3:
						mark3.setVisibility(View.VISIBLE);
						break;
					case 4:
						mark4.setVisibility(View.VISIBLE);
						break;
					case 5:
						mark5.setVisibility(View.VISIBLE);
						break;
					case 6:
						mark6.setVisibility(View.VISIBLE);
						break;
					case 7:
						mark7.setVisibility(View.VISIBLE);
						break;
					case 8:
						mark8.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
		// Reached after the module is checked, whether or not a response had arrived.
		super.showOnPost();
	}

	@Override
	public void onBackClick(View v) {
		// Opens PsychologicalActivity and finishes this one, the same as the system back key.
		Intent intent = new Intent(PsyTotalAssessmentActivity.this, PsychologicalActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity after the parent screen is started.
		Intent intent = new Intent(PsyTotalAssessmentActivity.this, PsychologicalActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}

	@SuppressLint("ResourceAsColor")
	private View getView() {
		List<double[]> values = new ArrayList<double[]>();
		values.add(new double[] { 12, 14, 11, 10, 19 });// 环状图各块的比例

		List<String[]> titles = new ArrayList<String[]>();
		titles.add(new String[] { "", "", "", "", "" });

		// 环状图上各颜色块依次使用的颜色
		DefaultRenderer renderer = buildCategoryRenderer(new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW, Color.CYAN });
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(getResources().getColor(R.color.transparent));
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false);
		// Labels are drawn transparent and the titles are empty, so the ring shows colors only,
		// with no text.
		renderer.setLabelsColor(Color.TRANSPARENT);

		MultipleCategorySeries seriesx = new MultipleCategorySeries("");
		int k = 0;
		for (double[] value : values) {
			// Each ring is keyed by its index as a string; with one values entry, the single
			// category is 0.
			seriesx.add(k + "", titles.get(k), value);
			k++;
		}
		return ChartFactory.getDoughnutChartView(this, seriesx, renderer);

	}

	/**
	 * Adds one SimpleSeriesRenderer per color in the given order, so colors[i] paints slice i.
	 */
	protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
}
