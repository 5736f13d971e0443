package io.jalbetix.androidsdk.publication

/**
 * Text of a publication's metadata: either one plain string ([NonLocalized]) or a value per
 * language ([Localized]).
 */
sealed class LocalizedString
