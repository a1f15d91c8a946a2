package com.caldanor.huhehaote.base.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class StringUtils {

    /**
     * 为空（null 或只有空白）时返回 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobile(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /** 不需要补区号前的 0 的号码：手机号、400/800 号码或已带 0 的号码 */
    public static boolean isPhone(String str) {
        return isMobile(str) || Pattern.matches("^(0|400|800)\\d+$", str);
    }

    public static boolean isContainChinese(String str) {
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    public static boolean isContainSpecial(String str) {
        return str != null && Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\]").matcher(str).find();
    }

    /**
     * 身份证号校验（18 位，含校验码）：有效时返回 ""，否则返回错误说明
     */
    public static String IDCardValidate(String id) {
        if (id == null || !Pattern.matches("^\\d{17}[0-9xX]$", id)) {
            return "身份证号码应为18位，最后一位可为数字或X";
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        if (Character.toUpperCase(id.charAt(17)) != checks.charAt(sum % 11)) {
            return "身份证号码无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * 对象序列化为 Base64 字符串
     */
    public static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * serialize 的逆过程
     */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
