/*
 * Table for switches over AccountScreen that maps each constant's ordinal to a case number:
 * RegisterAccount 1, AuthorizeAccount 2, Confirmation 3. Any other constant keeps 0, which matches
 * none of these cases.
 */
package app.payment2;

import app.issues.PurchaseController;

public final class PaymentTypeMapping {
    public static final int[] $SwitchMap$app$issues$PurchaseController$PurchaseAction$AccountStep =
            new int[PurchaseController.PurchaseAction.AccountScreen.values().length];

    static {
        $SwitchMap$app$issues$PurchaseController$PurchaseAction$AccountStep[PurchaseController.PurchaseAction.AccountScreen.RegisterAccount.ordinal()] = 1;
        $SwitchMap$app$issues$PurchaseController$PurchaseAction$AccountStep[PurchaseController.PurchaseAction.AccountScreen.AuthorizeAccount.ordinal()] = 2;
        $SwitchMap$app$issues$PurchaseController$PurchaseAction$AccountStep[PurchaseController.PurchaseAction.AccountScreen.Confirmation.ordinal()] = 3;
    }
}
