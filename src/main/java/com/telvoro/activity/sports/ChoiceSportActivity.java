package com.telvoro.activity.sports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sport picker. With extra "sportsValues" (from MySportsPlanActivity) it offers the sports of that
 * MET value and hands the choice back in cache "ExcesItem". Without it (from TodayActivity) it offers
 * every sport and opens SportRecordsActivity to log the chosen one.
 */
public class ChoiceSportActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // The catalogue, by ExerciseTypeID - 1; the same table as MySportsPlanActivity.addSportsValues.
    private static final String[] NAMES = {"坐姿运动", "唱歌", "烹饪", "家务", "奏乐", "慢走", "瑜珈", "宠物", "慢舞",
            "保龄球", "下楼梯", "骑车", "快走", "园艺", "慢跑", "乒乓球", "太极拳", "游泳",
            "高尔夫", "网球", "打沙袋", "有氧操", "羽毛球", "滑雪", "俯卧撑", "快跑", "跳绳",
            "跳舞", "快速骑车", "篮球", "足球", "正常步行", "跑步", "爬山"};
    private static final double[] VALUES = {1.5, 1.5, 2.0, 2.0, 2.0, 2.0, 2.5, 2.5, 3.0,
            3.0, 3.0, 4.0, 4.0, 4.5, 5.0, 4.0, 4.0, 4.0,
            5.0, 5.0, 6.0, 6.0, 7.0, 7.0, 8.0, 11.5, 12.0,
            5.0, 6.0, 6.0, 11.5, 3.0, 6.0, 6.0};
    private static final int[] BLUE = {R.drawable.s22, R.drawable.s23, R.drawable.s24, R.drawable.s25, R.drawable.s26, R.drawable.s1,
            R.drawable.s16, R.drawable.s27, R.drawable.s9, R.drawable.s28, R.drawable.s20, R.drawable.s7,
            R.drawable.s3, R.drawable.s29, R.drawable.s4, R.drawable.s13, R.drawable.s21, R.drawable.s11,
            R.drawable.s30, R.drawable.s19, R.drawable.s31, R.drawable.s15, R.drawable.s14, R.drawable.s32,
            R.drawable.s33, R.drawable.s6, R.drawable.s34, R.drawable.s10, R.drawable.s8, R.drawable.s19,
            R.drawable.s18, R.drawable.s2, R.drawable.s5, R.drawable.s12};
    GridView gridview;
    List<SporsValues> list = new ArrayList<SporsValues>();
    boolean isChange;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choicesportactivity);
        List<SporsValues> all = (List<SporsValues>) getCacheMap().get("sportsList");
        if (all == null) {
            all = getSportsList();
        }
        isChange = getIntent().hasExtra("sportsValues");
        if (isChange) {
            // Only a sport of the same intensity may replace a planned one, since its minutes stay.
            double values = getIntent().getDoubleExtra("sportsValues", 0);
            for (SporsValues sport : all) {
                if (sport.values == values) {
                    list.add(sport);
                }
            }
        }
        if (list.size() == 0) {
            list.addAll(all);
        }
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new SportAdapter());
        gridview.setOnItemClickListener(this);
    }

    private List<SporsValues> getSportsList() {
        List<SporsValues> sports = new ArrayList<SporsValues>();
        for (int i = 0; i < NAMES.length; i++) {
            SporsValues sport = new SporsValues();
            sport.ExceseTypeID = i + 1;
            sport.name = NAMES[i];
            sport.values = VALUES[i];
            sport.blueDrawable = BLUE[i];
            sports.add(sport);
        }
        return sports;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SporsValues sport = list.get(position);
        if (isChange) {
            getCacheMap().put("ExcesItem", sport);
        } else {
            Intent intent = new Intent(this, SportRecordsActivity.class);
            intent.putExtra("imageid", sport.blueDrawable);
            intent.putExtra("textname", sport.name.trim());
            intent.putExtra("exercisetypeid", sport.ExceseTypeID);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    class SportAdapter extends BaseAdapter {

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.gridview_item, parent, false);
            }
            ImageView image = (ImageView) view.findViewById(R.id.ItemImage);
            TextView text = (TextView) view.findViewById(R.id.ItemText);
            SporsValues sport = list.get(position);
            image.setImageResource(sport.blueDrawable);
            text.setText(sport.name.trim());
            return view;
        }
    }
}
