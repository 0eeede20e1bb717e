/*
 * Reads an HTTP response body into one string, parses it with fastjson into the inherited
 * backResult, and returns the raw text.
 */
package com.telvoro.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonHttpRequest extends AbsHttpsRequest {

	@Override
	protected String parseContent(InputStream inputstream, boolean flag)
			throws Exception 
			{

		String responseString = null;
		try {
			responseString = getContent(inputstream);
		} catch (IOException e) {
			throw e;
		} 
		
		try{
			backResult = JSON.parseObject(responseString);
		}catch(JSONException e){
			throw e;
		}

		return responseString;
	}
	
	private String getContent(InputStream inputstream) throws Exception
	{
		// Lines are joined without separators, so "{\n\"a\":1\n}" becomes "{\"a\":1}"; a newline
		// inside a JSON string value is dropped as well.
		StringBuffer stringBuffer = new StringBuffer();
		BufferedReader br;// 获取服务器响应后的输入流对象
		try {
			br = new BufferedReader(new InputStreamReader(inputstream));
			String temp;
			while ((temp = br.readLine()) != null) {
				stringBuffer.append(temp);

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return stringBuffer.toString();
	}

}
