// Stands in for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker under the name the code uses: the unused last parameter of generated default-argument constructors.
package packs;

public final class InitMarker {

    private InitMarker() {
    }
}
