package transition

/** The next preview slides in from below. */
object SlideUp : ArticleTransition()

/** The next preview slides in from above. */
object SlideDown : ArticleTransition()

/** The next preview slides in from the right. */
object SlideLeft : ArticleTransition()

/** The next preview slides in from the left. */
object SlideRight : ArticleTransition()
