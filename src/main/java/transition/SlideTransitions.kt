package transition

/** The next preview slides upwards. */
object SlideUp : ArticleTransition()

/** The next preview slides downwards. */
object SlideDown : ArticleTransition()

/** The next preview slides leftwards. */
object SlideLeft : ArticleTransition()

/** The next preview slides rightwards. */
object SlideRight : ArticleTransition()
