package app.home;

import listitems.AdapterItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless one-argument function that maps an adapter item to its value; the shared INSTANCE is
 * used.
 */
public final class BlockValueMapper extends Lambda implements Function1
{
    public static final BlockValueMapper INSTANCE;
    
    static {
        INSTANCE = new BlockValueMapper();
    }
    
    public BlockValueMapper() {
        super(1);
    }
    
    @Override
    public Object invoke(final Object o) {
        final AdapterItem adapterItem = (AdapterItem)o;
        // Fails through Intrinsics when the item is null, so a null item never yields a null
        // value.
        Intrinsics.checkNotNullExpressionValue(adapterItem, "it");
        return adapterItem.value;
    }
}
