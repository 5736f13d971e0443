/*
 * Appends a header row, built by the owner from a title and subtitle, to a settings block, using
 * the block's own context.
 */
package app.account.ui;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsBlockBuilder {


    public static final void addSettingsBlock(SettingsBlockView blockView, java.lang.String expression, CatalogFragment owner, java.lang.String title, java.lang.String subtitle) {
        Context it = blockView.getContext();
        // The expression string is used only as the label of the null-check failure message.
        Intrinsics.checkNotNullExpressionValue(it, expression);
        View header = owner.createSettingsRow(title, subtitle, it);
        blockView.addView(header);
    }
}
