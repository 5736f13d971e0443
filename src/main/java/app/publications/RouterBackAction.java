/*
 * A no-argument Kotlin function that pops the current controller off the owner's router, working
 * as a back action.
 */
package app.publications;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RouterBackAction extends Lambda implements Function0 {

    public final PublicationsListController owner;

    public RouterBackAction(PublicationsListController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
