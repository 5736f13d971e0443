/*
 * Packs five unrelated deferred actions into one Runnable. The constructor overload picks a
 * taskType code from 0 to 4 and stores its argument as target, and run() switches on that code and
 * casts target back to the matching type. Code 0 cancels an auth dialog, 1 loads an image into an
 * avatar, 2 relayouts an image view, and 3 shows a selected page. The last code calls
 * verifyCredentials for each session in a session map and then stamps a shared state object. Each
 * constructor must stay paired with its cast in run(); a mismatch fails there with
 * ClassCastException.
 */
package externalauth;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.OrderImageView;
import com.evsanor.pressreader.android.view.PagesView;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.services.AccountService;

import ui.ActivityFinder;

import nj.m_2;
import nj.n_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sj.o_2;
import sj.p_2;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runnable bodies of several classes, chosen by the constructor used:
 *  -   ExternalAuthDialog cancel
 *  -   AvatarView image loading
 *  -   OrderImageView relayout
 *  -   PagesView page selection
 *  -   Twitter session verification
 */
public final class ActionTask implements Runnable
    {
        /**
         * Held as Object so one field serves all five constructors; run() casts it according to
         * taskType.
         */
        public final Object target;
        /**
         * Set only by the constructors, to 0 for the dialog, 1 for the avatar, 2 for the order
         * image, 3 for the pages and 4 for the pj.f_2 target; code 4 reaches the default branch.
         */
        public final int taskType;

        public ActionTask(ExternalAuthDialog target) {
            taskType = 0;
            this.target = target;
        }
        public ActionTask(AvatarView target) {
            taskType = 1;
            this.target = target;
        }
        public ActionTask(OrderImageView target) {
            taskType = 2;
            this.target = target;
        }
        public ActionTask(PagesView target) {
            taskType = 3;
            this.target = target;
        }
        public ActionTask(pj.f_2 target) {
            taskType = 4;
            this.target = target;
        }

        @Override
        public void run() {
            switch (taskType) {
                case 0:
                    ((ExternalAuthDialog)this.target).cancel();
                    break;

                case 1:
                {
                    AvatarView view = (AvatarView) this.target;
                    // Glide loads view.imageModel with a circle crop and puts the result into
                    // view.imageView.
                    view.requestManager.load(view.imageModel).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).into(view.imageView);
                    break;
                }

                case 2:
                {
                    OrderImageView view = (OrderImageView) this.target;
                    // Once the hosting activity is finishing, both the relayout and the listener
                    // callback are skipped.
                    if (!ActivityFinder.findActivity(view.getContext()).isFinishing()) {
                        view.requestLayout();
                        OrderImageView.Listener listener = view.listener;
                        if (listener != null) {
                            listener.onLayoutRequested(view);
                        }
                    }
                    break;
                }

                case 3:
                {
                    PagesView view = (PagesView) this.target;
                    Set<Integer> pages = view.selectedPages;
                    // A null or empty selection leaves the shown page unchanged.
                    if (pages != null && pages.size() > 0) {
                        // Selected page numbers are treated as 1-based, and showPage takes a
                        // 0-based index, so a first element of 5 shows index 4. Which element
                        // comes first depends on the Set's iteration order.
                        view.showPage(view.selectedPages.iterator().next().intValue() - 1);
                    }
                    break;
                }

                default:
                {
                    pj.f_2 monitor = (pj.f_2) this.target;
                    nj.e_2 sessionManager = (nj.e_2) monitor.c;
                    sessionManager.d();
                    // The loop runs over an unmodifiable view of the session map, so it cannot add
                    // or remove sessions while iterating.
                    for (Iterator iterator = Collections.unmodifiableMap(sessionManager.c).values().iterator(); iterator.hasNext();) {
                        nj.g_2 session = (nj.g_2) iterator.next();
                        n_2 twitterSession = (n_2) session;
                        TwitterAuthConfig authConfig = m_2.c().d;
                        // A null entry throws IllegalArgumentException and ends the whole run
                        // before the state below is stamped.
                        if (twitterSession == null) {
                            throw new IllegalArgumentException("Session must not be null.");
                        }
                        // Each session gets its own client: a certificate pinner and an
                        // interceptor built from this session and the auth config.
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.certificatePinner(qj.e_2.a());
                        qj.d_2 interceptor = new qj.d_2(twitterSession, authConfig);
                        clientBuilder.addInterceptor(interceptor);
                        OkHttpClient client = clientBuilder.build();
                        ConcurrentHashMap services = new ConcurrentHashMap<>();
                        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                        retrofitBuilder.client(client);
                        retrofitBuilder.baseUrl("https://api.twitter.com");
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new o_2())
                                .registerTypeAdapterFactory(new p_2()).registerTypeAdapter(sj.c_2.class, new sj.d_2())
                                .create();
                        Objects.requireNonNull(gson, "gson == null");
                        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                        retrofitBuilder.addConverterFactory(converterFactory);
                        Retrofit retrofit = retrofitBuilder.build();
                        if (!services.contains(AccountService.class)) {
                            services.putIfAbsent(AccountService.class, retrofit.create(AccountService.class));
                        }
                        AccountService service = (AccountService) services.get(AccountService.class);
                        try {
                            Boolean trueValue = Boolean.TRUE;
                            Boolean falseValue = Boolean.FALSE;
                            // execute() makes the call synchronously on the running thread, and
                            // the response is not read. An IOException or RuntimeException for one
                            // session is caught, so the loop goes on to the next session.
                            service.verifyCredentials(trueValue, falseValue, falseValue).execute();
                        } catch (IOException | RuntimeException e) {}
                    }
                    // After all sessions are tried, a is cleared and b set to the current time
                    // inside a block synchronized on the state object. Code that locks the same
                    // object sees both fields change together.
                    pj.f_2.a_2 state = monitor.a;
                    long currentTimeMillis = System.currentTimeMillis();
                    synchronized (state) {
                        state.a = false;
                        state.b = currentTimeMillis;
                    }
                }
            }
        };
    }
