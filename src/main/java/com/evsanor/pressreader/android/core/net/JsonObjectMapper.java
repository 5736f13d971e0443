package com.evsanor.pressreader.android.core.net;

/**
 * Reads the post the server answers a create request with; the answer has the same form as a
 * fetched post.
 */
public class JsonObjectMapper extends JsonElementMapper {
}
