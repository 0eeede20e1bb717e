/*
 * Pages through the doctor list from the server and shows it in a ListView with a load-more
 * footer. onCreate builds the image options, list, adapter and footer in init, then asks for the
 * first page; each later page is asked for from the footer's click. Replies arrive in showOnPost,
 * which appends the module's rows to mylist, the list the adapter reads, and uses the server's
 * total count to decide whether the footer stays. A row click opens one of two doctor screens,
 * passing the row's DoctorID.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.doctorrecord.DoctorRecordAction;
import com.telvoro.presistence.doctorrecord.DoctorRecordModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The doctor list, ten doctors a page; the footer loads the next page while the server reports
 * more (DataCount). A row opens the doctor's profile, or from the appointment tab his booking page.
 */
public class DoctorRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Rows per request; also the divisor that turns the number of rows held into the next page
     * number.
     */
    private static final int PAGESIZE = 10;

    ListView listview;
    View footView;
    DoctorAdapter adapter;
    DoctorRecordModule doctorRecordModule;
    /**
     * Every page received so far, in order; the adapter and onItemClick read it by position, and
     * startGetDoctorThread derives the next page from its size.
     */
    ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String, Object>>();
    ImageLoader imageLoader;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctorrecord);
        init();
        startGetDoctorThread();
    }

    private void init() {
        imageLoader = ImageLoader.getInstance();
        // Avatars show docpic_bg while loading, for an empty URI and on failure;
        // resetViewBeforeLoading clears a recycled row's old picture first.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.docpic_bg)
                .showImageForEmptyUri(R.drawable.docpic_bg)
                .showImageOnFail(R.drawable.docpic_bg).resetViewBeforeLoading()
                .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        doctorRecordModule = new DoctorRecordModule();
        listview = (ListView) findViewById(R.id.doctorrecord_listview);
        footView = LayoutInflater.from(this).inflate(R.layout.doctorview_list_next, null);
        ImageView next = (ImageView) footView.findViewById(R.id.doctorview_imageview_next);
        next.setOnClickListener(this);
        // The footer is added before setAdapter and stays hidden until a reply says there is more.
        footView.setVisibility(View.GONE);
        listview.addFooterView(footView);
        adapter = new DoctorAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * The page asked for follows the rows already shown, so a failed request is simply asked again.
     */
    private void startGetDoctorThread() {
        // The page number is rows held / PAGESIZE + 1 in integer division: with 0 rows it asks for
        // page 1, with 20 rows it asks for page 3.
        DoctorRecordAction action = new DoctorRecordAction("2", mylist.size() / PAGESIZE + 1, PAGESIZE);
        startThread(action, doctorRecordModule, new Presistence(this));
    }

    @Override
    public void showOnPost() {
        // isReturn marks a reply not yet handled; clearing it first keeps a later showOnPost call
        // from appending the same page twice.
        if (doctorRecordModule.isReturn) {
            doctorRecordModule.isReturn = false;
            if (isSuccess(doctorRecordModule)) {
                mylist.addAll(doctorRecordModule.list);
                adapter.notifyDataSetChanged();
                // With DataCount 25, 10 or 20 rows keep the footer and 25 hide it. datacount must
                // be an integer string here, or parseInt throws.
                if (mylist.size() < Integer.parseInt(doctorRecordModule.datacount)) {
                    footView.setVisibility(View.VISIBLE);
                } else {
                    footView.setVisibility(View.GONE);
                }
                // Reached only on a successful reply, so an empty result is reported as no data
                // rather than as an error.
                if (mylist.size() == 0) {
                    toast("没有数据");
                }
            } else {
                handleErrorMessage(doctorRecordModule);
            }
        }
        super.showOnPost();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.doctorview_imageview_next:
            startGetDoctorThread();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row lies past the doctors.
        if (position >= mylist.size()) {
            return;
        }
        // From the appointment tab (FROM "APPOINTMENT") a doctor is chosen to book one of his services.
        boolean booking = "APPOINTMENT".equals(getIntent().getStringExtra("FROM"));
        Intent intent = new Intent(this, booking ? DoctorServiceActivity.class : DoctorInfoActivity.class);
        // DoctorID is cast to String, so the row map must hold it as a String;
        // DoctorServiceActivity reads it back as the extra doctorid.
        intent.putExtra("doctorid", (String) mylist.get(position).get("DoctorID"));
        startActivity(intent);
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Adapter over mylist; the footer row belongs to the ListView and is not counted here.
     */
    private final class DoctorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public Object getItem(int position) {
            return mylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // View recycling: a new row inflates the layout and keeps its views in a Holder tag,
            // and a recycled row reuses that Holder, so every field is set again below for each
            // position.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(DoctorRecordActivity.this).inflate(
                        R.layout.doctorrecord_listview_item, null);
                holder.avatar = (ImageView) convertView.findViewById(R.id.doctor_imageview);
                holder.name = (TextView) convertView.findViewById(R.id.doctor_textview_name);
                holder.jobtitle = (TextView) convertView.findViewById(R.id.doctor_textview_jobtitle);
                holder.hospital = (TextView) convertView.findViewById(R.id.doctor_textview_hospital);
                holder.goodat = (TextView) convertView.findViewById(R.id.doctor_textview_goodat);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            HashMap<String, Object> map = mylist.get(position);
            holder.name.setText((String) map.get("DoctorName"));
            holder.jobtitle.setText((String) map.get("JobTitle"));
            holder.hospital.setText((String) map.get("HospitalName"));
            String skill = (String) map.get("Skill");
            // A null Skill shows only the goodat label, not the label followed by null.
            holder.goodat.setText(getResources().getString(R.string.goodat) + (skill == null ? "" : skill));
            imageLoader.displayImage((String) map.get("Avatar"), holder.avatar, options);
            return convertView;
        }
    }

    class Holder {
        ImageView avatar;
        TextView name, jobtitle, hospital, goodat;
    }
}
