/*
 * Parses a flat JSON object into a map of string values and reads entries back as boolean, int or
 * string. Each read takes a default for when the key is missing or the text can't be converted.
 * getData returns null when parsing fails.
 */
package com.yh.commonutil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReqData {
    private Map<String,String> _data;
    public ReqData(){
        _data = new HashMap<>();
    }
    public static ReqData getData(String jsonValue){
        ReqData data = new ReqData();
        if(!data.deserializeJson(jsonValue))
            return null;
        return data;
    }

    /**
     * true and false are matched literally first, then any integer text is accepted: 2 gives true,
     * 0 gives false, and yes falls back to the default.
     */
    public boolean asBoolean(String key,boolean defaultValue){
        if(!_data.containsKey(key))
            return defaultValue;
        String value  = _data.get(key);
        if("true".equals(value))
            return true;
        if("false".equals(value))
            return false;
        try {
            if(Integer.parseInt(value) != 0)
                return true;
        }catch (Exception e){
            return defaultValue;
        }

        return false;
    }

    public  int  asInt(String key, int defaultValue) {
        if(!_data.containsKey(key))
            return defaultValue;
        String value  = _data.get(key);
        try {
            return Integer.parseInt(value);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The default is used only for a missing key, not for an empty value.
     */
    public  String  asString(String key,String defaultValue) {
        if(!_data.containsKey(key))
            return defaultValue;
        return _data.get(key);
    }

    /**
     * Returns the backing map itself, so changes made through it alter this object.
     */
    public Map<String,String> data(){
        return _data;
    }

    public boolean deserializeJson(String data){

        // A null or empty string adds nothing and still counts as success. If getString throws
        // partway through, the keys already read stay in the map and false is returned.
        if(data != null && !data.isEmpty()){
            try {
                JSONObject dataJson = new JSONObject(data);
                Iterator<String> keys = dataJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = dataJson.getString(key);
                    _data.put(key,value);
                }
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
