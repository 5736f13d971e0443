package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet

/**
 * The navigation bar's accounts button on tablets, which stands for the reader's profile.
 */
class NavigationBarButtonProfile(context: Context, attrs: AttributeSet?) : NavigationBarButton(context, attrs)
