// Stands in for Kotlin's kotlin.jvm.internal.Lambda (base of compiled lambdas, with their arity) under another name.
package lambdas;

public abstract class BaseLambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public BaseLambda(int arity) {
        super(arity);
    }
}
