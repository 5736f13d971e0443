/*
 * Before each frame is drawn, moves the gradient background so that its centre, taken as half its
 * width, sits at the second logo's vertical middle offset by the first logo's Y.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LogoAlignListener
  implements ViewTreeObserver.OnPreDrawListener
{
  public final View gradientBackground;
  public final View logo;
  public final View logo2;
  
  @Override
  public final boolean onPreDraw()
  {
    int width = gradientBackground.getWidth();
    float logoY = logo.getY();
    // Heights and widths are halved in integer arithmetic. For example, logo Y 100 and logo2 Y 20
    // with height 60 give 150, so a background 200 wide is placed at Y 50.
    float center = logo2.getY() + logoY + logo2.getHeight() / 2;
    gradientBackground.setY(center - width / 2);
    return true;
  }
  
  public LogoAlignListener(View poweredBy, View gradientBackgroundView, View logoView, View logo2View)
  {
    gradientBackground = gradientBackgroundView;
    logo = logoView;
    logo2 = logo2View;
  }
}
