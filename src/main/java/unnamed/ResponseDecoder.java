/*
 * Returns the body unchanged. No decoding happens, so callers receive exactly the text that
 * arrived, null included.
 */
package unnamed;

/**
 * Turns a reply body into its JSON text. The maker's servers wrapped replies with their
 * encryption SDK, which can't be had; the servers this build talks to (the stand-in) send plain
 * JSON, which passes through unchanged.
 */
public class ResponseDecoder {
    public static String decode(String body) {
        return body;
    }
}
