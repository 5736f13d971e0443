/*
 * Turns each article event from one presenter into player state. It publishes the event and moves
 * the current playlist item when the presenter's index changes. It then builds the subtitle text
 * from the article's publish date and, when a section exists at the current index, a section name.
 */
package app.playback;

import androidx.lifecycle.MutableLiveData;

import com.holamx.ipad.stdviewer.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.issues2.IssueSection;
import app.radio2.ReaderPresenter;
import core.controller.ArticleEvent;

public final class ContentTitleConsumer<T> implements io.reactivex.functions.Consumer {
  public final ReaderPresenter content;
  public final ContentLoadConsumer parent;

  public ContentTitleConsumer(ReaderPresenter readerPresenter, ContentLoadConsumer contentLoadConsumer) {
    this.content = readerPresenter;
    this.parent = contentLoadConsumer;
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object o) {
    ArticleEvent articleEvent = (ArticleEvent) o;
    String articleTitle = articleEvent.article.title;
    this.parent.viewModel.playbackState.setValue(articleEvent);
    // selectedIndex remembers the last index published, so currentItem is set only when the index
    // actually changes and the presenter has sections.
    if (this.parent.viewModel.selectedIndex != this.content.getCurrentIndex() && this.content.getSections() != null) {
      this.parent.viewModel.currentItem.setValue(this.content.getSections().get(this.content.getCurrentIndex()));
      this.parent.viewModel.selectedIndex = this.content.getCurrentIndex();
    }
    MutableLiveData<String> titleLiveData = this.parent.viewModel.title;
    // The date pattern comes from a string resource and uses the device's default locale.
    String format = new SimpleDateFormat(this.parent.viewModel.serviceManager.context.getString(R.string.date_format_1), Locale.getDefault()).format(articleEvent.article.publishDate);
    // A failing section lookup counts as no section
    boolean hasSection;
    try {
      List<IssueSection> list = this.content.getSections();
      hasSection = (list != null ? list.get(this.content.getCurrentIndex()) : null) != null;
    } catch (Exception e) {
      hasSection = false;
    }
    if (hasSection) {
      Object[] args = new Object[2];
      args[0] = format;
      String sectionName = articleEvent.article.sectionName;
      if (sectionName == null) {
        // The article's own section name wins; the current section's name is the fallback.
        sectionName = this.content.getSections().get(this.content.getCurrentIndex()).name;
      }
      args[1] = sectionName;
      format = com.facebook.b_2.a(args, 2, "%s \u00b7 %s", "java.lang.String.format(format, *args)");
    } else {
      // Without a section, the date text is the only argument.
      format = com.facebook.b_2.a(new Object[]{format}, 1, "%s", "java.lang.String.format(format, *args)");
    }
    titleLiveData.setValue(format);
  }
}
