/*
 * Models one bridge message and converts it to and from JSON with Gson.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.jsbridge;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 桥上传递的一条消息（JSON）：
 * 调用 {"handlerName","data","callbackId"}；回复 {"responseId","responseData"}。
 */
public class Message {

    public String callbackId;

    public String responseId;

    public String responseData;

    public String data;

    public String handlerName;

    public String toJson() {
        // By default Gson omits null fields, so a reply carries only responseId and responseData.
        return new Gson().toJson(this);
    }

    public static List<Message> toArrayList(String json) {
        // The TypeToken keeps the element type, so each array entry becomes a Message; malformed
        // JSON throws.
        return new Gson().fromJson(json, new TypeToken<List<Message>>() {
        }.getType());
    }
}
