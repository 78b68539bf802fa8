/*
 * Turns any object into JSON text with fastjson's default settings.
 */
package kd.bos.print.api.utils;

import com.alibaba.fastjson.JSON;

public class SerializeUtils {

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
