/*
 * Inflates the splash layout given by the "layoutId" argument. When that layout has the powered-by
 * label, both logos and the gradient background, it shrinks the label on large screens and keeps
 * the gradient aligned to the logos with LogoAlignListener while the view is attached.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;

import display.DensityUtils;
import app.articledetail.BaseController;
import kotlin.jvm.internal.Intrinsics;
import widgets.ViewTreeListeners;

public final class SplashFragment
  extends BaseController
{
  public SplashFragment(Bundle bundle)
  {
    super(bundle);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(container, "container");
    // getInt returns 0 when "layoutId" is absent, so callers must always supply it.
    View splashView = inflater.inflate(getArgs().getInt("layoutId"), container, false);
    Intrinsics.checkNotNullExpressionValue(splashView, "splashView");
    View poweredBy = splashView.findViewById(R.id.powered_by_pressreader);
    View logo = splashView.findViewById(R.id.logo);
    View logo2 = splashView.findViewById(R.id.logo2);
    View gradientBackground = splashView.findViewById(R.id.gradient_background);
    // A layout missing any of the four views is returned as inflated, with no scaling or
    // alignment.
    if ((poweredBy != null) && (logo != null) && (logo2 != null) && (gradientBackground != null))
    {
      if (DensityUtils.isLargeScreen())
      {
        poweredBy.setScaleX(0.9F);
        poweredBy.setScaleY(0.9F);
      }
      // The pre-draw listener aligns before every frame while the view is attached, and is
      // removed on detach so it does not keep the destroyed view alive.
      ViewTreeListeners.whileAttached(splashView, new LogoAlignListener(poweredBy, gradientBackground, logo, logo2), null);
    }
    return splashView;
  }
}
