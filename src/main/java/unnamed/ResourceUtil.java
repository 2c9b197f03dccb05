/*
 * Reads a Hutool Resource either into an output stream or as a UTF-8 string, turning IO failures
 * into IORuntimeException.
 */
package unnamed;

import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.resource.Resource;
import cn.hutool.core.util.CharsetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ResourceUtil {

    public static void writeTo(Resource resource, OutputStream outputStream) throws IORuntimeException {
        // try-with-resources closes the resource's stream after the copy, even when the copy
        // fails; the output stream stays open for the caller.
        try (InputStream stream = resource.getStream()) {
            IoUtil.copy(stream, outputStream);
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
    }

    public static String readUtf8Str(Resource resource) throws IORuntimeException {
        return resource.readStr(CharsetUtil.CHARSET_UTF_8);
    }

}
