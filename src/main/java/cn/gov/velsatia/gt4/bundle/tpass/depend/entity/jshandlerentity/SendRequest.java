/*
 * Describes a request sent from H5 through sendRequest, parsed by Gson, with optional
 * live-detection and fingerprint steps. ParamsAdapter lets Gson fill the fastjson params object by
 * re-reading the raw JSON text, and write it back out the same way.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.entity.jshandlerentity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * H5通过sendRequest发起的请求（由Gson解析）
 */
public class SendRequest {

    /**
     * 接口路径
     */
    public String urlPath;

    /**
     * 请求参数；按原文交给fastjson解析，数字等保持原样
     */
    @JsonAdapter(ParamsAdapter.class)
    public JSONObject params;

    /**
     * 发送前是否须活体检测
     */
    public LiveDetect liveDetect;

    /**
     * 发送前是否须指纹认证
     */
    public BiometricsAuth biometricsAuth;

    /**
     * Gson与fastjson JSONObject之间的转换
     */
    public static class ParamsAdapter extends TypeAdapter<JSONObject> {

        @Override
        public void write(JsonWriter out, JSONObject value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // jsonValue writes fastjson's string as raw JSON, so params is not quoted as a
                // string.
                out.jsonValue(value.toJSONString());
            }
        }

        @Override
        public JSONObject read(JsonReader in) throws IOException {
            // A JSON null token must be consumed, or the reader would be left positioned on it.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // The subtree is read as a Gson tree, turned back into text and parsed by fastjson.
            JsonElement element = JsonParser.parseReader(in);
            return JSON.parseObject(element.toString());
        }
    }
}
