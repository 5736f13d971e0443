package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

import java.net.HttpURLConnection;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import search.SearchService;

/**
 * Calls on a service's web server for the search screen: whether the server answers, and the
 * search texts it suggests.
 */
public final class WbUtils {

    private WbUtils() {
    }

    /**
     * Completes when the service's server answers a request, fails when it cannot be reached.
     */
    public static jk.b_2 checkService(final Service service) {
        return jk.b_2.from(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                HttpURLConnection connection = ServiceRequest.openConnection2(ServiceRequest.getServerUrl(service));
                try {
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io()));
    }

    /**
     * Up to limit search texts the service suggests for the query; an empty query gives the
     * popular ones.
     */
    public static jk.v_2<List<SearchService.Item>> fetchInterestValues(String query, Service service, int limit) {
        return jk.v_2.from(SearchService.suggest(service, query, limit).subscribeOn(Schedulers.io()));
    }
}
