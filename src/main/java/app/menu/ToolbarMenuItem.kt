package app.menu

import menu.MenuItem2

/**
 * An entry of a toolbar's overflow menu. [isEnabled] tells whether the option is switched on (the
 * menu shows it selected); [overlayIconRes] is a small icon drawn over the main one, if any.
 */
class ToolbarMenuItem(
    id: Int,
    iconRes: Int,
    title: String?,
    val overlayIconRes: Int?,
    val isEnabled: Boolean,
    clickListener: MenuItem2.ItemListener?,
) : MenuItem2(id, iconRes, title, null, isEnabled, clickListener)
