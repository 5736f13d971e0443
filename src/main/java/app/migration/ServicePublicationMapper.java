/*
 * Takes a cid list, passes it to r_2 with a PublicationIdMapper bound to this instance through g,
 * and returns that wrapped in t_2; service is the target that every cid is handled for.
 */
package app.migration;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import jk.p_2;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import vk.r_2;
import vk.t_2;

public final class ServicePublicationMapper<T, R> implements Function {
    public final Service service;

    @Override
    public Object apply(Object obj) {
        List it = (List) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        p_2 source = new r_2<>(it).g(new PublicationIdMapper<>(this));
        return new t_2<>(source);
    }

    public ServicePublicationMapper(Service service) {
        super();
        this.service = service;
    }
}
