/*
 * A bare View subclass that adds nothing beyond the two-argument constructor used for XML
 * inflation.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class EmptyToolbar(context: Context, attributeSet: AttributeSet?) : View(
    context,
    attributeSet
)
