/*
 * Builds a list of strings from Util.getSignString() using ParamsUtils.getMapListString, again on
 * each call.
 */
package com.online.myceshidemo.data.sign;

import com.online.myceshidemo.common.ParamsUtils;
import com.online.myceshidemo.common.Util;

import java.util.List;

public class SignHelper {
    public static List<String> getSignList() {
        return ParamsUtils.getMapListString(Util.getSignString());
    }
}
