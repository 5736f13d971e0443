@file:JvmName("InputUtils")

package input

import com.google.android.material.textfield.TextInputLayout

/** The text typed into the layout's field; [defaultText] when it has no field. */
fun TextInputLayout.inputText(defaultText: String? = null): String? =
    editText?.text?.toString() ?: defaultText

/** [inputText] for Java callers; bit 1 of [mask] leaves [defaultText] at its default (null). */
fun getText(layout: TextInputLayout?, defaultText: String?, mask: Int): String? {
    val fallback = if (mask and 1 != 0) null else defaultText
    return layout?.inputText(fallback) ?: fallback
}
