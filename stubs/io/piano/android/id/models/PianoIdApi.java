// Stand-in for the Piano ID SDK's Retrofit service: asks the configured endpoint for the sign-in host of an application id.
package io.piano.android.id.models;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PianoIdApi {
    @GET("id/host")
    Call<HostResponse> getHost(@Query("aid") String aid);
}
