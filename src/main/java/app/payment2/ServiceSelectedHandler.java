/*
 * One-argument callback that passes a chosen Service on to the SelectService action's callback and
 * returns Unit.
 */
package app.payment2;

import com.evsanor.pressreader.android.core.Service;

import app.issues.PurchaseController;

import functions.BitmapCallback;

import checks.NullChecks;

import lambdas.BaseLambda;

import kotlin.Unit;

public final class ServiceSelectedHandler extends BaseLambda implements BitmapCallback {
    public final PurchaseController.PurchaseAction.SelectService listener;

    public ServiceSelectedHandler(PurchaseController.PurchaseAction.SelectService selectService) {
        super(1);
        this.listener = selectService;
    }

    @Override
    public Object invoke(Object obj) {
        // A non-Service argument fails the cast with ClassCastException, and a null argument fails
        // the check below, so the callback is never reached.
        Service service = (Service) obj;
        NullChecks.checkParameter(service, "service");
        this.listener.callback.invoke(service);
        return Unit.INSTANCE;
    }
}
