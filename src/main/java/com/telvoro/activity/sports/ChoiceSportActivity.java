/*
 * Builds the sport list from the cached catalogue or, if none is cached, from
 * MySportsPlanActivity.addSportsValues. When a MET value is passed, the list may be narrowed to
 * that value; it is then shown in a grid through SportAdapter. A tap either stores the chosen
 * sport in the cache or starts SportRecordsActivity, and the picker finishes either way.
 */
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
    GridView gridview;
    /**
     * Holds the sports shown. SportAdapter and onItemClick both index it by grid position, so it
     * must stay unchanged once the adapter is set.
     */
    List<SporsValues> list = new ArrayList<SporsValues>();
    boolean isChange;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choicesportactivity);
        List<SporsValues> all = (List<SporsValues>) getCacheMap().get("sportsList");
        if (all == null) {
            // Started from TodayActivity, where no plan screen has shared the catalogue.
            all = new ArrayList<SporsValues>();
            MySportsPlanActivity.addSportsValues(all);
        }
        // Decided once here; it selects which of the two actions onItemClick performs.
        isChange = getIntent().hasExtra("sportsValues");
        if (isChange) {
            // Only a sport of the same intensity may replace a planned one, since its minutes stay.
            double values = getIntent().getDoubleExtra("sportsValues", 0);
            for (SporsValues sport : all) {
                // Uses exact double equality, so only entries whose values field equals the passed
                // value are kept. For example, passing 3.5 keeps every sport stored as 3.5.
                if (sport.values == values) {
                    list.add(sport);
                }
            }
        }
        // Covers both no matching value and no extra. The grid falls back to the whole catalogue
        // instead of showing nothing.
        if (list.size() == 0) {
            list.addAll(all);
        }
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new SportAdapter());
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SporsValues sport = list.get(position);
        if (isChange) {
            // Stored before finish so the calling screen can read the cache entry when it resumes.
            getCacheMap().put("ExcesItem", sport);
        } else {
            Intent intent = new Intent(this, SportRecordsActivity.class);
            intent.putExtra("imageid", sport.blueDrawable);
            // The name is trimmed here, just as in the grid text, so the logged name matches what
            // was shown.
            intent.putExtra("textname", sport.name.trim());
            intent.putExtra("exercisetypeid", sport.ExceseTypeID);
            startActivity(intent);
        }
        // Runs in both branches, so the picker closes after one choice.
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
                // A recycled convertView is reused. Both the image and the text are set on every
                // call, so a reused cell never keeps the previous sport.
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
