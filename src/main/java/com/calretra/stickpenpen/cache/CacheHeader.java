/*
 * Builds and parses the fixed-layout header that FileCache puts before each entry: key bytes, one
 * length byte, then version, mark and a random payload, with everything after the key passed
 * through the PenpenUtils xor helpers. FileCache uses the payload as the CryptoUtils key, so
 * writeTo and readFrom must agree on this layout.
 */
package com.calretra.stickpenpen.cache;

import com.calretra.stickpenpen.storage.PenpenUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Header written in front of each cache file; its payload is the key used to encode the cached data.
 */
class CacheHeader {
    private static final String DEFAULT_KEY = "LK";
    private static final String DEFAULT_VERSION = "1.0.0";
    private static final String DEFAULT_MARK = "Y";
    private static final int HEADER_VERSION = 1;
    private static final int KEY_LENGTH = DEFAULT_KEY.getBytes().length;
    private static final int VERSION_LENGTH = DEFAULT_VERSION.getBytes().length;

    private static final int MARK_LENGTH = DEFAULT_MARK.getBytes().length;

    /**
     * Fixed part of the header; with the ASCII defaults it is 2 key bytes + 1 length byte + 5
     * version bytes + 1 mark byte = 9.
     */
    private static final int HEADER_LENGTH = KEY_LENGTH + VERSION_LENGTH + 1 + MARK_LENGTH;

    private String key = DEFAULT_KEY;
    private String version = DEFAULT_VERSION;
    private String mark = DEFAULT_MARK;

    private byte totalLength;
    private String payload;

    public CacheHeader() {
        reset();
    }

    private void reset() {
        key = DEFAULT_KEY;
        version = DEFAULT_VERSION;
        mark = DEFAULT_MARK;
        payload = generateId();
    }

    /**
     * Decimal text of a random long with its sign flipped, at most 20 characters, so 9 + 20 = 29
     * keeps totalLength within one signed byte.
     */
    private String generateId() {
        return "" + (new Random().nextLong() * -1);
    }

    public int readFrom(InputStream is) {
        if (is != null) {
            try {

                byte[] header = new byte[HEADER_LENGTH];
                is.read(header);
                // The byte at index KEY_LENGTH is the length byte; the version and mark bytes are
                // read past without being checked.
                totalLength = (byte) PenpenUtils.xorValue(header[KEY_LENGTH]);

                byte[] data = new byte[totalLength - HEADER_LENGTH];
                int length = is.read(data);
                data = PenpenUtils.xorBytes(data);
                payload = new String(data);

                // Bytes taken from the stream, which FileCache uses as the offset where cached
                // data starts; -1 on a null stream or any exception.
                return HEADER_LENGTH + length;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public String getPayload() {
        return payload;
    }

    public void writeTo(OutputStream os) {

        if (os != null) {
            try {
                byte[] key = this.key.getBytes();
                byte[] version = this.version.getBytes();
                byte[] mark = this.mark.getBytes();
                byte[] payload = this.payload.getBytes();
                // For a 3-character payload such as "123", totalLength = 9 + 3 = 12.
                totalLength = (byte) (HEADER_LENGTH + payload.length);

                ByteArrayOutputStream bos = new ByteArrayOutputStream(HEADER_LENGTH + payload.length);
                bos.write(key);
                bos.write(PenpenUtils.xorValue(totalLength));
                bos.write(PenpenUtils.xorBytes(version));
                bos.write(PenpenUtils.xorBytes(mark));
                bos.write(PenpenUtils.xorBytes(payload));

                os.write(bos.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
