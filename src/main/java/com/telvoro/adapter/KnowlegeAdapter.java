/*
 * Shows article summaries from DoctorViewInfo objects as doctorview_listview_item rows, each with
 * a title, an optional category, an abstract and a picture. The picture is loaded through the
 * Universal Image Loader instance passed in. The constructor builds one DisplayImageOptions that
 * every row reuses. getView fills the cached holder views for the position and asks the loader to
 * display the picture URL in the row's ImageView.
 */
package com.telvoro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.presistence.doctorview.DoctorViewInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class KnowlegeAdapter extends BaseAdapter {

	List<DoctorViewInfo> mylist;

	Context context;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public KnowlegeAdapter(Context context, List<DoctorViewInfo> mylist,
			ImageLoader imageLoader) {
		this.mylist = mylist;
		this.imageLoader = imageLoader;
		this.context = context;
		
		// The placeholder, empty-URI and failure images are all the launcher icon.
		// resetViewBeforeLoading clears a recycled ImageView so the previous article's picture is
		// not shown while the new one loads. Disc caching avoids repeat downloads, and RGB_565
		// uses 2 bytes per pixel instead of 4, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)// 表示图片在加载完成前，或者图片好了之后却无法加载的时候使用的图片。
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的Bitmap配置
	}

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
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.doctorview_listview_item, null);

			holder.title = (TextView) convertView
					.findViewById(R.id.doctorview_textview_title);
			holder.docname = (TextView) convertView
					.findViewById(R.id.doctorview_textview_docname);

			holder.docdescription = (TextView) convertView
					.findViewById(R.id.doctorview_textview_description);

					holder.tag = (TextView) convertView
							.findViewById(R.id.tag);
			holder.article_pic= (ImageView) convertView
					.findViewById(R.id.doctorview_imageview);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The tag view is hidden on every bind; the category text is shown in docname instead.
		holder.tag.setVisibility(View.GONE);
		DoctorViewInfo doctorViewInfo = mylist.get(position);
		String titles = doctorViewInfo.getTitle();
		String tags=doctorViewInfo.getTagTitle();
		String jobtitles = doctorViewInfo.getDoctorJobTitle();
		String abstractss = doctorViewInfo.getAbstract();
		String pictureurl= doctorViewInfo.getPictureUrl();
		holder.title.setText(titles);
		
		// A null tag title hides the docname line entirely, so rows without a category collapse
		// instead of showing an empty label.
		if(tags!=null){
		holder.docname.setText("分类："+tags);
		holder.docname.setVisibility(View.VISIBLE);
		}else
		{
		holder.docname.setVisibility(View.GONE);
		}
		
		if (abstractss != null | !abstractss.equals("")) {
			holder.docdescription.setText(abstractss);
		}
		
		if(pictureurl!=null||!pictureurl.equals("")){
			// displayImage loads asynchronously into the recycled ImageView using the shared
			// options, so placeholder and caching rules come from the constructor.
			imageLoader.displayImage(pictureurl, holder.article_pic, options);
		}

		return convertView;
	}

	class Holder {
		TextView docname, docdescription, title, jobtitle,tag,abstractss;
		ImageView article_pic;
	}
}
