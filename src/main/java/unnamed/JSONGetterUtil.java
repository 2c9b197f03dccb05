/*
 * Null-tolerant readers on a hutool JSONGetter keyed by obj: most look the raw value up first,
 * return null when it is missing, and otherwise convert it to a requested class, bean, JSONArray,
 * JSONObject or escaped string.
 */
package unnamed;

import cn.hutool.core.convert.ConvertException;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONConverter;
import cn.hutool.json.JSONGetter;
import cn.hutool.json.JSONNull;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

public final class JSONGetterUtil {
   public static Object getConvertedValue(JSONGetter getter, Object obj, Class cls) throws ConvertException {
      // ignoreError is fixed to false, so a value that cannot be converted surfaces as
      // ConvertException.
      return getter.get(obj, (Class<Object>) cls, false);
   }

   public static Object getConvertedValueIgnoringErrors(JSONGetter getter, Object obj, Class cls, boolean ignoreError) throws ConvertException {
      Object value = getter.getObj(obj);
      // A missing key short-circuits to null before any conversion, whatever ignoreError is.
      if (value == null) {
         return null;
      }
      return getter.get(obj, (Class<Object>) cls, ignoreError);
   }

   public static Object getBeanValue(JSONGetter getter, Object obj, Class cls) {
      JSONObject jsonObject = getter.getJSONObject(obj);
      if (jsonObject == null) {
         return null;
      }
      return jsonObject.toBean(cls);
   }

   public static JSONArray getJSONArrayValue(JSONGetter getter, Object obj) {
      Object value = getter.getObj(obj);
      if (value == null) {
         return null;
      }
      // An existing JSONArray is returned as is; any other value is wrapped in a new JSONArray
      // built with the getter's own config.
      if (value instanceof JSONArray) {
         return (JSONArray) value;
      }
      return new JSONArray(value, getter.getConfig());
   }

   public static JSONObject getJSONObjectValue(JSONGetter getter, Object obj) {
      Object value = getter.getObj(obj);
      if (value == null) {
         return null;
      }
      // Same reuse-or-wrap rule as for arrays, applied to JSONObject.
      if (value instanceof JSONObject) {
         return (JSONObject) value;
      }
      return new JSONObject(value, getter.getConfig());
   }

   public static String getEscapedStr(JSONGetter getter, Object obj) {
      // Escaping happens inside the getter here, with a null default.
      return getter.getStrEscaped(obj, null);
   }

   public static String getEscapedStrWithDefault(JSONGetter getter, Object obj, String str) {
      // The default is substituted before escaping, so a default string is escaped too.
      return JSONUtil.escape(getter.getStr(obj, str));
   }

   public static boolean isNullValue(JSONGetter getter, Object obj) {
      return JSONNull.NULL.equals(getter.getObj(obj));
   }
}
