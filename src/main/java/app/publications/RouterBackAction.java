package app.publications;

import jl.Unit;

import vl.Function0;

import wl.Lambda;

/**
 * Back action that pops the list controller's router.
 */
public final class RouterBackAction extends Lambda implements Function0 {

    public final PublicationsListController owner;

    public RouterBackAction(PublicationsListController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.getRouter().A();
        return Unit.a;
    }
}
