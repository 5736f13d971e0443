package com.evsanor.pressreader.android.core.net;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets the access token that REST calls and uploads send for a service, asking the service for a
 * new one when none is held or the held one has expired.
 */
public final class AuthService {
    /**
     * Tokens by service name and activation (a token names the activation it was given to, so a
     * new sign-in under the same service name needs its own), with the time (ms) they stop being
     * valid.
     */
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Long> expiries = new HashMap<>();
    /**
     * How long a token is used when the service does not say.
     */
    public static final long DEFAULT_LIFETIME_MS = 30L * 60L * 1000L;

    private AuthService() {
    }

    /**
     * The service's token; throws when it cannot be had.
     */
    public static String getAccessToken(Service service) throws TokenRetrievalException {
        if (service == null) {
            throw new TokenRetrievalException("No service", null);
        }
        String key = service.getName() + "/" + service.getActivationId();
        synchronized (tokens) {
            Long expiry = expiries.get(key);
            String token = tokens.get(key);
            if (token != null && expiry != null && expiry > System.currentTimeMillis()) {
                return token;
            }
        }
        final String[] token = new String[1];
        final long[] lifetime = {DEFAULT_LIFETIME_MS};
        try {
            ServiceRequest request = new ServiceRequest("get-access-token", false, false);
            request.responseElement.getChild("access-token").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    token[0] = body;
                }
            });
            request.responseElement.getChild("expires-in").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    try {
                        lifetime[0] = Long.parseLong(body.trim()) * 1000L;
                    } catch (NumberFormatException e) {
                        lifetime[0] = DEFAULT_LIFETIME_MS;
                    }
                }
            });
            request.execute(service);
        } catch (Exception e) {
            throw new TokenRetrievalException("Token request failed", e);
        }
        if (token[0] == null || token[0].isEmpty()) {
            throw new TokenRetrievalException("No token in reply", null);
        }
        synchronized (tokens) {
            tokens.put(key, token[0]);
            expiries.put(key, System.currentTimeMillis() + lifetime[0]);
        }
        return token[0];
    }

    /**
     * The service's token, or null when it cannot be had.
     */
    public static String getToken(Service service) {
        try {
            return getAccessToken(service);
        } catch (TokenRetrievalException e) {
            return null;
        }
    }

    public static final class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
