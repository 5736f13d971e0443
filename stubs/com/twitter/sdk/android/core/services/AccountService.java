// Stand-in for the Twitter Kit's account Retrofit service: checks the signed-in session's credentials.
package com.twitter.sdk.android.core.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountService {
    @GET("/1.1/account/verify_credentials.json")
    Call<Object> verifyCredentials(@Query("include_entities") Boolean includeEntities,
                                   @Query("skip_status") Boolean skipStatus,
                                   @Query("include_email") Boolean includeEmail);
}
