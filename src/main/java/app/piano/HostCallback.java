/*
 * Receives the Retrofit answer to a host request and reports it to emitter as a Result. Network
 * failures, a non-2xx status, an empty body, or a body whose a is true all reach emitter as a
 * PianoIdException. Otherwise the body's host string is built into an HttpUrl, sent to emitter and
 * then stored in sdk.e. A throwable that is already a PianoIdException is passed as is, and any
 * other throwable is wrapped in one.
 */
package app.piano;

import io.piano.android.id.PianoIdException;
import io.piano.android.id.models.HostResponse;

import app.piano.d_2;

import jl.Result;
import kotlin.Unit;

import qo.HttpUrl;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class HostCallback
        implements retrofit2.Callback<HostResponse> {
    public final d_2 sdk;
    public final Function1 emitter;

    public HostCallback(d_2 sdk, Function1 emitter) {
        this.sdk = sdk;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<HostResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Function1 emitter = this.emitter;
        Intrinsics.checkNotNullParameter(t, "$this$toPianoIdException");
        // Same wrapping as in onResponse, so emitter sees a PianoIdException for both network and
        // response errors.
        Object failure = nj.f_2.g(t instanceof PianoIdException ? (PianoIdException) t : new PianoIdException(t));
        emitter.invoke(new Result<>(failure));
    }

    @Override
    public void onResponse(Call<HostResponse> call, Response<HostResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Object result;

        // Anything thrown below is caught, including an exception thrown by emitter on the success
        // path. That means emitter can then be called a second time, with a failure.
        try {
            if (!response.isSuccessful()) {
                // HttpException keeps the response, so its status code remains reachable from the
                // wrapped cause.
                throw new PianoIdException(new HttpException(response));
            }

            Object body = response.body();
            if (body == null) {
                throw new PianoIdException();
            }

            HostResponse hostResponse = (HostResponse) body;
            if (!hostResponse.a) {
                d_2 client = this.sdk;
                String host = hostResponse.f;
                Intrinsics.checkNotNullParameter(host, "$this$toHttpUrl");
                HttpUrl.Builder builder = new HttpUrl.Builder();
                builder.g(null, host);
                HttpUrl url = builder.c();
                // emitter runs before sdk.e is set, so code running inside emitter still sees the
                // previous sdk.e.
                this.emitter.invoke(new Result<>(url));
                client.e = url;
            } else {
                Function1 emitter = this.emitter;
                Object failure = nj.f_2.g(new PianoIdException(hostResponse.b));
                emitter.invoke(new Result<>(failure));
            }

            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = nj.f_2.g(e);
        }

        Throwable throwable = Result.a(result);
        if (throwable != null) {
            Function1 emitter = this.emitter;
            // An existing PianoIdException, such as the one thrown for a failed status, is reused
            // rather than nested inside another.
            Object failure = nj.f_2.g(throwable instanceof PianoIdException
                    ? (PianoIdException) throwable
                    : new PianoIdException(throwable));
            emitter.invoke(new Result<>(failure));
        }
    }
}
