/*
 * Parses the response envelope into a single T. It resets the fields for each response, reads T
 * from the subclass's generic superclass, and compares "code" with HttpConfigManager's success
 * code before decoding "data".
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * descreption 此方式是data有参数时返回的对象结果对应的转换类
 */
public abstract class RxResultListener<T> extends RxGenericsCallback<T> {

    @Override
    public void onNext(String response) {
        try {
            msg = "";
            code = "";
            data = null;
            dataStr = "";
            Type genType = getClass().getGenericSuperclass();
            // The cast needs T to be a plain class. A parameterized argument such as List<Item> is
            // not a Class, so the ClassCastException goes to onError.
            Class clazz = (Class) ((ParameterizedType) genType).getActualTypeArguments()[0];
            transform(response, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    private void transform(String response, Class clazz) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        code = jsonObject.optString("code");
        if (jsonObject.has("msg")) {
            msg = jsonObject.optString("msg");
        } else if (jsonObject.has("message")) {
            msg = jsonObject.optString("message");
        }

        if (!code.equals(HttpConfigManager.getInstance().getSuccessCode())) {
            onFail(code, msg);
            onComplete();
            return;
        }

        Object data = jsonObject.opt("data");
        dataStr = data.toString();

        // For String, T receives the raw data text, e.g. {"data":{"a":1}} yields {"a":1}.
        if(clazz == String.class) {

            onNext(code, msg, (T) dataStr);
            return;
        }

        // The first character chooses object or array parsing. Any other value, such as a number,
        // leaves data null but still calls onNext.
        if(dataStr.charAt(0)=='{'){
            this.data = (T) new Gson().fromJson(dataStr, clazz);
        }else if(dataStr.charAt(0)=='['){
            // The array is parsed with clazz itself as the target type, so T must be a class Gson
            // can build from a JSON array.
            dataStr = jsonObject.optJSONArray("data").toString();
            Type listType = clazz;
            this.data = new Gson().fromJson(dataStr, listType);
        }
        onNext(code, msg, this.data);
    }
}
