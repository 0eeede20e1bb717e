/*
 * Turns a response stream into both raw text and a parsed fastjson object: parseContent reads
 * everything, stores the parsed object in backResult for the module to use, and returns the text.
 */
package com.telvoro.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOHttpRequest extends AbsIOHttpRequest {
    @Override
    protected String parseContent(InputStream in, boolean cache)  throws Exception{
        String result  = "";
        try{
            result = getContent(in);
            Log.i("hz", result);
        }catch (IOException e){
            throw e;
        }

        try{
            // Malformed text throws fastjson's JSONException, which is rethrown to the caller
            // unchanged.
            backResult = JSON.parseObject(result);
        }
        catch (JSONException e){
            throw e;
        }
        return result;
    }

    /**
     * 基本逻辑：先通过输入流取到数据的原始结果（一般为json字符串）
     * @param in
     * @return
     * @throws Exception
     */
    private String getContent(InputStream in) throws Exception {
        StringBuffer json = new StringBuffer();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in)
            );
            // readLine drops line breaks, so lines are joined with no separator; the reader uses
            // the platform default charset.
            String line = reader.readLine();
            while (line != null) {
                json.append(line);
                line = reader.readLine();
            }
        } catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return json.toString();
    }
}
