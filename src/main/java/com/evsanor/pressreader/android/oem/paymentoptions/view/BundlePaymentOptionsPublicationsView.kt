package com.evsanor.pressreader.android.oem.paymentoptions.view

import android.content.Context
import android.util.AttributeSet
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

/**
 * The row of publications a bundle holds, shown in a bundle cell of the payment options (the
 * bundle cell layout names it): a publications carousel like the catalogue's sections.
 */
class BundlePaymentOptionsPublicationsView(context: Context, attrs: AttributeSet?) :
    PublicationsSectionView(context, attrs)
