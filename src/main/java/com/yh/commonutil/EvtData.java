/*
 * Builds one event record for a given SDK kind, turns it into JSON and passes it to Unity's
 * MonoSdk object through UnitySendMessage. Callers reuse one instance: reset clears the previous
 * event, the setters and put methods fill in the new one, and fire sends it. Puts must therefore
 * come after reset and before fire.
 */
package com.yh.commonutil;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EvtData {
    private int _sdkType;
    private int _eventType;
    private int _status = 0;
    private String _message;
    private int _private1;
    private String _private2;
    /**
     * Every extra value is stored as a string: putInt converts its number, and putBoolean stores 1
     * or 0.
     */
    private Map<String,String> _extraData;

    public EvtData(int sdkType){
        _sdkType = sdkType;
        _message = null;
        _extraData = new HashMap<>();
    }
    public void fire(){
        UnityPlayer.UnitySendMessage("MonoSdk","OnSdkEvent",toJson());
    }
    /**
     * Clears every field except the SDK kind, so nothing set for one event leaks into the next.
     */
    public void reset(int eventType){
        _eventType = eventType;
        _status = 0;
        _message = null;
        _private1 = 0;
        _private2 = null;
        _extraData.clear();
    }
    public void fire(int eventType,int status,String msg){
        reset(eventType,status,msg);
        fire();
    }
    public void reset(int eventType,int status,String msg) {
        reset(eventType);
        _status = status;
        _message = msg;
    }
    public void setStatus(int status){_status = status;}
    public void setMessage(String msg){_message = msg;}
    public void setPrivate1(int value){_private1 = value;}
    public void setPrivate2(String value){_private2 = value;}
    public void putString(String key,String value){_extraData.put(key,value);}
    public void putInt(String key,int value){ _extraData.put(key,Integer.toString(value));}
    public void putBoolean(String key,boolean value){putInt(key,value?1:0);}

    public void fire(int evtType){
        reset(evtType);
        fire();
    }
    /**
     * BaseData and ExtraData are nested as JSON text inside the outer object, so Unity has to
     * parse them a second time. For SDK kind 1, event 2 and no extras, the result holds SdkType 1
     * and a BaseData string with EventType 2, Status 0 and Private1 0. Message, Private2 and
     * ExtraData are left out when they are unset or empty.
     */
    public String toJson(){
        try {
            JSONObject json = new JSONObject();
            json.put("SdkType",_sdkType);
            JSONObject baseJson = new JSONObject();
            baseJson.put("EventType",_eventType);
            baseJson.put("Status",_status);
            if(_message != null)
                baseJson.put("Message", _message);
            baseJson.put("Private1",_private1);
            if(_private2 != null)
                baseJson.put("Private2",_private2);

            if(!_extraData.isEmpty()){
                JSONObject extraJson = new JSONObject();
                Set<Map.Entry<String,String>> kvSet = _extraData.entrySet();
                for (Map.Entry<String,String> e : kvSet ){
                    extraJson.put(e.getKey(),e.getValue());
                }
                json.put("ExtraData",extraJson.toString());
            }
            json.put("BaseData",baseJson.toString());
            return json.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Any JSON error yields an empty object instead of an exception reaching fire.
        return "{}";
    }
}
