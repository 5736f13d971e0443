/*
 * Turns client configuration JSON into the filtered system map. Action 0 reads
 * ui.signIn.externalSystems and any other value reads ui.manageAccount.externalSystems; both pass
 * that array to the registry's mergePrimaryFlags.
 */
package externalauth;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

public final class ExternalSystemsMapper implements Function {

        public final ExternalSystemRegistry registry;
        public final int action;

        public ExternalSystemsMapper(ExternalSystemRegistry registry, int action) {
            this.action = action;
            this.registry = registry;
        }
        @Override
        public Object apply(Object t) {
            switch (action){
                case 0:
                    // A missing ui or section object makes getAsJsonObject return null, and the
                    // next call throws NullPointerException.
                    return registry.mergePrimaryFlags(((JsonElement)t).getAsJsonObject().getAsJsonObject("ui").getAsJsonObject("signIn").getAsJsonArray("externalSystems"));
                default:
                    return registry.mergePrimaryFlags(((JsonElement)t).getAsJsonObject().getAsJsonObject("ui").getAsJsonObject("manageAccount").getAsJsonArray("externalSystems"));
            }

        }
    }
