/*
 * Gives one-argument lookups over a Hutool OptNullBasicTypeGetter for each supported type, each
 * passing null as the default to the two-argument getter. The getter's own conversion rules decide
 * the result. These methods add no checks, so whatever the getter returns for a missing or
 * unconvertible key with a null default comes back as is.
 */
package unnamed;

import cn.hutool.core.getter.OptNullBasicTypeGetter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public final class OptNullGetters {

    public static BigDecimal getBigDecimalOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getBigDecimal(key, null);
    }

    public static BigInteger getBigIntegerOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getBigInteger(key, null);
    }

    public static Boolean getBoolOrNull(OptNullBasicTypeGetter getter, Object key) {
        // Boxed return types are used throughout so that the null default can pass through;
        // getBool returns Boolean, not boolean.
        return getter.getBool(key, null);
    }

    public static Byte getByteOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getByte(key, null);
    }

    public static Character getCharOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getChar(key, null);
    }

    public static Date getDateOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getDate(key, null);
    }

    public static Double getDoubleOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getDouble(key, null);
    }

    /**
     * The enum class comes first, then the key, as getEnum expects. The raw Enum return type
     * leaves callers to cast the result to their own enum.
     */
    public static Enum getEnumOrNull(OptNullBasicTypeGetter getter, Class enumClass, Object key) {
        return getter.getEnum(enumClass, key, null);
    }

    public static Float getFloatOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getFloat(key, null);
    }

    public static Integer getIntOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getInt(key, null);
    }

    public static Long getLongOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getLong(key, null);
    }

    public static Object getObjOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getObj(key, null);
    }

    public static Short getShortOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getShort(key, null);
    }

    public static String getStrOrNull(OptNullBasicTypeGetter getter, Object key) {
        return getter.getStr(key, null);
    }

}
