// Stands in for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker (the never-passed parameter that
// sets apart a synthetic constructor) under the name the code uses.
package marker;

public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
