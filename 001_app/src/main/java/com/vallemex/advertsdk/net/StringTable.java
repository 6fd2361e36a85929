/*
 * Base64-decodes a message and a key, XORs them byte by byte while repeating the key, and reads
 * the result as UTF-8.
 */
package com.vallemex.advertsdk.net;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class StringTable {

	/**
	 * 解码
	 * @param str 编码后的内容
	 * @param sec 密钥
	 * @return String
	 */
	public static String decode(String str, String sec) {
		byte[] msg = Base64Codec.decode(str, 0);
		byte[] key = Base64Codec.decode(sec, 0);
		int mLen = msg.length;
		int sLen = key.length;
		// The key index wraps: with a 3-byte key, message byte 4 is XORed with key byte 1.
		for (int i = 0, c = 0; i < mLen; i++, c++) {
			if (c >= sLen) {
				c = 0;
			}
			msg[i] = (byte) (msg[i] ^ key[c]);
		}
		Charset charset = StandardCharsets.UTF_8;
		return new String(msg, charset);
	}
}
