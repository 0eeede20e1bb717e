/*
 * Base for request builders: a subclass implements constructRequest to put the request body into
 * requestData, which HttpTask casts to String and posts to url as the form field "ht". The helpers
 * build that body by string concatenation. constructMod wraps one or more Parameter entries, each
 * a module, an action and a JSON content, into an object or an array. constructJson and
 * constructArrayJson turn a flat map into one JSON object. Keys, Mod and Act are inserted without
 * escaping, so they must not contain quotes.
 */
package com.telvoro.network;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telvoro.statics.IConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.mime.content.FileBody;

/**
 * 按数据类型任务构建需要传的请求参数抽象类
 */
public  abstract class AbsAction {
    /**
     * Default endpoint; a subclass can overwrite it before HttpTask builds the HttpPost.
     */
    public String url = IConstants.addressV2;
    public Object requestData;
    public FileBody fileBody;
    public Bitmap bitmap;
    /**
     * Runs on the task's background thread just before the request is sent, and must leave a
     * String in requestData.
     */
    public  abstract void  constructRequest();  // 构建相关请求参数
    public int key;

    /**
     *   得到Mod的模组
     */
    public String constructMod(List<Parameter> parameters){
        // One parameter gives a bare object such as {"Mod":"m","Act": "a","Content": {}}; two or
        // more give an array whose first entry opens "[" and whose last closes "]", with the
        // middle branch used only from three entries on. Content is inserted raw, so getJson must
        // already return valid JSON.
        StringBuffer json = new StringBuffer();
        // A single entry needs its own branch: in the loop it would take the first branch, open
        // "[" and leave the array unclosed.
        if(parameters.size()==1){
            String data = "{\"Mod\":\""+parameters.get(0).Mod+"\",\"Act\": " +
                    "\""+parameters.get(0).getAction()+"\",\"Content\": "+parameters.get(0).getJson()+"}";
            json.append(data);
        }else{
            for(int i=0;i<parameters.size();i++){
                if(i==0){
                    String item ="[{\"Mod\":\""+parameters.get(i).Mod+"\",\"Act\": " +
                            "\""+parameters.get(i).getAction()+"\",\"Content\": "+parameters.get(i).getJson()+"},";
                    json.append(item);
                }else if(i>0&&i<parameters.size()-1){
                    String item ="{\"Mod\":\""+parameters.get(i).Mod+"\",\"Act\": " +
                            "\""+parameters.get(i).getAction()+"\",\"Content\": "+parameters.get(i).getJson()+"},";
                    json.append(item);
                }else if(i==parameters.size()-1){
                    String data = "{\"Mod\":\""+parameters.get(i).Mod+"\",\"Act\": " +
                            "\""+parameters.get(i).getAction()+"\",\"Content\": "+parameters.get(i).getJson()+"}]";
                    json.append(data);
                }
            }
        }
        return json.toString();
    }

    /*
     * 构造实体的Json成已定格式的方法
     */
    public String constructArrayJson(HashMap<String, String> map) {
        // Values are JSON strings except under the "MedicineList" key, whose value is inserted raw and
        // must already be JSON, with one entry or many. An empty map gives "{}". Field order follows
        // HashMap iteration, not insertion order.
        StringBuffer json = new StringBuffer();
        // The counter i tracks position: the first entry opens "{", the last closes "}", and the
        // rest end with ","; a one-entry map takes its own branch because it is both first and
        // last.
        Set set = map.entrySet();
        Iterator it = set.iterator();
        int i = 0;
        if (!it.hasNext()) {
            json.append("{}");
        }
        while (it.hasNext()) {
            i++;
            Map.Entry entry = (Map.Entry) it.next();
            if (map.size() == 1) {
                String item = "{\"" + entry.getKey() + "\":" + (entry.getKey().equals("MedicineList") ? entry.getValue() : JSON.toJSONString(String.valueOf(entry.getValue()))) + "}";
                json.append(item);
            } else {
                if (i == 1) {
                    if (!entry.getKey().equals("MedicineList")) {
                        String item = "{\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + ",";
                        json.append(item);
                    } else {
                        String item = "{\"" + entry.getKey() + "\":" + entry.getValue() + ",";
                        json.append(item);
                    }

                } else if (i > 1 && i < map.size()) {
                    if (!entry.getKey().equals("MedicineList")) {
                        String item = "\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + ",";
                        json.append(item);
                    } else {
                        String item = "\"" + entry.getKey() + "\":" + entry.getValue() + ",";
                        json.append(item);
                    }
                } else if (i == map.size()) {
                    if (!entry.getKey().equals("MedicineList")) {
                        String item = "\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + "}";
                        json.append(item);
                    } else {
                        String item = "\"" + entry.getKey() + "\":" + entry.getValue() + "}";
                        json.append(item);
                    }
                }
            }

        }
        // Logs the full body under tag "request" at info level.
        Log.i("request", json.toString());
        return json.toString();
    }

    /*
     * 构造实体的Json成已定格式的方法
     */
    public String constructJson(HashMap<String, String> map) {
        // Every value is written as a JSON string, quoted and escaped. For example, {a=x, b=y} gives
        // {"a":"x","b":"y"} in HashMap iteration order, and an empty map gives "{}".
        StringBuffer json = new StringBuffer();
        // Same position logic as constructArrayJson, without the raw MedicineList case.
        Set set = map.entrySet();
        Iterator it = set.iterator();
        int i = 0;
        if (!it.hasNext()) {
            json.append("{}");
        }
        while (it.hasNext()) {
            i++;
            Map.Entry entry = (Map.Entry) it.next();
            if (map.size() == 1) {
                String item = "{\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + "}";
                json.append(item);
            } else {
                if (i == 1) {
                    String item = "{\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + ",";
                    json.append(item);
                } else if (i > 1 && i < map.size()) {
                    String item = "\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + ",";
                    json.append(item);
                } else if (i == map.size()) {
                    String item = "\"" + entry.getKey() + "\":" + JSON.toJSONString(String.valueOf(entry.getValue())) + "}";
                    json.append(item);
                }
            }
        }
        Log.i("request", json.toString());
        return json.toString();
    }

    /**
     * Non-static inner class, so it must be created through an AbsAction instance, for example
     * inside a subclass's constructRequest.
     */
    public class Parameter{
         public  String Mod;//模组
         String action; //方法
         /**
          * Must hold JSON text, since constructMod inserts it unquoted as Content.
          */
         String json;//调用方法的参数
         public Parameter(String mod,String action,String json){
             this.Mod = mod;
             this.action = action;
             this.json = json;
         }

        public String getMod() {
            return Mod;
        }

        public void setMod(String mod) {
            Mod = mod;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }

}
