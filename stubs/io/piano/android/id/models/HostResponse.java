// Stand-in for the Piano ID SDK's host answer: either the sign-in host or an error message.
package io.piano.android.id.models;

import com.squareup.moshi.Json;

public class HostResponse {
    /** True when the server reports an error instead of a host. */
    @Json(name = "error")
    public boolean a;

    /** The error message when a is true. */
    @Json(name = "message")
    public String b;

    /** The sign-in host. */
    @Json(name = "host")
    public String f;
}
