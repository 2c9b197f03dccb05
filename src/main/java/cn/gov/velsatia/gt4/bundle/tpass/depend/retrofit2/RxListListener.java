/*
 * Parses a response envelope whose "data" is a JSON array into T with Gson, using collectionType.
 * A code other than HttpConfigManager's success code goes to onFail and then onComplete, skipping
 * onNext. Parse errors are printed and passed to onError.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * descreption 此方式是data有参数时返回的list模式的结果
 */

public abstract class RxListListener<T> extends RxGenericsCallback<T> {

    public Type collectionType;

    public RxListListener() {
    }

    public RxListListener(Type collectionType) {
        this.collectionType = collectionType;
    }

    @Override
    public void onNext(String response) {
        try {
            if (collectionType == null) {
                // With no type supplied, T is read from the subclass's generic superclass, e.g.
                // List<Item> for an anonymous new RxListListener<List<Item>>(){}. The result is
                // cached for later responses.
                Type genType = getClass().getGenericSuperclass();
                collectionType = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
            transform(response, null);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    private void transform(String response, Class clazz) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        code = jsonObject.optString("code");
        // Unlike RxResultListener, these fields are not reset first, so a response with neither
        // "msg" nor "message" keeps the previous msg.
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
        // A missing or non-array "data" becomes "[]", so Gson produces an empty list rather than
        // null.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            dataStr = jsonArray.toString();
        } else {
            dataStr = "[]";
        }

        data = new Gson().fromJson(dataStr, collectionType);
        onNext(code, msg, data);
    }
}
