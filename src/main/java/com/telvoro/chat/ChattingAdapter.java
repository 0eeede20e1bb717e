/*
 * Backs a chat list view: each Msg becomes one row showing either the incoming layout (name,
 * shared avatar, text) or the outgoing layout (label, avatar, text), chosen by the message's from
 * field. getView inflates a row once, keeps its views in a ViewHolder, hides every optional view,
 * then shows only what the current message needs. A history line appears on the one row picked at
 * construction. A time stamp appears on the first row and wherever a message is at least a minute
 * apart from the one before, as judged by isCloseEnough.
 */
package com.telvoro.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.util.DateUtile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class ChattingAdapter extends BaseAdapter {
    Context context;
    List<Msg> list;
    /**
     * Index of the row that shows the history line; a value outside 0..getCount()-1 shows it on no
     * row.
     */
    int historyPosition; 
    ImageLoader imageLoader;
    DisplayImageOptions displayImgOptions;
    Drawable drawable;
    String doctorName;
    public ChattingAdapter(Context context,List<Msg> list,int historyPosition,Drawable drawable,String name){
        this.list=list;
        this.context=context;
        this.historyPosition=historyPosition;

        this.drawable = drawable;
        this.doctorName = name;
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
        ViewHolder viewHolder;
        if(convertView==null){

            convertView=LayoutInflater.from(context).inflate(R.layout.item_chatting_list, null);
            viewHolder=new ViewHolder();

            viewHolder.receiveHeader=(ImageView)convertView.findViewById(R.id.imgView_receive_header);
            viewHolder.receiveTxt=(TextView)convertView.findViewById(R.id.txt_receive_chatting_content);

            viewHolder.senderHeader=(ImageView)convertView.findViewById(R.id.imgView_sender_header);
            viewHolder.senderTxt=(TextView)convertView.findViewById(R.id.txt_sender_chatting_content);

            viewHolder.history_line=(ImageView)convertView.findViewById(R.id.imgView_history_line);
            viewHolder.time=(TextView)convertView.findViewById(R.id.chat_time);
            viewHolder.receiveNameTxt=(TextView)convertView.findViewById(R.id.doctor_name);
            viewHolder.mineTxt=(TextView)convertView.findViewById(R.id.mine);

            // The holder rides on the row's tag, so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // Recycled rows keep whatever visibility the previous message set, so every optional view
        // is hidden first and then re-shown for this message.
        setVisiableGone(viewHolder);
        if(position==historyPosition){
            viewHolder.history_line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.history_line.setVisibility(View.GONE);
        }

        Msg chatmodel=list.get(position);
        // Only the exact string "IN" counts as incoming; any other value, including a different
        // letter case, uses the sender side.
        if(chatmodel.from.equals("IN")){

            viewHolder.receiveNameTxt.setVisibility(View.VISIBLE);
            viewHolder.receiveHeader.setVisibility(View.VISIBLE);
            viewHolder.receiveTxt.setVisibility(View.VISIBLE);

            viewHolder.receiveNameTxt.setText(doctorName);
            viewHolder.receiveTxt.setText(chatmodel.msg);

            viewHolder.receiveHeader.setImageDrawable(drawable);
        }else{

            viewHolder.mineTxt.setVisibility(View.VISIBLE);
            viewHolder.senderHeader.setVisibility(View.VISIBLE);
            viewHolder.senderTxt.setVisibility(View.VISIBLE);

            viewHolder.senderTxt.setText(chatmodel.msg);
        }

        // The first row has no predecessor to compare with, so it always shows its time; the reset
        // above had made it GONE.
        if(position==0){
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(DateUtile.formatDateTime(chatmodel.date));
        }

        if(position>0){
            // Compares with the previous message: a gap of 5 000 ms hides the stamp, while 85 000
            // ms shows it.
            if(isCloseEnough(chatmodel.date,list.get(position-1).date)){
                viewHolder.time.setVisibility(View.GONE);
            }else{
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText(DateUtile.formatDateTime(chatmodel.date));
            }
        }

        return convertView;
    }

    /**
     * Hides every optional view except the history line, which getView always sets explicitly.
     */
    private void setVisiableGone(ViewHolder viewHolder){

        viewHolder.mineTxt.setVisibility(View.GONE);
        viewHolder.receiveNameTxt.setVisibility(View.GONE);
        viewHolder.receiveHeader.setVisibility(View.GONE);
        viewHolder.receiveTxt.setVisibility(View.GONE);

        viewHolder.senderHeader.setVisibility(View.GONE);
        viewHolder.senderTxt.setVisibility(View.GONE);

        viewHolder.time.setVisibility(View.GONE);
    }

    class ViewHolder{
        ImageView receiveHeader;
        TextView receiveTxt;

        TextView receiveNameTxt;
        TextView mineTxt;

        ImageView senderHeader;
        TextView senderTxt;

        TextView time;

        ImageView history_line;///查看历史开关
    }

    //两条消息相差不到一分钟时不再显示时间
    public static boolean isCloseEnough(Date t1,Date t2){

        // For example, a 30 000 ms gap gives true, while a 150 000 ms or a whole-hour gap gives
        // false.
        long l = t1.getTime() - t2.getTime();

        // Integer division truncates toward zero, so all three parts are zero exactly when the gap
        // is under one minute in either direction; for example -45 000 ms gives day 0, hour 0, min
        // 0 and returns true, and 60 000 ms gives min 1 and returns false.
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);

        if(day==0&&hour==0&&min==0){
            return true;
        }else{
            return false;
        }
    }
}
