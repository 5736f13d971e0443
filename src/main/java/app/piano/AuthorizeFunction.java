/*
 * Takes the outcome of a host lookup and hands emitter a Result in every case. A host value, cast
 * to HttpUrl, is built into a URL string under the authorize path. Its fixed response, redirect
 * and SDK settings are joined by values read from sdk, the disableSignUp switch and an optional
 * screen name. A Result.Failure value goes to emitter unchanged, and an error while building
 * replaces the URL.
 */
package app.piano;

import app.piano.d_2;

import jl.Result;
import kotlin.Unit;

import kl.q_2;

import qo.HttpUrl;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorizeFunction extends Lambda implements Function1 {
    public final d_2 sdk;
    public final Function1 emitter;
    public final boolean disableSignUp;
    public final String screenName;

    @Override
    public Object invoke(Object o) {
        Function1 emitter = this.emitter;
        Object value = ((Result) o).a;
        // Only a resolved host is turned into the authorize URL; failures pass through.
        if (!(value instanceof Result.Failure)) {
            try {
                HttpUrl.Builder builder = ((HttpUrl) value).f();
                builder.e("/id/api/v1/identity/vxauth/authorize");
                builder.b("response_type", "token");
                builder.b("client_id", this.sdk.j);
                builder.b("force_redirect", "1");
                builder.b("disable_sign_up", String.valueOf(this.disableSignUp));
                builder.b("redirect_uri", "piano.id.oauth." + this.sdk.j + "://success");
                builder.b("is_sdk", "true");
                String screen = this.screenName;
                // A null or empty screenName adds no screen pair at all.
                if (screen != null && screen.length() != 0) {
                    builder.b("screen", this.screenName);
                }

                // oauth_providers is added only when sdk.g is non-empty, built from its key set
                // with a comma separator.
                if (!this.sdk.g.isEmpty()) {
                    builder.b("oauth_providers", q_2.d0(this.sdk.g.keySet(), ",", null, null, 0, null, null, 62));
                }

                value = builder.c().j_3;
                Intrinsics.checkNotNullExpressionValue(value, "url.newBuilder()\n       \u2026              .toString()");
            } catch (Throwable e) {
                // Any throwable while building is passed on in place of the URL through nj.f_2.g,
                // so emitter is still called once.
                value = nj.f_2.g(e);
            }
        }

        emitter.invoke(new Result<>(value));
        return Unit.INSTANCE;
    }

    public AuthorizeFunction(d_2 sdk, Function1 emitter, boolean disableSignUp, String screenName) {
        super(1);
        this.sdk = sdk;
        this.emitter = emitter;
        this.disableSignUp = disableSignUp;
        this.screenName = screenName;
    }
}
