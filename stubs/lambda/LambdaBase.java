// Stands in for Kotlin's kotlin.jvm.internal.Lambda (base of compiled lambdas, with their arity) under another name.
package lambda;

public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
