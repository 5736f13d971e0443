package commentsdata;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import comments.CommentPreviewData;

/**
 * The comment thread of an article or opinion: what it is about, its comments in order and by
 * id, and how many there are.
 */
public class CommentsThread {
    public String threadId;
    public Service service;
    public String title;
    public String subtitle;
    public String summary;
    public String author;
    public Date date;
    public String language;
    public int count;
    public List<CommentPreviewData> comments = new ArrayList<>();
    public Map<Long, CommentPreviewData> commentsById = new HashMap<>();
}
