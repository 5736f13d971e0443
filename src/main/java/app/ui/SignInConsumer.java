/*
 * On each emission, looks up the sign-in button in the stored root view and has the MoreController
 * restyle it. The value is cast to Boolean, so an emission of any other type throws
 * ClassCastException.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class SignInConsumer<T>
  implements io.reactivex.functions.Consumer
{
  public final MoreController presenter;
  public final View view;
  
  @Override
  public void accept(Object value)
  {
    Boolean signedIn = (Boolean)value;
    MoreController controller = presenter;
    View signInButton = view.findViewById(R.id.sign_in_button);
    Intrinsics.checkNotNullExpressionValue(signInButton, "view.findViewById(R.id.sign_in_button)");
    controller.applySignInStyle((TextView)signInButton);
  }
  
  public SignInConsumer(MoreController controller, View rootView)
  {
    presenter = controller;
    view = rootView;
  }
}
