/*
 * Fills a ListView from the medicine list stored in the cache under "userMedicineList", with one
 * TextView row per medicine. A tap stores the chosen MedicineInfo under "addMedicine", then
 * removes the result list from the cache and finishes. Back removes the list and stores nothing.
 * ResultAdapter reads the same list reference that onCreate took from the cache.
 */
package com.telvoro.activity.user.medicalmanage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.preisitence.medicalmanager.MedicineInfo;

import java.util.List;

/**
 * Lists the medicines found by MedicalManagerActivity's search (cache "userMedicineList"). The one
 * tapped goes back in cache "addMedicine", which MedicalManagerActivity.onResume adds to the list.
 */
public class SearchMedicineResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView listview;
    List<MedicineInfo> list;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_medicine_result);
        // The list is read from the cache once; removing the cache entry later does not affect
        // this reference, so the adapter keeps working until finish.
        list = (List<MedicineInfo>) getCacheMap().get("userMedicineList");
        listview = (ListView) findViewById(R.id.medicine_search_result);
        listview.setAdapter(new ResultAdapter());
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is stored before the list is dropped, so the cache holds only the picked
        // medicine and no stale search results for the next search.
        getCacheMap().put("addMedicine", list.get(position));
        getCacheMap().remove("userMedicineList");
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackClick(View view) {
        getCacheMap().remove("userMedicineList");
        finish();
    }

    class ResultAdapter extends BaseAdapter {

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
            // The row layout is a single TextView: the name, then the producer on a second line.
            TextView view = (TextView) convertView;
            // A recycled row is reused as is, and a row is inflated only when there is none to
            // recycle.
            if (view == null) {
                view = (TextView) getLayoutInflater().inflate(R.layout.medicine_search_result_item, parent, false);
            }
            MedicineInfo info = list.get(position);
            String producer = info.getProducer();
            // A null or empty producer shows the name alone, with no blank second line.
            if (producer == null || producer.equals("")) {
                view.setText(info.getMedicineName());
            } else {
                view.setText(info.getMedicineName() + "\n" + producer);
            }
            return view;
        }
    }
}
