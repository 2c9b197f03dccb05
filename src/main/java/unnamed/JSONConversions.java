/*
 * Thin conversions over a hutool JSON value: bean mapping from a TypeReference, a Class or a Type,
 * and serialization to strings or to a caller's writer.
 */
package unnamed;

import cn.hutool.core.lang.TypeReference;
import cn.hutool.json.JSON;
import cn.hutool.json.JSONConverter;
import cn.hutool.json.JSONException;

import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;

public final class JSONConversions {
   public static Object toBeanFromReference(JSON json, TypeReference reference) {
      return json.toBean(reference.getType());
   }

   public static Object toBeanFromClass(JSON json, Class cls) {
      return json.toBean((Type)cls);
   }

   public static Object toBeanFromType(JSON json, Type type) {
      // Fixes ignoreError to false, so conversion errors are not suppressed; convertJson lets the
      // caller choose.
      return json.toBean(type, false);
   }

   public static Object convertJson(JSON json, Type type, boolean ignoreError) {
      return json.toBean(type, ignoreError);
   }

   public static String toIndentedString(JSON json, int indentFactor) throws JSONException {
      // Writes into a fresh StringWriter with the given indent factor and a starting indent of 0,
      // then returns the collected text.
      StringWriter sw = new StringWriter();
      synchronized (sw.getBuffer()) {
         return json.write(sw, indentFactor, 0).toString();
      }
   }

   public static String toPrettyString(JSON json) throws JSONException {
      // Uses an indent factor of 4 for readable output.
      return json.toJSONString(4);
   }

   public static Writer writeJsonTo(JSON json, Writer writer) throws JSONException {
      // Indent factor and starting indent are both 0, so compact output goes to the caller's
      // writer, which is returned.
      return json.write(writer, 0, 0);
   }
}
