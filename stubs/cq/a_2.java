// Stands in for Retrofit's retrofit2.Callback under its obfuscated name (a is onFailure, b is onResponse); hands on to it.
package cq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface a_2<T> extends Callback<T> {

    void a(Call<T> call, Throwable t);

    void b(Call<T> call, Response<T> response);

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        a(call, t);
    }

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        b(call, response);
    }
}
