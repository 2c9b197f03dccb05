/*
 * Typed reads through an OptNullBasicTypeFromObjectGetter. Each method fetches the raw value for
 * key x with getObj and returns the caller's default when that value is null. Otherwise it hands
 * the value and the same default to the matching Hutool Convert method. That method returns the
 * default when conversion fails, so callers cannot tell a missing value from an unconvertible one.
 */
package unnamed;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.getter.OptNullBasicTypeFromObjectGetter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public final class ObjectGetterConverters {
    public static BigDecimal getBigDecimal(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, BigDecimal defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        // The null check runs before Convert, so a missing value never reaches the converter; the
        // default, which may itself be null, is returned as is.
        if (obj == null) {
            return defaultValue;
        }
        // For example, a stored string "12.5" becomes BigDecimal 12.5, and an unparsable string
        // yields defaultValue.
        return Convert.toBigDecimal(obj, defaultValue);
    }

    public static BigInteger getBigInteger(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, BigInteger defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // Same pattern as getBigDecimal: null lookup gives the default, and anything else goes
        // through Convert.toBigInteger with the same default.
        return Convert.toBigInteger(obj, defaultValue);
    }

    public static Boolean getBoolean(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Boolean defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // Boolean parsing rules belong to Convert.toBool; this method only adds the null shortcut.
        return Convert.toBool(obj, defaultValue);
    }

    public static Byte getByte(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Byte defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        return Convert.toByte(obj, defaultValue);
    }

    public static Character getCharacter(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Character defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // Convert.toChar receives the raw object; only a null lookup bypasses it.
        return Convert.toChar(obj, defaultValue);
    }

    public static Date getDate(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Date defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // Date parsing and its accepted formats are left entirely to Convert.toDate.
        return Convert.toDate(obj, defaultValue);
    }

    public static Double getDouble(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Double defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        return Convert.toDouble(obj, defaultValue);
    }

    public static Enum getEnum(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Class clazz, Object x, Enum defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // The target enum class goes to Convert.toEnum ahead of the value; the key x plays no part
        // in choosing the type.
        return Convert.toEnum(clazz, obj, defaultValue);
    }

    public static Float getFloat(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Float defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        return Convert.toFloat(obj, defaultValue);
    }

    public static Integer getInteger(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Integer defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // For example, a stored "42" with default 0 returns 42, and no stored value returns 0
        // without calling Convert.
        return Convert.toInt(obj, defaultValue);
    }

    public static Long getLong(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Long defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        // Unlike the string-based reader, a non-string value such as an Integer reaches
        // Convert.toLong directly, not as its string form.
        return Convert.toLong(obj, defaultValue);
    }

    public static Short getShort(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, Short defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        return Convert.toShort(obj, defaultValue);
    }

    public static String getString(OptNullBasicTypeFromObjectGetter optNullBasicTypeFromObjectGetter, Object x, String defaultValue) {
        Object obj = optNullBasicTypeFromObjectGetter.getObj(x);
        if (obj == null) {
            return defaultValue;
        }
        return Convert.toStr(obj, defaultValue);
    }
}
