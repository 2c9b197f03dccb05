/*
 * Returns each response string unchanged. When the JSON code is "9999", it parses the body again
 * with data typed as Integer, so a non-numeric data value throws from apply and the stream fails.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.map;

import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.JsonResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

/**
 * @description 预认证结果检查，返回码为9999时将data解析为整数，原样返回响应字符串
 */
public class PreCheckMapFunction implements Function<String, String> {
    @Override
    public String apply(String s) throws Exception {
        Gson gson = new Gson();
        //先判断返回码，为9999时对data部分再次解析
        JsonResponse<String> result = gson.fromJson(s, JsonResponse.class);
        if ("9999".equals(result.code)) {
            //将data部分解析为整数
            JsonResponse<Integer> data = gson.fromJson(s, new TypeToken<JsonResponse<Integer>>() {
            }.getType());
            // Unboxing a missing data value throws NullPointerException.
            int expireTime = data.data;
        }
        return s;
    }
}
