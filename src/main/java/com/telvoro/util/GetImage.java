package com.telvoro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetImage {
	/**
	 * The picture folder, shared across instances. mkfile sets it and Savrpictuer writes a new
	 * file in it, so mkfile must run before any save.
	 */
	static File file;

	Bitmap bitmap;
	/**
	 * 获取网络图片，返回一个bitmap
	 * @param pictuerURL
	 * @return
	 * @throws IOException
	 */
	public Bitmap GetPicter(String pictuerURL) throws IOException{
		/**
		 * 创建图片保存目录
		 */
		mkfile();
		
		
		URL url = new URL(pictuerURL);
		
		HttpURLConnection Conn = (HttpURLConnection) url.openConnection();
		try {
		Conn.setReadTimeout(5000);
		Conn.setRequestMethod("GET");
		
		InputStream is = Conn.getInputStream();
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		} finally {
			Conn.disconnect();
		}
		if(bitmap!=null)
		Savrpictuer(bitmap);
		return bitmap;
	}
	
	private void mkfile(){
		 file = new File(Environment.getExternalStorageDirectory().toString() + "/lepu/pic/");
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
	}
	
	
	/**
	 * 保存图片
	 * @param bitmap
	 */
	public static void Savrpictuer(Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(new File(file, System.currentTimeMillis() + ".png"));
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
