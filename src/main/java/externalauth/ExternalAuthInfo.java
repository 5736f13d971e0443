/*
 * Describes one configured external provider: its auth type, provider, display name and associated
 * subscription profile, each field marked @Expose for Gson.
 */
package externalauth;

import com.google.gson.annotations.Expose;

public class ExternalAuthInfo
{
    public static enum AuthType
    {
        Authentication,
        Sharing,
    }

    @Expose
    public AuthType authType;

    @Expose
    public String provider;

    @Expose
    public String displayName;

    @Expose
    public String associatedSubscriptionBehaviourProfileName;
}
