package app.comments.api;

/**
 * The comments API of a thread view. The calls themselves are made through CommentRequests; the
 * view keeps this and checks it is there before it sends anything.
 */
public class CommentService {
}
