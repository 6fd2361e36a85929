/*
 * Hashing and file helpers. md5 and fileMd5 digest a string or a file's bytes with an algorithm
 * named by a decoded string, then render the digest through toHex. digest does the same with its
 * own hex loop and falls back to the content's hashCode if the algorithm is missing.
 * deleteRecursively empties a directory tree, and closeQuietly closes a stream while ignoring
 * checked exceptions.
 */
package com.vallemex.advertsdk.net;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("", ""));
            digest.reset();
            // The UTF-8 encoding makes the result independent of the platform charset. A null
            // input throws NullPointerException.
            byte[] digestBytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            return toHex(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] array) {
        StringBuilder builder = new StringBuilder();
        for (byte b : array) {
            // Maps the signed byte to 0..255, so -1 becomes 255 and 10 stays 10. Values under 16
            // have only one hex digit, so a decoded prefix is added before them.
            int value = (b < 0) ? (256 + b) : b;
            if (value < 16) {
                builder.append(StringDecoder.decode("", ""));
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }

    public static String fileMd5(File file) {
        byte[] digestBytes = null;
        DigestInputStream dis = null;
        try {
            if (file != null) {
                FileInputStream fis = new FileInputStream(file);
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("", ""));
                dis = new DigestInputStream(fis, digest);
                byte[] buffer = new byte[256 * 1024];
                while (dis.read(buffer) > 0) ;
                digestBytes = dis.getMessageDigest().digest();
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when file is null or when the stream or digest fails.
        return digestBytes == null ? null : toHex(digestBytes);
    }


	/**
	 * ASCII字符集
	 */
	public static final Charset US_ASCII = StandardCharsets.US_ASCII;

	static {
		Charset charset = StandardCharsets.UTF_8;
	}

	public static String digest(String content) {
		try {
			MessageDigest md = MessageDigest.getInstance(StringTable.decode("", ""));
			// getBytes uses the platform default charset here, unlike md5.
			md.update(content.getBytes());
			byte[] sha = md.digest();
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < sha.length; i++) {
				// & 0xFF gives the unsigned value. One-digit results are padded with '0', so 0x0a
				// becomes "0a" and every byte gives two characters.
				String s = Integer.toHexString(sha[i] & 0xFF);
				if (s.length() == 1) {
					hex.append('0');
				}
				hex.append(s);
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Without the algorithm, the result falls back to the decimal String.hashCode, which
			// has a different length and format.
			return String.valueOf(content.hashCode());
		}
	}

	/**
	 * 删除给定目录下的所有文件和子目录，保留目录本身
	 * 
	 * @param file File
	 * @throws IOException IOException
	 */
	public static void deleteRecursively(File file) throws IOException {
		// listFiles returns null when file is not a readable directory, and this is reported as an
		// IOException.
		File[] files = file.listFiles();
		if (files == null) {
			throw new IOException(StringTable.decode("", "") + file);
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// A subdirectory is emptied before its own delete. The top directory itself is
				// never deleted.
				deleteRecursively(f);
			}
			if (!f.delete()) {
				throw new IOException(StringTable.decode("", "") + f);
			}
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}
}
