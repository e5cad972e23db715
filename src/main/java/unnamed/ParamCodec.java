/*
 * Transforms a request or response body text into another text.
 */
package unnamed;

/**
 * 请求体与应答体的编解码
 */
public interface ParamCodec {

    String transform(String text);
}
