/*
 * A no-argument callback that, when invoked, passes its ReloadBinding's view model and authorized
 * flag to PaymentViewModel.onAuthorizedChanged and returns Unit.
 */
package app.issues;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IssueReloadLambda extends Lambda implements Function0 {
    public final ReloadBinding $binding;

    public IssueReloadLambda(ReloadBinding reloadBinding) {
        super(0);
        this.$binding = reloadBinding;
    }

    @Override
    public Object invoke() {
        PaymentViewModel.onAuthorizedChanged(this.$binding.viewModel, this.$binding.authorized);
        return Unit.INSTANCE;
    }
}
