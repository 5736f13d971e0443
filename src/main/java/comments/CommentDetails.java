package comments;

/**
 * Where a comment being posted belongs: owner is the issue it is posted in, subject the article
 * it is about, and body the comment's subject line.
 */
public final class CommentDetails {
    public final String owner;
    public final String subject;
    public final String body;

    public CommentDetails(String owner, String subject, String body) {
        this.owner = owner;
        this.subject = subject;
        this.body = body;
    }
}
