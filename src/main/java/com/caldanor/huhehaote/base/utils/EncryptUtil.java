package com.caldanor.huhehaote.base.utils;

import com.caldanor.huhehaote.base.app.MyApplication;

import java.net.URLEncoder;
import java.security.SecureRandom;

public class EncryptUtil {

	public static String encrypt(String data) throws Exception {
		char[] chars = data.toCharArray();
		StringBuilder bits = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			String m = Integer.toBinaryString(chars[i]);
			String m_str = String.format("%8s", m).replace(' ', '0');
			bits.append(m_str);
		}

		StringBuilder out = new StringBuilder();
		int spiltNum = bits.length() / 4;
		for (int i = 0; i < spiltNum; i++) {
			String m = bits.substring(i * 4, (i + 1) * 4);
			String m_str_10;
			if ("1111".equals(m)) {
				m_str_10 = Integer.valueOf("110" + m, 2).toString();
			} else {
				m_str_10 = Integer.valueOf("111" + m, 2).toString();
			}
			out.append((char) Integer.parseInt(m_str_10));
		}

		return URLEncoder.encode(out.toString(), "UTF-8");
	}

	public static String encryptToken(String pSet,String tag) throws Exception {
		String data = pSet;
		MyApplication.get().logUtil.e(tag);
		char[] CHARS ={'0','1','2','3','4','5','6','7','8','9'};
		SecureRandom random = new SecureRandom();
		StringBuffer sRand = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			String rand = String.valueOf(CHARS[random.nextInt(CHARS.length)]);
			sRand.append(rand);
		}
		char[] chars = (sRand.toString()+data+tag).toCharArray();
		StringBuilder bits = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			String m = Integer.toBinaryString(chars[i]);
			String m_str = String.format("%8s", m).replace(' ', '0');
			bits.append(m_str);
		}

		StringBuilder out = new StringBuilder();
		int spiltNum = bits.length() / 4;
		for (int i = 0; i < spiltNum; i++) {
			String m = bits.substring(i * 4, (i + 1) * 4);
			String m_str_10;
			if ("1111".equals(m)) {
				m_str_10 = Integer.valueOf("110" + m, 2).toString();
			} else {
				m_str_10 = Integer.valueOf("111" + m, 2).toString();
			}
			out.append((char) Integer.parseInt(m_str_10));
		}

		return URLEncoder.encode(out.toString(), "UTF-8");
	}

	public static String encrypt2(String pSet) throws Exception {

		String data = pSet;
		char[] chars = data.toCharArray();
		StringBuilder bits = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			String m = Integer.toBinaryString(chars[i]);
			String m_str = String.format("%8s", m).replace(' ', '0');
			bits.append(m_str);
		}

		StringBuilder out = new StringBuilder();
		int spiltNum = bits.length() / 4;
		for (int i = 0; i < spiltNum; i++) {
			String m = bits.substring(i * 4, (i + 1) * 4);
			String m_str_10;
			if ("1111".equals(m)) {
				m_str_10 = Integer.valueOf("110" + m, 2).toString();
			} else {
				m_str_10 = Integer.valueOf("111" + m, 2).toString();
			}
			out.append((char) Integer.parseInt(m_str_10));
		}

		return URLEncoder.encode(out.toString(), "UTF-8");
	}

}
