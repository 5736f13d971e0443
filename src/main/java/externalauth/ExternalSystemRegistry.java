/*
 * Keeps the known external systems keyed by id and narrows them to those the client configuration
 * lists. getSignInSystems and getManageAccountSystems each fetch the configuration through
 * ImageUrlService.getClientConfig and hand it to an ExternalSystemsMapper. The mapper picks the
 * signIn or manageAccount section and calls mergePrimaryFlags. Activity results are fanned out to
 * the manage-account set through ActivityResultConsumer, and the methods lower down are other
 * names for these.
 */
package externalauth;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.catalog2.ImageUrlService;
import app.catalog2.ValueMapper;

import analytics3.ArticleMapper;

import jk.v_2;

import io.reactivex.disposables.Disposable;

import app.account2.ErrorHandlerConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExternalSystemRegistry
{
    /**
     * Starts empty; as a LinkedHashMap it keeps insertion order, which sets the order of every
     * filtered result.
     */
    public Map<String, ExternalSystem> systems;

    public v_2<ExternalSystem> findById(String id)
    {
        return getManageAccountSystems().p(new ValueMapper(id, 2));
    }

    public v_2<Map<String, ExternalSystem>> getSignInSystems()
    {
        return ImageUrlService.getClientConfig()
                .q(Schedulers.computation())
                .p(new ExternalSystemsMapper(this, 0))
                .r(ArticleMapper.EMPTY_MAP)
                .q(AndroidSchedulers.mainThread());

    }

    public v_2<Map<String, ExternalSystem>> getManageAccountSystems()
    {
        return ImageUrlService.getClientConfig()
                .q(Schedulers.computation())
                .p(new ExternalSystemsMapper(this, 1))
                .r(ArticleMapper.EMPTY_MAP)
                .q(AndroidSchedulers.mainThread());
    }

    public ExternalSystemRegistry()
    {
        // The initial capacity of 3 only sizes the table; more systems can still be added.
        systems = new LinkedHashMap<>(3);
    }

    /**
     * Keeps only the registered systems that the array names, in registry order, and sets each
     * one's primary flag from isPrimary. For example, [{name:A,isPrimary:true}] with systems A and
     * B gives a map holding only A, marked primary. Unregistered names are ignored, and a repeated
     * name keeps its last isPrimary. An element missing name or isPrimary makes get return null,
     * and the next call throws NullPointerException. setPrimary changes the shared system objects,
     * so their flags carry over into later calls.
     */
    public final Map<String, ExternalSystem> mergePrimaryFlags(JsonArray externalSystems)
    {
        Map<String, ExternalSystem> result = new LinkedHashMap<>(systems.size());
        Map<String, Boolean> primaryFlags = new HashMap<>();
        for (JsonElement el : externalSystems)
        {
            JsonObject o = el.getAsJsonObject();
            primaryFlags.put(o.get("name")
                    .getAsString(), o.get("isPrimary")
                    .getAsBoolean());
        }
        for (ExternalSystem system : systems.values())
        {
            if (primaryFlags.containsKey(system.getId()))
            {
                system.setPrimary(primaryFlags.get(system.getId()));
                result.put(system.getId(), system);
            }
        }
        return result;
    }

    public Disposable onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // ActivityResultConsumer is given the manage-account map, so only the systems listed in
        // that section receive the result.
        return getManageAccountSystems()
                .x(new ActivityResultConsumer(requestCode, resultCode, data), ErrorHandlerConsumer.HANDLER_17);
    }

    public enum AuthScenario
    {
        signup,
        sharing
    }

    /** onActivityResult under the name some callers use. */
    public Disposable handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return onActivityResult(requestCode, resultCode, data);
    }

    /** findById under the name some callers use. */
    public v_2<ExternalSystem> getExternalSystem(String id)
    {
        return findById(id);
    }
    // The registry under the names the sign-in screens use.

    /** The systems offered on the sign-in screen, by id. */
    public v_2<Map<String, ExternalSystem>> availableProviders()
    {
        return getSignInSystems();
    }

    /** Every registered system, by id. */
    public v_2<Map<String, ExternalSystem>> registeredProviders()
    {
        // Unlike the other lookups, this passes the live systems map to v_2.o, with no
        // configuration filter and no primary-flag update.
        return v_2.o(systems);
    }

    /** The system with the given id, to sign in with. */
    public v_2<ExternalSystem> signIn(String id)
    {
        return findById(id);
    }


}
